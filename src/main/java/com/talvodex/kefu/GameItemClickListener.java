/*
 * Opens a detail dialog when a game row is tapped. It inflates the kefu_gift_detail layout, fills
 * the title and detail text from the game at the tapped position, loads the icon through the list
 * view's shared ImageLoader and shows the dialog in the kefu_dialog style. The close button gets a
 * DialogCloseListener holding the dialog and any bitmap returned at once, so that bitmap is
 * recycled on close.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.Game;
import com.cyberio.SdkUtils;

class GameItemClickListener implements AdapterView.OnItemClickListener {
    final GameListView owner;

    GameItemClickListener(GameListView view) {
        this.owner = view;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        // Reads owner.games by position, the same list the adapter was built from.
        Game game = owner.games.get(position);
        View contentView = owner.getActivity().getLayoutInflater().inflate(SdkUtils.getResourceId("kefu_gift_detail", "layout", owner.getActivity().getPackageName(),
                owner.getActivity()), null);
        TextView titleView = (TextView) contentView.findViewById(SdkUtils.getResourceId("title", "id", owner.getActivity().getPackageName(), owner.getActivity()));
        ImageView iconView = (ImageView) contentView.findViewById(SdkUtils.getResourceId("icon", "id", owner.getActivity().getPackageName(), owner.getActivity()));
        ImageView closeView = (ImageView) contentView.findViewById(SdkUtils.getResourceId("close", "id", owner.getActivity().getPackageName(), owner.getActivity()));
        TextView contentText = (TextView) contentView.findViewById(SdkUtils.getResourceId("content", "id", owner.getActivity().getPackageName(), owner.getActivity()));
        titleView.setText(game.getSource_name());
        contentText.setText(game.getSource_detail());
        Bitmap bitmap = owner.imageLoader.loadBitmap("https://files.example:9000" + game.getIcon(), iconView,
                new DetailIconCallback(this));
        // A null bitmap is not set here and is also what DialogCloseListener receives, in which
        // case closing only dismisses the dialog.
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
        Dialog dialog = new Dialog(owner.getActivity(), SdkUtils.getResourceId("kefu_dialog", "style", owner.getActivity().getPackageName(), owner.getActivity()));
        dialog.setContentView(contentView);
        dialog.show();
        closeView.setOnClickListener(new DialogCloseListener(this, bitmap, dialog));
    }
}
