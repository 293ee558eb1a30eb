/*
 * Connects the image and icon views of a row layout to the matching fields of a
 * HolderWallFavorite, and clears those fields again. The constructor looks up each view by id and
 * type and fails if one is missing. unbind sets the fields to null and may run only once per
 * instance, since a second call throws.
 */
package com.solvitia.creation.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvitia.creation.legocartoonheroandtoys.R;

public class HolderWallFavorite_ViewBinding implements Unbinder {
    private HolderWallFavorite target;

    public HolderWallFavorite_ViewBinding(HolderWallFavorite target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        HolderWallFavorite target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.icon = null;
    }
}
