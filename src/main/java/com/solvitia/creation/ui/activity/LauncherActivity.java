/*
 * Splash screen that shows a medium-rectangle ad and then moves on to MainActivity. The first ad
 * loads in onCreate. Closing an ad loads the next ad unit in the list, and a loaded ad makes the
 * frame visible. A failed load or a tap on the next button starts MainActivity and finishes this
 * screen.
 */
package com.solvitia.creation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.solvitia.creation.AdConfig;
import com.solvitia.creation.legocartoonheroandtoys.R;
import com.solvitia.creation.ui.base.BaseActivity;

public class LauncherActivity extends BaseActivity {

    private AdView adView;
    /**
     * Position in AdConfig.LAUNCHER_AD_UNIT_IDS. loadNextAd advances it before each use.
     */
    private int adIndex;
    @BindView(R.id.frame)
    View frame;
    @BindView(R.id.frame_ad)
    ViewGroup frameAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        loadNextAd();
    }

    private void loadNextAd() {
        // Advances with wrap-around, also before the first use. With three ids the order is 1, 2,
        // 0, 1 and so on. With one id it stays 0.
        if (adIndex >= AdConfig.LAUNCHER_AD_UNIT_IDS.length - 1) {
            adIndex = 0;
        } else {
            adIndex++;
        }
        // A new AdView for each unit destroys the previous one and replaces it in frameAd.
        if (adView != null) adView.destroy();
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.LAUNCHER_AD_UNIT_IDS[adIndex]);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // adListener is an instance field assigned at construction, so it is already set here even
        // though it is declared further down.
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder()
                .build());
        // After this, the new AdView is frameAd's only child.
        frameAd.removeAllViews();
        frameAd.addView(adView);
    }

    private final AdListener adListener = new AdListener() {

        @Override
        public void onAdClosed() {
            loadNextAd();
        }

        @Override
        public void onAdLoaded() {
            // The frame stays as the layout left it until an ad has loaded.
            frame.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failed load goes straight to MainActivity and does not try another ad unit.
            onComplete();
        }
    };

    @OnClick
    void onComplete() {
        // Both a failed ad and the next button can call this. The isFinishing check stops a second
        // call from starting MainActivity again.
        if (!isFinishing()) {
            ContextCompat.startActivity(this, new Intent(this, MainActivity.class),
                    ActivityOptionsCompat.makeCustomAnimation(this,
                            android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // adView is assigned in onCreate through loadNextAd, so it is set by the time the activity
        // is destroyed.
        adView.destroy();
        adView = null;
        super.onDestroy();
    }
}
