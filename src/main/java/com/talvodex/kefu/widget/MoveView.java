/*
 * Floating LinearLayout inflated from the fg_windows layout and placed by FloatWindowManager.
 * After construction, initView must be called to look up child views by resource name and attach
 * their listeners; setParams must run before any position update, since updateViewPosition writes
 * into the stored LayoutParams and hands them to FloatWindowManager.updateWindow.
 * updateViewPosition reads the xInScreen, yInScreen, xInView and yInView fields but never sets
 * them itself, and the move handle carries both a click and a touch listener.
 */
package com.talvodex.kefu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberio.SdkUtils;

import java.lang.reflect.Field;

public class MoveView extends LinearLayout {
    Context context;
    public float yInScreen;
    public float yInView;
	View leftLayout;
	View rightLayout;
	ImageView leftUser,rightUser;
	ImageView leftBbs,rightBbs;
	ImageView leftService,rightService;
	ImageView leftChange,rightChange;
	ImageView move;
	View showLayout;
	TextView rightText;
	TextView leftText;
	float xInScreen;
	float xInView;
	WindowManager.LayoutParams mParams;
	/**
	 * Static, so the value found by the first successful lookup is shared by every MoveView; 0
	 * means not yet found.
	 */
	private static int statusBarHeight;
	float xDownInScreen;
	float yDownInScreen;

	public MoveView(Context context) {
		super(context);
		this.context=context;
		// Layout and id lookups go through SdkUtils.getResourceId by name and package, not
		// generated R constants.
		LayoutInflater.from(context).inflate(SdkUtils.getResourceId("fg_windows", "layout", context.getPackageName(), context), this);
	}

	public MoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater.from(context).inflate(SdkUtils.getResourceId("fg_windows", "layout", context.getPackageName(), context), this);
	}

	public void initView(){
		// showLayout and leftLayout resolve the same id, so both fields point at one view.
		showLayout=findViewById(SdkUtils.getResourceId("fg_wm_l_layout", "id", context.getPackageName(), context));
		leftText=(TextView)findViewById(SdkUtils.getResourceId("leftText", "id", context.getPackageName(), context));
		rightText=(TextView)findViewById(SdkUtils.getResourceId("rightText", "id", context.getPackageName(), context));
		leftLayout=findViewById(SdkUtils.getResourceId("fg_wm_l_layout", "id", context.getPackageName(), context));
		rightLayout=findViewById(SdkUtils.getResourceId("fg_wm_r_layout", "id", context.getPackageName(), context));
		
		leftUser=(ImageView)findViewById(SdkUtils.getResourceId("leftUser", "id", context.getPackageName(), context));
		rightUser=(ImageView)findViewById(SdkUtils.getResourceId("rightUser", "id", context.getPackageName(), context));
		
		leftBbs=(ImageView)findViewById(SdkUtils.getResourceId("leftBbs", "id", context.getPackageName(), context));
		rightBbs=(ImageView)findViewById(SdkUtils.getResourceId("rightBbs", "id", context.getPackageName(), context));
		
		leftService=(ImageView)findViewById(SdkUtils.getResourceId("leftService", "id", context.getPackageName(), context));
		rightService=(ImageView)findViewById(SdkUtils.getResourceId("rightService", "id", context.getPackageName(), context));
		
		leftChange=(ImageView)findViewById(SdkUtils.getResourceId("leftChange", "id", context.getPackageName(), context));
		rightChange=(ImageView)findViewById(SdkUtils.getResourceId("rightChange", "id", context.getPackageName(), context));
		
		move=(ImageView)findViewById(SdkUtils.getResourceId("move", "id", context.getPackageName(), context));
		
		move.setOnClickListener(new MoveClickListener(this));
		
		leftUser.setOnClickListener(new UserClickListener(this));
		rightUser.setOnClickListener(new UserClickListener(this));
		
		leftBbs.setOnClickListener(new BbsClickListener(this));
		rightBbs.setOnClickListener(new BbsClickListener(this));
		
		leftService.setOnClickListener(new ServiceClickListener(this));
		rightService.setOnClickListener(new ServiceClickListener(this));
		
		leftChange.setOnClickListener(new ChangeClickListener(this));
		rightChange.setOnClickListener(new ChangeClickListener(this));
		
		// Both side layouts start GONE; hiding leftLayout also hides showLayout, the same view.
		leftLayout.setVisibility(View.GONE);
		rightLayout.setVisibility(View.GONE);
		
		move.setOnTouchListener(new MoveTouchListener(this));
	}
	/** 
     * 将悬浮窗的参数传入，用于更新悬浮窗的位置。 
     *  
     * @param params 
     *            悬浮窗的参数 
     */  
    public void setParams(WindowManager.LayoutParams params) {  
        mParams = params;  
    }  
	
	/**  
     * 更新悬浮窗在屏幕中的位置。  
     */
    public void updateViewPosition(boolean snapToEdge) {  
        // Subtracting the touch offset within the view keeps the grabbed point under the finger: a
        // touch at screen x 300, 20 pixels into the view, gives x 280.
        mParams.x = (int) (xInScreen - xInView);  
        mParams.y = (int) (yInScreen - yInView); 
        // Snapping compares the touch x against half of screenWidth: with width 1080, x 300 moves
        // to 0 and x 700 to 1080, while exactly 540 keeps the dragged x.
        if(snapToEdge){
        	 if(xInScreen < FloatWindowManager.screenWidth/2){
        		 mParams.x = 0;
             }else if(xInScreen > FloatWindowManager.screenWidth/2){
            	 mParams.x = FloatWindowManager.screenWidth;
             }
        }
       
        FloatWindowManager.updateWindow(mParams);  
    }
    
    int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                // The status bar height id is read by reflection from the internal dimen class,
                // then turned into pixels; any failure leaves 0, so the lookup is retried on the
                // next call.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
