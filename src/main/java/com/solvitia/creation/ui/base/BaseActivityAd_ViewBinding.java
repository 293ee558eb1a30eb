/*
 * Binds BaseActivityAd's frameAd to the required frame_ad view in the source view, and clears it
 * in unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.solvitia.creation.ui.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvitia.creation.legocartoonheroandtoys.R;

public class BaseActivityAd_ViewBinding implements Unbinder {
  private BaseActivityAd target;

  public BaseActivityAd_ViewBinding(BaseActivityAd target, View source) {
    this.target = target;

    target.frameAd = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'frameAd'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseActivityAd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameAd = null;
  }
}
