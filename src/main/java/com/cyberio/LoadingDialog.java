/*
 * Loading dialog built in code: a logo, a fixed slogan and a row of six dots with one highlighted
 * dot moving along it. onCreate starts a background thread that posts an empty message every 500
 * ms while running is true, and handler moves the highlight one dot on the dialog's thread. onStop
 * clears running, which ends the thread loop and stops further dot updates.
 */
package com.cyberio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    Context context;
    /**
     * Position of the highlight. Trace: at index 0 it lights dots[1] and clears dots[5]; at index
     * 4 it lights dots[5] and clears dots[4]; at index 5 it resets to 0 before indexing, so
     * dots[6] is never reached.
     */
    int index;
    ImageView[] dots;

    /**
     * Read by both the animation thread and handler; onStop sets it false to stop both.
     */
    boolean running = true;	

    Handler handler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {

            // A message queued before onStop still arrives, but this check stops it from changing
            // any dot.
            if(running){
                if(index+1==6)
                    index=0;
                dots[index+1].setImageResource(SdkUtils.getResourceId("fg_point_1","drawable",context.getPackageName(),context));
                if(index==0)
                    dots[5].setImageResource(SdkUtils.getResourceId("fg_point_0","drawable",context.getPackageName(),context));
                else
                    dots[index].setImageResource(SdkUtils.getResourceId("fg_point_0","drawable",context.getPackageName(),context));

                index++;
            }
            super.dispatchMessage(msg);
        }
    };


    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        // Not cancelable, so the back key and outside touches cannot dismiss it; it closes only
        // through code.
        this.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        FrameLayout mlayout = new FrameLayout(this.getContext());

        FrameLayout container = new FrameLayout(this.getContext());
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        linearLayout.setBackgroundColor(Color.parseColor("#d3ecf5"));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView =  new  ImageView(this.getContext());
        imageView.setImageResource(SdkUtils.getResourceId("paylogo","drawable",context.getPackageName(),context));

        TextView textView = new TextView(this.getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(0, 10, 0, 20);
        textView.setTextSize(18);
        textView.setText("只淘精品网游");
        LinearLayout iLayout = new LinearLayout(this.getContext());
        LayoutParams iparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        iLayout.setLayoutParams(iparams);

        // Six entries, matching the wrap at index+1 == 6 in handler.
        dots = new ImageView[6];

        for (int i  =0; i<6 ; i++){
            ImageView dot = new ImageView(this.getContext());
            dot.setImageResource(SdkUtils.getResourceId("fg_point_0","drawable",context.getPackageName(),context));
            dot.setPadding(15, 5, 15, 5);
            iLayout.addView(dot);
            dots[i] = dot;
        }

        // The thread sleeps before each post, so the first step comes 500 ms after onCreate; an
        // interrupt is printed and the loop keeps going while running is true.
        new Thread(new Runnable() {

            @Override
            public void run() {
                while(running){
                    try {
                        Thread.sleep(500);
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.addView(iLayout);
        container.addView(linearLayout);
        container.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

        mlayout.addView(container);
        mlayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT
                ));

        // full-screen theme without title bar
        this.getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

        this.getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        // The built view tree becomes the dialog content, filling the window in both directions.
        this.addContentView(mlayout, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The thread sees this after its current sleep and exits; any message it already posted is
        // ignored by handler.
        running = false;
    }

}
