package com.solvitia.creation.ui.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solvitia.creation.AdConfig;
import com.solvitia.creation.legocartoonheroandtoys.R;

/**
 * Shows a banner in frameAd. adLoaded is set true by onAdLoaded() and false by onAdFailedToLoad;
 * only onAdLoaded() shows the frame, and a failure hides it.
 */
public abstract class BaseActivityAd extends BaseActivity {
    @BindView(R.id.frame_ad)
    ViewGroup frameAd;

    private AdView adView;
    private boolean adLoaded;
    private int adIndex = -1;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            adLoaded = true;
            frameAd.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdClosed() {
            loadNextAd();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            adLoaded = false;
            frameAd.setVisibility(View.GONE);
        }
    };

    // Moves to the next ad unit and loads a fresh banner into the ad frame
    private void loadNextAd() {
        // Wraps to 0 after the last entry. Because adIndex starts at -1, the first call uses index
        // 0; with 3 rotation entries the order is 0, 1, 2, 0. BANNER_AD_UNIT_IDS must hold
        // at least AD_ROTATION.length entries.
        if (adIndex >= AdConfig.AD_ROTATION.length - 1) {
            adIndex = 0;
        } else {
            adIndex++;
        }

        if (adView != null) adView.destroy();
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdConfig.BANNER_AD_UNIT_IDS[adIndex]);
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());

        // Only the newest AdView stays in the frame, and adView points at it, so the lifecycle
        // calls below reach only this one.
        frameAd.removeAllViews();
        frameAd.addView(adView);
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        loadNextAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume creates the banner; later resumes send a new request only if the last
        // load did not reach onAdLoaded().
        if (adView != null) {
            if (adLoaded) {
                adView.resume();
            } else {
                adView.loadAd(new AdRequest.Builder().build());
            }
        } else {
            loadNextAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }
}
