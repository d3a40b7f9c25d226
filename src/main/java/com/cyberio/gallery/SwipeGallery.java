/*
 * A Gallery that keeps its parent from taking drags and turns each fling into a single one-item
 * step. onInterceptTouchEvent keeps the down event so later moves can be measured against it.
 * onFling maps the swipe direction to a D-pad key handled by onKeyDown.
 */
package com.cyberio.gallery;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SwipeGallery extends Gallery {

    /**
     * Copy of the latest ACTION_DOWN, recycled and replaced on each new down.
     */
    private MotionEvent downEvent;

	public SwipeGallery(Context context) {
		super(context);
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
        boolean intercepted = super.onInterceptTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (downEvent != null) downEvent.recycle();
            downEvent = MotionEvent.obtain(event);
            // Feeding the down to onTouchEvent primes the Gallery's gesture handling, since the
            // down itself is not intercepted.
            super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving more than 20 pixels on either axis, e.g. x from 100 to 125, intercepts the
            // rest of the gesture.
            if (Math.abs(event.getX() - downEvent.getX()) > 20 
                    || Math.abs(event.getY() - downEvent.getY()) > 20) {
                intercepted = true;
            }
        }
        return intercepted;
    }

	/**
	 * 响应用户的滑动操作，每次滑动只切换一项
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		int keyCode;
		// 判断滑动方向
		if (isFlingRight(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		//触发已经写好的onKeyDown方法，进行滑动到滑动监听事件
		onKeyDown(keyCode, null);
		// Skipping super.onFling means one fling moves exactly one item.
		return true;
	}

	/**
	 * 判断是否向右滑动
	 */
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		if (null != e1 && null != e2) {
			return e2.getX() > e1.getX();
		} else {
			return false;
		}
	}
}
