// Stand-in for the ads SDK (no ad server here): every load fails, so the app's own fallbacks run.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
