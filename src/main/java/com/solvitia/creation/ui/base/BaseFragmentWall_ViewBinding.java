/*
 * Binds BaseFragmentWall's toolbar, pager, recycler and swipe from the source view, all required,
 * and clears them again in unbind. Subclass bindings call this constructor first and this unbind
 * last.
 */
package com.solvitia.creation.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.support.widget.RecyclerView;

public class BaseFragmentWall_ViewBinding implements Unbinder {
  private BaseFragmentWall target;

  public BaseFragmentWall_ViewBinding(BaseFragmentWall target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewFlipper.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragmentWall target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pager = null;
    target.recycler = null;
    target.swipe = null;
  }
}
