/*
 * Base adapter for lists that may end with a loading row. While showLoading is set, getItemCount
 * adds one extra position, which getItemViewType reports as TYPE_LOADING and onCreateViewHolder
 * fills with the loading layout. Every other position uses the subclass's view type, holder and
 * bindItem. Binding skips loading rows.
 */
package com.solvitia.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvitia.creation.legocartoonheroandtoys.R;

import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Subclass view types from getItemType must differ from this value, or their rows would get
     * the loading layout.
     */
    public static final int TYPE_LOADING = -1;

    protected List<T> items;
    // When set, a loading row is shown after the last item.
    protected boolean showLoading;

    public LoadMoreAdapter(List<T> items) {
        this.items = items;
        showLoading = false;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Empties the list in place but sends no change notice, so the caller must notify the adapter
     * before the next layout.
     */
    public void clear() {
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items and showLoading set, the count is 4 and position 3 gets
        // TYPE_LOADING.
        return position >= items.size() ? TYPE_LOADING : getItemType(position);
    }

    @Override
    public int getItemCount() {
        return showLoading ? items.size() + 1 : items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LOADING:
                return new LoadingViewHolder(inflater.inflate(R.layout.holder_loading, parent, false));
            default:
                return createItemHolder(inflater, parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            return;
        }
        bindItem(holder, position);
    }

    protected abstract BaseViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void bindItem(BaseViewHolder holder, int position);

    protected abstract int getItemType(int position);

}
