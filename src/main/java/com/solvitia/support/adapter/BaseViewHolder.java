/*
 * Binds a row's annotated view fields during construction, so subclass constructors can use them
 * right after super, and takes each item through bind.
 */
package com.solvitia.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item, int position);

}
