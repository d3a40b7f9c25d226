/*
 * Applies the game list request's result to the owning GameListView. On what 1 the response text
 * is parsed with Gson; state 1 stores the games, installs a new GameAdapter and reveals the list,
 * while other states re-post -1. What -1 and any parse exception swap the list for the net-load
 * area showing its reload view.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.GameList;
import com.google.gson.Gson;

class GameListHandler extends Handler {
    final GameListView owner;

    GameListHandler(final GameListView view) {
        this.owner = view;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        case -1:
            owner.netloadView.setVisibility(View.VISIBLE);
            owner.loadingView.setVisibility(View.GONE);
            owner.reloadView.setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
            break;
        case 1:
            try {
                GameList result = new Gson().fromJson(message.obj.toString(),
                        GameList.class);
                if (result.getState() == 1) {
                    owner.games = result.getData();
                    GameAdapter adapter = new GameAdapter(owner, owner.getActivity(),
                            owner.games);
                    owner.listView.setAdapter(adapter);
                    owner.netloadView.setVisibility(View.GONE);
                    owner.listView.setVisibility(View.VISIBLE);
                } else {
                    // Posting -1 to itself routes a non-1 state through the same error branch on a
                    // later message.
                    sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                owner.netloadView.setVisibility(View.VISIBLE);
                owner.loadingView.setVisibility(View.GONE);
                owner.reloadView.setVisibility(View.VISIBLE);
                owner.listView.setVisibility(View.GONE);
            }

            break;
        }
    }
}
