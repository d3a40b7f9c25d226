/*
 * Retry button handler: each tap asks GameListView to load its game list again.
 */
package com.talvodex.kefu;

import android.view.View;

class GameReloadClickListener implements View.OnClickListener {
    final GameListView owner;

    GameReloadClickListener(final GameListView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.loadGameList();
    }
}
