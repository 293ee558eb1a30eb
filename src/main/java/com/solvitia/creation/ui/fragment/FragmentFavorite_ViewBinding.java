/*
 * Extends the wall binding with the title and subtitle text views. The base constructor binds the
 * shared views first, and unbind clears these two before the base clears its own.
 */
package com.solvitia.creation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.base.BaseFragmentWall_ViewBinding;

public class FragmentFavorite_ViewBinding extends BaseFragmentWall_ViewBinding {
  private FragmentFavorite target;

  public FragmentFavorite_ViewBinding(FragmentFavorite target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source,
        R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentFavorite target = this.target;
    // A repeated unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;

    super.unbind();
  }
}
