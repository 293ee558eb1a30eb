/*
 * Binds MainActivity's navigation and drawer fields on top of the fields
 * BaseActivityAd_ViewBinding binds for the parent class.
 */
package com.solvitia.creation.ui.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.base.BaseActivityAd_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivityAd_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        // The parent class's views are bound first, by this super call.
        super(target, source);

        this.target = target;

        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        // Clears this class's fields and then lets super.unbind clear the parent's. A second call
        // throws at the null check.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.navigation = null;
        target.drawer = null;

        super.unbind();
    }
}
