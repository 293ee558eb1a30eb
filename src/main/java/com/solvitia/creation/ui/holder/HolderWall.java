/*
 * Shows one wallpaper in a list by loading its image for the bound id, marking whether that id is
 * a favorite and letting the user toggle that mark or open a detail screen. bind stores the item
 * id, and both click handlers read the id from the latest bind. The suffix given at construction
 * is used in the image address and is also passed to the detail screen.
 */
package com.solvitia.creation.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvitia.creation.App;
import com.solvitia.creation.data.FavoriteManager;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.DetailActivity;
import com.solvitia.support.adapter.BaseViewHolder;

public class HolderWall extends BaseViewHolder<String> {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.icon)
    ImageView icon;

    private String imageSuffix;
    private String itemId;

    public HolderWall(View itemView, String imageSuffix) {
        super(itemView);
        itemView.setOnClickListener(v -> openDetail());
        // The listener can be set here because the base constructor has already bound icon. The
        // toggle's boolean result is taken as the new favorite state and redraws the icon at once.
        icon.setOnClickListener(v -> updateFavoriteIcon(FavoriteManager.getInstance()
                .toggle("Favorite", itemId, R.string.notif_added_to_favorite, R.string.notif_removed_from_favorite)));
        this.imageSuffix = imageSuffix;
    }

    @Override
    public void bind(String item, int position) {
        this.itemId = item;
        // The icon is set on every bind because a recycled holder still shows the mark of its
        // previous item.
        updateFavoriteIcon(FavoriteManager.getInstance().contains("Favorite", item));
        // The suffix is appended straight after the id, e.g. id "X1" gives ".../d/X1=w500".
        String url = "https://lh3.googleusercontent.com/u/0/d/" + item + imageSuffix;
        // SOURCE keeps the downloaded original on disk, so a later load of the same address can be
        // served from the cache.
        Glide.with(itemView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(image);
    }

    private void updateFavoriteIcon(boolean checked) {
        icon.setImageResource(checked
                ? R.drawable.ic_favorite_checked
                : R.drawable.ic_favorite);
    }

    private void openDetail() {
        Context context = itemView.getContext();
        // The suffix and current id are passed so the detail screen can build the same image
        // address, and the application object is then told that a detail screen was opened.
        context.startActivity(new Intent(context, DetailActivity.class)
                .putExtra("EXTRA_KEY", imageSuffix)
                .putExtra("EXTRA_ITEM", itemId));
        App.getInstance()
                .onDetailOpened();
    }

}
