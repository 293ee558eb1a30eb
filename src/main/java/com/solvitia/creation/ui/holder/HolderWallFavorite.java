/*
 * Shows one saved favorite by loading the image for the bound id and opening a detail screen on
 * tap. Taps on its icon go to a listener the caller supplies. bind stores the adapter position in
 * the icon's tag, so one shared listener can work out which row was tapped from the view it
 * receives.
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
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.activity.DetailActivity;
import com.solvitia.support.adapter.BaseViewHolder;

public class HolderWallFavorite extends BaseViewHolder<String> {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.icon)
    ImageView icon;

    private String imageSuffix;
    private String itemId;

    public HolderWallFavorite(View itemView, View.OnClickListener listener, String imageSuffix) {
        super(itemView);
        itemView.setOnClickListener(v -> openDetail());
        icon.setOnClickListener(listener);
        // Set once because this row's icon only ever acts as a close button, unlike the favorite
        // toggle in HolderWall.
        icon.setImageResource(R.drawable.ic_close);
        this.imageSuffix = imageSuffix;
    }

    @Override
    public void bind(String item, int position) {
        this.itemId = item;
        // The tag is refreshed on every bind because a recycled holder may now sit at a different
        // position.
        icon.setTag(position);
        String url = "https://lh3.googleusercontent.com/u/0/d/" + item + imageSuffix;
        Glide.with(itemView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(image);
    }

    private void openDetail() {
        Context context = itemView.getContext();
        context.startActivity(new Intent(context, DetailActivity.class)
                .putExtra("EXTRA_KEY", imageSuffix)
                .putExtra("EXTRA_ITEM", itemId));
        App.getInstance()
                .onDetailOpened();
    }

}
