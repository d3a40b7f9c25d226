/*
 * Turns the activity list response into UI state on the owning ActivityPanel. On what 1, obj holds
 * the response text; state 1 installs a new ActivityAdapter and shows the list, while other
 * states, parse failures and what -1 show the reload layout. Other what values are ignored.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.ActivityList;
import com.google.gson.Gson;

class ActivityHandler extends Handler {
    final ActivityPanel owner;

    ActivityHandler(final ActivityPanel panel) {
        this.owner = panel;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        case -1:
            owner.netLoadLayout.setVisibility(View.VISIBLE);
            owner.loadingLayout.setVisibility(View.GONE);
            owner.reloadLayout.setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
            break;
        case 1:
            try {
                ActivityList result = new Gson().fromJson(message.obj.toString(),
                        ActivityList.class);
                if (result.getState() == 1) {
                    owner.activities = result.getData();
                    ActivityAdapter adapter = new ActivityAdapter(owner, owner.getActivity(),
                            owner.activities);
                    owner.listView.setAdapter(adapter);
                    owner.netLoadLayout.setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                } else {
                    // Re-posting -1 shows the error layout on a later pass through this same
                    // handler.
                    sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                // Catches a null obj, bad JSON or a null result, as Gson gives for empty input,
                // and shows the same layout as case -1 directly.
                owner.netLoadLayout.setVisibility(View.VISIBLE);
                owner.loadingLayout.setVisibility(View.GONE);
                owner.reloadLayout.setVisibility(View.VISIBLE);
                owner.listView.setVisibility(View.GONE);
            }

            break;
        }
    }

}
