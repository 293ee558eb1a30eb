/*
 * Binds LauncherActivity's frame and frameAd fields and routes clicks on the next view to
 * onComplete. unbind undoes both. The required lookups throw when an id is absent, so the layout
 * must contain frame, frame_ad and next.
 */
package com.solvitia.creation.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvitia.creation.legocartoonheroandtoys.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View nextView;

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        this.target = target;

        target.frame = Utils.findRequiredView(source, R.id.frame, "field 'frame'");
        target.frameAd = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'frameAd'", ViewGroup.class);
        nextView = Utils.findRequiredView(source, R.id.next, "method 'onComplete'");
        // The debouncing listener ignores further clicks until the previous one has been handled,
        // so quick double taps reach onComplete once.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onComplete();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds the target already null and throws.
        LauncherActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.frame = null;
        target.frameAd = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
