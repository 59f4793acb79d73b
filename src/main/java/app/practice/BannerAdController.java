/*
 * Manages one banner slot on a screen by loading a Google Mobile Ads banner into a style-dependent
 * AdView. Loading goes through loadAd, whose listener starts the show timer on success. On a first
 * failure the listener schedules one reload after reloadDelay seconds, and if that reload also
 * fails it falls back to a local promotional banner. The promotional banner shows a random icon
 * and message and opens a web page on tap. The timers only flip the suppressed, showPending,
 * hidePending and reloadPending flags, which callers read and set through the public methods and
 * can stop with the cancel methods.
 */
package app.practice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

public class BannerAdController {

    Context context;
    Activity activity;
    /**
     * Selects both the AdView id and the timer delays: 1 and 2 pick their own values, and any
     * other value uses the third set.
     */
    private int style;
    private View rootView;

    //Loaded from string array resources
    private String[] urls;
    private String[] messages;

    PreferenceStore settings;
    AppPreferences prefs;
    private AdView adView;
    LinearLayout bannerContainer;
    Handler showHandler;
    Runnable showTask;
    Handler retryHandler;
    Runnable retryTask;
    Handler reloadHandler;
    Runnable reloadTask;

    int index = 0;

    boolean bannerVisible = false;

    /**
     * Set true by the show and retry timers when they fire, and cleared when a timer is scheduled
     * or a load starts; within the class only isSuppressed reads it.
     */
    boolean suppressed = false;

    boolean showPending = false;
    private boolean hidePending = false;
    private boolean reloadPending = false;

    boolean enabled = true;

    //Delays in seconds
    long firstShowDelay = 90;
    long secondShowDelay = 120;
    long thirdShowDelay = 45;

    /**
     * Retry delays in seconds, used by scheduleRetryTimer with the same style mapping as the show
     * delays.
     */
    long firstRetryDelay = 30;
    long secondRetryDelay = 30;
    long thirdRetryDelay = 30;

    /**
     * Seconds before the single automatic reload after a failed load.
     */
    long reloadDelay = 11;

    int messageIndex = 0;

    /**
     * Automatic reloads so far in the current failure cycle, compared against maxFails.
     */
    int failCount = 0;
    int maxFails = 1;

    private boolean ready=false;
    private boolean destroyed = false;
    private int slot = 1;

    /**
     * Nine icons indexed by messageIndex, so the icon and message share one random position.
     */
    private int[] icons = {ResourceGroup7F07.promoIcon1, ResourceGroup7F07.promoIcon2, ResourceGroup7F07.promoIcon3, ResourceGroup7F07.promoIcon4, ResourceGroup7F07.promoIcon5, ResourceGroup7F07.promoIcon6, ResourceGroup7F07.promoIcon7, ResourceGroup7F07.promoIcon8, ResourceGroup7F07.promoIcon9};

    public BannerAdController(Activity activity, int style, View rootView){
        this.activity = activity;
        this.context = activity;
        this.style = style;
        this.rootView = rootView;

        settings = new PreferenceStore(this.activity);
        prefs = new AppPreferences(this.context);
    }

    private void openUrl(String site){
        // Parses the string into a Uri and starts an ACTION_VIEW activity for it from the stored
        // context.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
        this.context.startActivity(browserIntent);
    }

    private void bindBanner(ImageView imgIcon, int resId, TextView txtMessage, String message){

        imgIcon.setImageResource(resId);
        txtMessage.setText(message);

    }

