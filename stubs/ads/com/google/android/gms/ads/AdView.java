// Stand-in for the ad SDK's AdView: a plain placeholder box. A load succeeds while a network is
// connected and fails with a network error otherwise, both reported on the main thread; a tap
// reports the ad closed, as a banner does when the user comes back from it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvitia.creation.util.NetworkHelper;

public class AdView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClosed();
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new FrameLayout.LayoutParams(
                size.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.width * density),
                (int) (size.height * density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request: network state alone decides the result, unlike the SDK, which fetches
     * an ad.
     */
    public void loadAd(AdRequest request) {
        boolean connected = NetworkHelper.isConnected(getContext());
        handler.post(() -> {
            if (listener == null) return;
            if (connected) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /**
     * Both methods are empty here, whereas the SDK's resume and pause restart and stop ad refresh.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
