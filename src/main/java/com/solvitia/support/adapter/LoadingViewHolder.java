/*
 * Holder for the loading row; it carries no data, so bind does nothing.
 */
package com.solvitia.support.adapter;

import android.view.View;

public class LoadingViewHolder extends BaseViewHolder<Void> {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Void item, int position) {

    }

}
