/*
 * Fills each game list row from a Game: description, name, sort text, formatted size and an icon
 * fetched by ImageLoader. Rows are recycled through a GameViewHolder kept in the view's tag, and
 * each bind gives the download button a DownloadClickListener holding the row's position, which
 * reads the game back from the owning GameListView.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.Game;
import com.cyberio.SdkUtils;
import com.cyberio.util.FileSizeUtil;
import com.cyberio.util.ImageLoader;

import java.util.List;

class GameAdapter extends ArrayAdapter<Game> {
    Activity activity;
    final GameListView owner;
    /**
     * One loader per adapter; GameListView holds its own separate loader used by the detail
     * dialog.
     */
    private ImageLoader imageLoader = new ImageLoader(getContext());

    public GameAdapter(final GameListView view,
            final Activity context,
            final List<Game> payments) {
        super(context, 0, payments);
        this.owner = view;
        activity = context;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        GameViewHolder holder = null;
        // Inflation and the six view lookups happen only for a new row; recycled rows reuse the
        // tagged holder.
        if (view == null) {
            view = activity.getLayoutInflater()
                    .inflate(SdkUtils.getResourceId("adapter_game", "layout", activity.getPackageName(), activity), null);
            holder = new GameViewHolder(this);
            holder.iconView = (ImageView) view.findViewById(SdkUtils.getResourceId("icon", "id",
                    activity.getPackageName(), activity));
            holder.infoView = (TextView) view.findViewById(SdkUtils.getResourceId("info", "id", activity.getPackageName(),
                    activity));
            holder.nameView = (TextView) view.findViewById(SdkUtils.getResourceId("name", "id", activity.getPackageName(),
                    activity));
            holder.sortView = (TextView) view.findViewById(SdkUtils.getResourceId("sort", "id", activity.getPackageName(),
                    activity));
            holder.sizeView = (TextView) view.findViewById(SdkUtils.getResourceId("size", "id", activity.getPackageName(),
                    activity));
            holder.downloadView = (TextView) view.findViewById(SdkUtils.getResourceId("downicon", "id", activity.getPackageName(),
                    activity));
            view.setTag(holder);
        } else {
            holder = (GameViewHolder) view.getTag();
        }
        Game game = getItem(position);

        holder.infoView.setText(game.getSource_desc());
        holder.nameView.setText(game.getSource_name());
        // The icon path is appended to a fixed host. Only a non-null bitmap is set here; otherwise
        // the image is left to the GameIconCallback passed in.
        Bitmap bitmap = imageLoader.loadBitmap("https://files.example:9000" + game.getIcon(),
                holder.iconView, new GameIconCallback(this));

        if (bitmap != null) {
            holder.iconView.setImageBitmap(bitmap);
        }

        holder.sortView.setText(game.getSort());
        holder.sizeView.setText(FileSizeUtil.formatSize(game.getSize()));

        // A fresh listener is set on every bind so a recycled row's button points at its current
        // position, not the one the row was first made for.
        holder.downloadView.setOnClickListener(new DownloadClickListener(this, position));
        return view;
    }
}
