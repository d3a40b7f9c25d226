package com.talvodex.kefu;

import android.view.View;

class ReloadClickListener3 implements View.OnClickListener {
    final GameListView owner;

    ReloadClickListener3(final GameListView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.loadGameList();
    }
}
