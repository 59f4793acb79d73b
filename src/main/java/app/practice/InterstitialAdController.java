/*
 * Loads and shows a full-screen Google Mobile Ads interstitial whose ad unit id depends on style.
 * Callers report events through onAdTrigger, which updates a counter kept in PreferenceStore. Once
 * that counter reaches 9, a single load is requested, and the loaded ad is shown on a later
 * trigger. A failed load is retried once after retryDelay seconds. The requested, canShow, ready
 * and failCount fields carry state between the asynchronous load callbacks and later calls.
 */
package app.practice;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdController{

    private Activity activity;
    private int style;
    private InterstitialAd interstitial;
    private Handler retryHandler;
    private Runnable retryTask;
    private long retryDelay = 11;
    private int failCount = 0;
    /**
     * With maxFails at 1, one failed load is retried, and a second failure just resets failCount.
     */
    private int maxFails = 1;
    /**
     * ready and canShow are both set by a successful load and both cleared by show; show checks
     * ready, and onAdTrigger checks canShow.
     */
    private boolean ready=false;
    private boolean pending = false;
    private boolean retryPending = false;
    private boolean enabled = true;
    private AppPreferences prefs;
    private PreferenceStore settings;
    private boolean canShow = false;
    /**
     * Stops onAdTrigger from issuing another load while one is outstanding. Only a successful load
     * clears it, so after the retry also fails, onAdTrigger starts no new load.
     */
    private boolean requested = false;

    public InterstitialAdController(Activity activity, int style){
        this.activity = activity;
        this.style = style;

        this.prefs = new AppPreferences(this.activity);
        settings = new PreferenceStore(this.activity);
    }

    private String getAdUnitId(){

        // Styles 1 and 2 use their own string resources, and any other style uses the default one.
        if(this.style == 1){
            return this.activity.getString(ResourceIds.interstitialIdStyleOne);
        }
        else if(this.style == 2){
            return this.activity.getString(ResourceIds.interstitialIdStyleTwo);
        }
        else{
            return this.activity.getString(ResourceIds.interstitialIdDefault);
        }

    }

    private void loadAd(){

        this.ready = false;

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this.activity, this.getAdUnitId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;

                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Drops the reference once the ad is dismissed or cannot be shown,
                                // so the next show needs a new load.
                                interstitial = null;
                                super.onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitial = null;
                                super.onAdFailedToShowFullScreenContent(adError);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }
                        });

                        ready = true;
                        canShow = true;

                        requested = false;

                        failCount = 0;

                        super.onAdLoaded(interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        interstitial = null;

                        if(failCount < maxFails){
                            scheduleRetry();
                        }
                        else{
                            failCount = 0;
                        }

                        ready = false;

                        super.onAdFailedToLoad(loadAdError);
                    }
                }
        );
    }

    private void scheduleRetry() {

        this.retryPending = true;

        // A new Handler on the calling thread's looper; the fields keep only the latest task,
        // which is the one cancelRetry removes.
        Handler handler = new Handler();

        retryTask = new Runnable() {
            @Override
            public void run() {
                requestAd();

                // Raised after requesting, so the callback for this retry sees failCount 1 and
                // does not retry again.
                failCount++;

                retryPending = false;
            }
        };

        retryHandler = handler;
        handler.postDelayed(retryTask, retryDelay * 1000);

    }

    public void show(){
        if(ready){
            // interstitial is non-null here because ready becomes true only after onAdLoaded
            // stored it, and show clears ready before the ad can close.
            this.interstitial.show(this.activity);
            this.ready = false;

            // Only style 1 updates the stored counter after a show, passing false and 0 where
            // onAdTrigger passes true and the event count.
            if(this.style == 1){
                settings.updateShowEventCounter(false, 0);
            }

            this.canShow = false;

        }
    }

    public boolean isRetryPending(){
        return this.retryPending;
    }

    public void requestAd() {
        this.loadAd();
    }

    public void cancelRetry(){
        if(retryHandler != null && retryTask != null){
            retryHandler.removeCallbacks(retryTask);
        }
    }

    public void retryLoad() {
        this.scheduleRetry();
    }

    public void onAdTrigger(int count){
        settings.updateShowEventCounter(true, count);

        if(canShow){
            this.show();
        }
        else{
            // If the counter returned after this update is 9 or more and no load is outstanding,
            // one load starts; the ad then shows on a later trigger, once canShow is set.
            if(!requested && settings.getShowEventCounter() >= 9){
                requested = true;
                this.requestAd();
            }
        }
    }

}
