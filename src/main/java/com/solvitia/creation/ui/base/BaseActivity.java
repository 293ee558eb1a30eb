/*
 * Gives activities a shared setup: onCreate inflates the layout from getLayoutId() and binds views
 * with ButterKnife. Configuration changes reach subclasses only through the
 * onOrientationChanged(landscape) hook.
 */
package com.solvitia.creation.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up views in
        // the inflated layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public void onOrientationChanged(boolean landscape) {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Orientations other than landscape or portrait, such as undefined, never reach the
            // hook.
            onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }
}
