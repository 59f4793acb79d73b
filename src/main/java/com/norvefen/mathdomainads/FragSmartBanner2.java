/*
 * Hosts a banner ad through a BannerAdController and ties the controller's timers and its pause,
 * resume and destroy calls to the fragment lifecycle. The host activity must implement BannerHost,
 * since onAttach casts the context to it, and its prepareBanner runs once the activity is created.
 * loadBanner builds a new controller with the given delay and reloads it. Until then bannerAd is
 * null and the lifecycle hooks skip it.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.practice.ResourceIdsA;
import app.practice.BannerAdController;
import app.practice.ResourceGroup7F0A;

public class FragSmartBanner2 extends Fragment {

    BannerAdController bannerAd;
    BannerHost host;
    boolean adLoaded = false;
    /**
     * When true, the next onResume skips the pending-work checks once and clears the flag.
     */
    boolean skipResume = false;
    boolean bannerVisible = true;
    RelativeLayout bannerContainer;

    private void findBannerContainer() {
        // Looked up in the activity's layout rather than in this fragment's view.
        bannerContainer = (getActivity()).findViewById(ResourceGroup7F0A.bannerLayout);

    }

    public void loadBanner(int delay) {
        bannerVisible = true;
        bannerAd = new BannerAdController(getActivity(), delay, getView());
        bannerAd.reloadAd();
    }

    @Override
    public void onResume() {
        if (bannerAd != null) {
            // A disabled controller is only re-enabled on this resume; its pending flags are not
            // acted on until a later one.
            if (bannerAd.isEnabled() == false) {
                bannerAd.setEnabled(true);
            } else {
                if (skipResume == false) {
                    if (bannerAd.isShowPending()) {
                        // A pending show that meets a pending hide is dropped: the ad is marked
                        // suppressed and both flags are cleared, which lets refreshBanner reload
                        // it later.
                        if (bannerAd.isHidePending()) {
                            bannerAd.setSuppressed(true);
                            bannerAd.setHidePending(false);
                            bannerAd.setShowPending(false);
                        } else {
                            bannerAd.scheduleRetry();
                        }
                    }
                    if (bannerAd.isReloadPending()) {
                        bannerAd.requestReload();
                    }
                } else {
                    skipResume = false;
                }
            }
            bannerAd.resumeAd();
        }
        super.onResume();
    }

    public void refreshBanner() {
        if (bannerAd != null && bannerAd.isSuppressed()) {
            bannerAd.reloadAd();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        if (bannerAd != null) {
            // Each timer is cancelled only when its matching pending flag is set; onResume reads
            // the same flags on return.
            if (bannerAd.isReloadPending()) {
                bannerAd.cancelReloadTimer();
            }
            if (bannerAd.isShowPending()) {
                bannerAd.cancelShowTimer();
            }
            if (bannerAd.isHidePending()) {
                bannerAd.cancelRetryTimer();
            }
        }
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findBannerContainer();
        host.prepareBanner();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (BannerHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceIdsA.fragment_smart_banner, container, false);

        return view;
    }


    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroyAd();
            bannerAd.cancelReloadTimer();
            bannerAd.cancelShowTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pauseAd();
        }
        super.onPause();
    }

    public interface BannerHost {
        void prepareBanner();
    }
}
