/*
 * Hides the guide overlay on touch and records the change with SdkUtils.setGuideShown(..., false);
 * returning false leaves the touch unconsumed, so the view's own handling still runs.
 */
package com.talvodex.kefu;

import android.view.MotionEvent;
import android.view.View;

import com.cyberio.SdkUtils;

class GuideTouchListener implements View.OnTouchListener {
    final GameListView owner;

    GuideTouchListener(final GameListView view) {
        this.owner = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.guideView.setVisibility(View.GONE);
        SdkUtils.setGuideShown(owner.getActivity(), false);
        return false;
    }
}
