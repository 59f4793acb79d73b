// Stand-in for the ads SDK (no ad server here): every load fails, so the app's own fallbacks run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** No ad server: the listener hears a failed load on the main thread. */
    public void loadAd(AdRequest request) {
        AdListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onAdFailedToLoad(new LoadAdError()));
    }

    /**
     * These three are empty here; the real view pauses, resumes and releases its ad through them.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
