/*
 * Adds a click handler to the wall binding: the action view calls onRefresh through ButterKnife's
 * debouncing listener. unbind removes the listener and drops the view before the base clears the
 * shared fields.
 */
package com.solvitia.creation.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.base.BaseFragmentWall_ViewBinding;

public class FragmentWallpaper_ViewBinding extends BaseFragmentWall_ViewBinding {
  private FragmentWallpaper target;

  private View actionButton;

  public FragmentWallpaper_ViewBinding(final FragmentWallpaper target, View source) {
    super(target, source);

    this.target = target;

    actionButton = Utils.findRequiredView(source, R.id.action, "method 'onRefresh'");
    actionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Goes through BaseFragmentWall.onRefresh, which shows child 0 and fetches again.
        target.onRefresh();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    actionButton.setOnClickListener(null);
    actionButton = null;

    super.unbind();
  }
}
