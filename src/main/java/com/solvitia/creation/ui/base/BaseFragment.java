/*
 * Base fragment that inflates getLayoutId() without attaching it to the container and binds its
 * views with ButterKnife. It keeps the Unbinder to release them in onDestroyView. Landscape and
 * portrait configuration changes reach subclasses through onOrientationChanged, and isAttached
 * reports whether both the activity and the view still exist.
 */
package com.solvitia.creation.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected boolean isAttached() {
        return getActivity() != null && getView() != null;
    }

    public void onOrientationChanged(boolean landscape) {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so this needs onCreateView to have run for this
        // view.
        unbinder.unbind();
    }
}
