/*
 * Click listener for the reload area that fetches the activity list again by rerunning the panel's
 * loadActivities.
 */
package com.talvodex.kefu;

import android.view.View;
import android.view.View.OnClickListener;

class ActivityReloadListener implements OnClickListener {

    final ActivityPanel panel;

    ActivityReloadListener(ActivityPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.loadActivities();
    }
}
