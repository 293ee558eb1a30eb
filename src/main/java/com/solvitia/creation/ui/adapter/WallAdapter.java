/*
 * Grid adapter over a list of image keys that starts out empty and uses one row layout for every
 * item. The layout resource id doubles as the view type, so createItemHolder inflates whichever
 * layout was last set. The holder class depends on whether a click listener was given.
 */
package com.solvitia.creation.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvitia.creation.ui.holder.HolderWall;
import com.solvitia.creation.ui.holder.HolderWallFavorite;
import com.solvitia.support.adapter.BaseViewHolder;
import com.solvitia.support.adapter.LoadMoreAdapter;

import java.util.Collections;

public class WallAdapter extends LoadMoreAdapter<String> {

    private View.OnClickListener clickListener;

    private String imageSuffix;

    /**
     * Must be set to a layout resource before any rows are created. The default of 0 names no
     * layout.
     */
    private int layoutId;

    public WallAdapter(View.OnClickListener clickListener) {
        super(Collections.emptyList());
        this.clickListener = clickListener;
        // Appended to each image key by the holders.
        this.imageSuffix = "=w500";
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @Override
    protected int getItemType(int position) {
        // Every position reports the same view type, the layout id itself. For example, all rows
        // get holder_wall_port when that layout is set.
        return layoutId;
    }

    @Override
    protected BaseViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        // A null listener gives HolderWall. Any listener gives HolderWallFavorite with that
        // listener.
        return clickListener != null ? new HolderWallFavorite(view, clickListener, imageSuffix) : new HolderWall(view, imageSuffix);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(getItems().get(position), position);
    }
}