    private void showBanner(){

        //This is to make sure no other banner is visible
        hideBanner();

        bannerVisible = true;
        //Identify container layout
        bannerContainer = ((Activity)context).findViewById(ResourceGroup7F0A.bannerContainer);
        // The promotional banner lives in its own container, separate from the AdView that
        // hideBanner just hid.
        bannerContainer.setBackgroundResource(ResourceGroup7F07.bannerBackground);

        bannerContainer.setVisibility(View.VISIBLE);

        //Identify ImageView
        ImageView icon = (ImageView)((Activity)context).findViewById(ResourceGroup7F0A.bannerIcon);

        //Identify TextView
        TextView txtMessage = ((Activity)context).findViewById(ResourceGroup7F0A.bannerText);

        //Get message and url
        this.loadStrings();

        Random r = new Random();

        //Set random message and url to display
        this.messageIndex = r.nextInt(this.messages.length);

        this.bindBanner(icon, this.icons[messageIndex], txtMessage, this.messages[this.messageIndex]);

        bannerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // messageIndex is read when the tap happens, so the tap follows the latest random
                // pick; the full address is the urlPrefix string resource followed by the chosen
                // urls entry.
                openUrl(context.getString(ResourceIds.urlPrefix) + urls[messageIndex]);
            }
        });
    }

    //To schedule future ad show
    private void scheduleShowTimer() {

        this.suppressed = false;
        // Scheduling clears suppression and marks a show as pending until the timer fires.
        this.showPending = true;

        long delayMillis;

        //Specify delay values depending on location
        if(this.style == 1){
            delayMillis = firstShowDelay * 1000;
        }
        else if(this.style == 2){
            delayMillis = secondShowDelay * 1000;
        }
        else{
            delayMillis = thirdShowDelay * 1000;
        }

        // A fresh Handler on the calling thread's looper and a fresh Runnable replace the fields
        // on each call, so cancelShowTimer removes only the most recent task.
        showHandler = new Handler();

        showTask = new Runnable() {
            @Override
            public void run() {
                setSuppressed(true);
                showPending = false;
            }
        };

        showHandler.postDelayed(showTask, delayMillis);

    }

    //To schedule future ad reload
    private void scheduleReloadTimer() {

        // Stays true from scheduling until the reload has been started.
        this.reloadPending = true;

        long delayMillis;

        delayMillis = reloadDelay * 1000;

        reloadHandler = new Handler();

        reloadTask = new Runnable() {
            @Override
            public void run() {
                reloadAd();

                // The count rises right after the load is requested, and the listener callback
                // runs later, so a failure of this reload already sees the raised count and takes
                // the fallback path.
                failCount++;

                reloadPending = false;
            }
        };

        reloadHandler.postDelayed(reloadTask, delayMillis);

    }

    private void loadStrings(){
        this.messages = context.getResources().getStringArray(DrawableResources.promoMessages);
        this.urls = context.getResources().getStringArray(DrawableResources.promoUrls);
    }

    private int bannerViewId(){

        if(this.style == 1){
            return ResourceGroup7F0A.adViewStyleOne;
        }
        else if(this.style == 2){
            return ResourceGroup7F0A.adViewStyleTwo;
        }
        else{
            return ResourceGroup7F0A.adViewDefault;
        }
    }

    private void hideBanner() {

        // Hides only the AdView and not the promotional container; before any load, or after
        // destroyAd, adView is null and nothing happens.
        if(this.adView != null){
            this.adView.setVisibility(View.GONE);
        }

    }

    private void hideBannerIfVisible() {
        // Hides the promotional banner so it does not stay up while a new ad loads into the
        // AdView.
        if(this.bannerContainer != null && this.bannerContainer.getVisibility() == View.VISIBLE){
            this.bannerContainer.setVisibility(View.GONE);
            this.bannerVisible = false;
        }
    }

    //Like scheduleShowTimer, but with the retry delays and the hide flag
    private void scheduleRetryTimer() {

        this.suppressed = false;
        long delayMillis;
        // Unlike the show timer, this marks hidePending, and its task clears both pending flags
        // when it fires.
        this.hidePending = true;

        //Specify delay values depending on location
        if(this.style == 1){
            delayMillis = firstRetryDelay * 1000;
        }
        else if(this.style == 2){
            delayMillis = secondRetryDelay * 1000;
        }
        else{
            delayMillis = thirdRetryDelay * 1000;
        }

        retryHandler = new Handler();

        retryTask = new Runnable() {
            @Override
            public void run() {
                setSuppressed(true);
                showPending = false;
                hidePending = false;
            }
        };

        retryHandler.postDelayed(retryTask, delayMillis);

    }

    private void loadAd(){

        this.hideBannerIfVisible();
        this.suppressed = false;

        // The AdView is looked up in rootView on every load, so a load after destroyAd finds the
        // view again.
        adView = rootView.findViewById(bannerViewId());
        adView.setVisibility(View.VISIBLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                // With maxFails at 1, a failure at count 0 schedules a reload. A failure at count
                // 1 shows the promotional banner, starts the show timer and resets the count for
                // the next cycle.
                if(failCount < maxFails){
                    scheduleReloadTimer();
                }
                else{
                    showBanner();
                    scheduleShowTimer();
                    failCount = 0;
                }

                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {

                // A successful load starts the show timer and ends the failure cycle.
                scheduleShowTimer();
                failCount = 0;

                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

    }

    public void resumeAd(){
        if(adView != null){
            adView.resume();
        }
    }

    public void setSuppressed(boolean state){
        this.suppressed = state;
    }

    public void setEnabled(boolean state){
        this.enabled = state;
    }

    public void setShowPending(boolean state){
        this.showPending = state;
    }

    public void setHidePending(boolean state) { this.hidePending = state; }

    public void destroyAd(){
        if(adView != null){
            adView.destroy();
            // Nulling the field makes resumeAd, pauseAd and hideBanner skip the destroyed view.
            adView = null;
        }
    }

    public boolean isSuppressed(){
        return this.suppressed;
    }

    public boolean isEnabled(){
        return this.enabled;
    }

    public boolean isShowPending(){
        return this.showPending;
    }

    public boolean isReloadPending(){
        return this.reloadPending;
    }

    public boolean isHidePending(){ return this.hidePending; }

    public void pauseAd(){
        if(adView != null){
            adView.pause();
        }
    }

    public void reloadAd(){
        this.loadAd();
    }

    public void cancelShowTimer(){
        if(showHandler != null && showTask != null){
            showHandler.removeCallbacks(showTask);
        }
    }

    public void cancelReloadTimer(){
        if(reloadHandler != null && reloadTask != null){
            reloadHandler.removeCallbacks(reloadTask);
        }
    }

    public void cancelRetryTimer(){
        if(retryHandler != null && retryTask != null){
            retryHandler.removeCallbacks(retryTask);
        }
    }

    public void scheduleRetry() {
        this.scheduleRetryTimer();
    }

    public void requestReload() {
        this.scheduleReloadTimer();
    }
}
