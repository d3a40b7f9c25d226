/*
 * Handles a game row's download button: it warns with a toast when the game's package is already
 * installed, and otherwise starts an apk download of its package URL.
 */
package com.talvodex.kefu;

import android.view.View;

import com.talvodex.cache.DownloadHelper;
import com.talvodex.kefu.entity.Game;
import com.cyberio.util.ToastUtil;

class DownloadClickListener implements View.OnClickListener {
    final GameAdapter owner;
    private final int position;

    DownloadClickListener(GameAdapter adapter, final int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Game game = owner.owner.games.get(position);
        // The map is filled once when the list view loads, so apps installed since then are not
        // seen.
        if (owner.owner.installedPackages.containsKey(game.getApk_package())) {
            ToastUtil.show(owner.owner.getActivity(),
                    "您已经安装了这个游戏，无需重新下载！");
        }

        else
            new DownloadHelper(owner.owner.getActivity()).download(
                    game.getPackage_url(), "apk");
    }
}
