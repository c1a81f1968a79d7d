/*
 * Shows Google Mobile Ads inside one Activity: a banner, a second "middle" banner, an interstitial
 * and a rewarded ad. The create methods build views or start asynchronous loads and store the
 * results in fields. Load and show callbacks update those fields and the ready flags. The
 * visibility and show methods read the fields on the UI thread, so they do nothing for an ad whose
 * create method has not run. The interstitial reloads after it is dismissed, and the rewarded ad
 * reloads as soon as it is shown. pause, resume and destroy pass lifecycle calls to the two banner
 * views only.
 */
package com.evvolia.cointower;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class Admob
{

    /**
     * Replaced on each createBannerAd call and set to null when creation throws, which turns later
     * banner visibility calls into no-ops.
     */
    protected AdView adview = null;
    protected AdView admiddleview = null;
    /**
     * Set only by a successful interstitial load, and cleared again after a failed load, a failed
     * show or a dismissal.
     */
    protected InterstitialAd fullview = null;
    /**
     * Non-null only from a successful rewarded load until the next createRewardAd call, which
     * clears it right away.
     */
    protected RewardedAd rewardedad = null;


    public static interface adListenerCallback{
        void adLoaded();
        void adFailedToLoad();
        void adOpened();
        void adClosed();
        void adLeftApplication();
    }

    /**
     * onRewarded gets the amount from the RewardItem. onRewardedAdLoaded fires after every
     * successful load, including the reload that starts as soon as an ad is shown.
     */
    public static interface adRewardListenerCallback{
        void onRewarded(int nCoin);
        void onRewardedAdLoaded();
    }

    private adListenerCallback adListenerMiddle = null;
    private String mFullAdId = null;

    private adRewardListenerCallback adListenerReward = null;
    private String mRewardAdId = null;

    protected Activity mAct = null;
    /**
     * Allows at most one extra middle-banner load from middleOnlyView or admobsView for each
     * createMiddleAd call, which resets it to 0.
     */
    private int requestCount = 0;
    /**
     * Set by the middle view's onAdLoaded. While it is false, showing the middle banner can
     * trigger the one extra load.
     */
    private boolean bMiddleLoaded = false;
    /**
     * True only between an interstitial load and its show or failure. Both it and fullview must be
     * set before anything is shown.
     */
    private boolean bInterAdReady = false;

    public AdView getBannerAd(){
        return adview;
    }
    public AdView getMiddleAd(){
        return admiddleview;
    }
    public InterstitialAd getFullAd(){
        return fullview;
    }


    /**
     * Only the activity is kept, and every ad field starts null, so nothing can be shown until the
     * matching create method runs.
     */
    public Admob(Activity Act){

        mAct = Act;
        adview = null;
        admiddleview = null;
        fullview = null;
        rewardedad = null;
        adListenerMiddle = null;
        adListenerReward = null;
        mFullAdId = null;
        mRewardAdId = null;
    }

    /**
     * The banner size comes from getBannerAdSize and falls back to AdSize.BANNER. align is the
     * gravity given to the FrameLayout params.
     */
    public void createBannerAd(AdSize size, int align, String zoneID, int designScreenWidth, int designScreenHeight){

        if(mAct == null)
            return ;


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, align);

        try {
            // An earlier banner is detached from its parent and destroyed so that repeated calls
            // do not stack views.
            if(adview != null){
                ((ViewGroup) adview.getParent()).removeView(adview);
                adview.destroy();
            }

            AdSize adSize = getBannerAdSize(designScreenWidth, designScreenHeight);
            if(adSize == null)
                adSize = AdSize.BANNER;

            adview = new AdView(mAct);
            adview.setAdSize(adSize);
            adview.setAdUnitId(zoneID);
            mAct.addContentView(adview, params);
            AdRequest request = getAdRequest();
            adview.loadAd(request);
            // Setting GONE right after VISIBLE leaves the new banner hidden until bannerOnlyView
            // or admobsView shows it.
            adview.setVisibility(View.VISIBLE);
            adview.setVisibility(View.GONE);

            // The listener is attached after loadAd. On load it raises the banner above the other
            // content views added to the activity.
            adview.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    adview.bringToFront();
                }
            });
        }catch(Exception e){
            // Any exception destroys the partly built view and clears the field, so later calls
            // skip the banner.
            if(adview!=null){
                adview.destroy();
                adview = null;
            }
        }
    }

    public void createMiddleAd(AdSize size, int align, String zoneID, adListenerCallback callback){


        if(mAct == null)
            return ;

        // Resets the load tracking for the new view before anything is requested.
        requestCount = 0;
        bMiddleLoaded = false;
        adListenerMiddle = callback;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, align);

        try {
            if(admiddleview != null){
                // A second call replaces the earlier view, so it is taken off the screen first.
                ((ViewGroup) admiddleview.getParent()).removeView(admiddleview);
                admiddleview.destroy();
            }
            admiddleview = new AdView(mAct);
            admiddleview.setAdSize(size);
            admiddleview.setAdUnitId(zoneID);
            mAct.addContentView(admiddleview, params);
            AdRequest request = getAdRequest();
            admiddleview.loadAd(request);
            admiddleview.setVisibility(View.VISIBLE);
            admiddleview.setVisibility(View.GONE);

            admiddleview.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    // Marks the view as loaded, so later show requests only change its visibility.
                    bMiddleLoaded = true;

                    admiddleview.bringToFront();
                }
            });
        }
        catch(Exception e){
            if(admiddleview!=null){
                admiddleview.destroy();
                admiddleview = null;
            }
        }
    }

    /**
     * Stores the unit id and clears the ready flag. The no-argument overload reuses mFullAdId for
     * every later reload.
     */
    public void createFullAd(String zoneID){


        if(mAct == null)
            return ;

        mFullAdId = zoneID;
        bInterAdReady = false;
        createFullAd();
    }

    protected void createFullAd(){

        try {
            AdRequest interstitialRequest = getAdRequest();

            // The load is asynchronous. fullview stays unchanged until one of the callbacks below
            // runs.
            InterstitialAd.load(mAct, mFullAdId, interstitialRequest, new InterstitialAdLoadCallback(){

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd){
                    super.onAdLoaded(interstitialAd);
                    fullview = interstitialAd;
                    bInterAdReady = true;
                    // A failed show drops the ad. A shown ad loses its ready flag but keeps its
                    // reference until dismissal, when the field is cleared and a new load begins.
                    fullview.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError){
                            super.onAdFailedToShowFullScreenContent(adError);
                            bInterAdReady = false;
                            fullview = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent(){
                            super.onAdShowedFullScreenContent();
                            bInterAdReady = false;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent(){
                            super.onAdDismissedFullScreenContent();
                            fullview = null;
                            createFullAd();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError){
                    super.onAdFailedToLoad(adError);
                    // Nothing retries here. The next fullOnlyView call, or admobsView with bFull
                    // set, starts createFullAd again.
                    bInterAdReady = false;
                    fullview = null;
                }

            });
        }
        catch(Exception e){
            bInterAdReady = false;
            fullview = null;
        }

    }

    /**
     * The id and callback are stored before the activity check, so the no-argument overload can
     * reuse them.
     */
    public void createRewardAd(String zoneID, adRewardListenerCallback callback){
        rewardedad = null;
        mRewardAdId = zoneID;
        adListenerReward = callback;

        if(mAct == null){
            return ;
        }

        createRewardAd();
    }

    /**
     * Clears rewardedad at once, so isRewardAdLoad reports false until the new load completes.
     * This request uses a plain AdRequest without the extras bundle from getAdRequest.
     */
    public void createRewardAd(){
        rewardedad = null;

        try{
            AdRequest request = new AdRequest.Builder().build();

            RewardedAd.load(mAct, mRewardAdId, request, new RewardedAdLoadCallback(){
                @Override
                public void onAdLoaded(RewardedAd reward){
                    super.onAdLoaded(reward);
                    rewardedad = reward;
                    if(adListenerReward != null)
                        adListenerReward.onRewardedAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError){
                    super.onAdFailedToLoad(adError);

                    rewardedad = null;
                }
            });
        }
        catch(Exception e){
            rewardedad = null;
        }
    }

    /**
     * Does nothing unless both a loaded rewarded ad and a callback exist, which is the same
     * condition that isRewardAdLoad checks.
     */
    public void showRewardAd(){

        if(mAct != null){
            mAct.runOnUiThread(new Runnable(){
                @Override
                public void run() {

                    if(rewardedad != null)
                    {
                        if(adListenerReward != null){

                            try {
                                rewardedad.show(mAct, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(RewardItem rewardItem){

                                        // The reward amount goes to the callback first, and then a
                                        // toast is shown.
                                        int nRewardCoin = rewardItem.getAmount();
                                        adListenerReward.onRewarded(nRewardCoin); //해당 부분 신경 쓰셔야합니다. nRewardCoin 변수의 값을 사용하시려면 여기서부터 처리를 하셔야합니다.(광고 시청 완료시 호출됩니다.)
                                        Toast.makeText(mAct, "Success", Toast.LENGTH_LONG).show();
                                    }
                                });

                                // Runs as soon as show returns, without waiting for the reward. It
                                // clears rewardedad, so another showRewardAd call before the
                                // reload finishes does nothing.
                                createRewardAd();
                            }
                            catch(Exception e){

                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Callers can use this to decide whether showRewardAd will display anything.
     */
    public boolean isRewardAdLoad(){
        return rewardedad != null && adListenerReward != null;
    }


    public void bannerOnlyView(boolean bVisible)
    {
        if(mAct != null){
            // View changes are posted to the UI thread, so callers on other threads can use this.
            mAct.runOnUiThread(new Runnable(){
                @Override
                        public void run(){

                    if(adview != null)
                    {
                        if(bVisible) {
                            adview.setVisibility(View.VISIBLE);
                        }
                        else{
                            adview.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }
    }

    public void middleOnlyView(boolean bVisible)
    {
        if(mAct != null){
            mAct.runOnUiThread(new Runnable(){
                @Override
                public void run(){

                    if(admiddleview != null) {
                        if( bVisible ) {

                            // Example: createMiddleAd runs and its load fails, then
                            // middleOnlyView(true) loads again and sets requestCount to 1. After
                            // that, calls only toggle visibility until createMiddleAd runs again.
                            if( !bMiddleLoaded ) {
                                if( requestCount == 0 ) {
                                    requestCount = 1;
                                    AdRequest request = getAdRequest();
                                    admiddleview.loadAd( request );
                                }
                            }

                            admiddleview.setVisibility(View.VISIBLE);
                        }
                        else {
                            admiddleview.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }
    }

    public void fullOnlyView(){

        if( mAct != null ){
            mAct.runOnUiThread( new Runnable(){
                @Override
                public void run(){
                    // Any state other than a ready ad, including no ad after a failed load or show,
                    // triggers createFullAd.
                    if( fullview != null && bInterAdReady ) {
                        fullview.show(mAct);
                    }
                    else {
                        createFullAd();
                    }
                }
            });
        }
    }

    /**
     * Applies the middle, full and banner requests in that order in one UI-thread pass. The full
     * ad is only shown when bFull is true. The banners are hidden when their flag is false.
     */
    public void admobsView(boolean bBanner, boolean bMiddle, boolean bFull)
    {
        if(mAct != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the same logic as middleOnlyView and shares requestCount with it, so
                    // the one retry is spent by whichever method calls first.
                    if (admiddleview != null) {
                        if (bMiddle) {

                            if (!bMiddleLoaded) {
                                if (requestCount == 0) {
                                    requestCount = 1;
                                    AdRequest request = getAdRequest();
                                    admiddleview.loadAd(request);
                                }
                            }

                            admiddleview.setVisibility(View.VISIBLE);
                        } else {
                            admiddleview.setVisibility(View.GONE);
                        }
                    }
                    // Works like fullOnlyView, but only when bFull is set.
                    if (bFull) {

                        if(fullview != null && bInterAdReady){
                            fullview.show(mAct);
                        }
                        else {
                            createFullAd();
                        }
                    }

                    if(adview != null) {
                        if(bBanner) {
                            adview.setVisibility(View.VISIBLE);
                        }
                        else{
                            adview.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }

    /**
     * Only the two banner views are paused. The interstitial and rewarded ads are not affected
     * here.
     */
    public void pause(){

        if(adview != null)
            adview.pause();

        if(admiddleview != null)
            admiddleview.pause();
    }

    public void resume(){

        if(adview != null)
            adview.resume();

        if(admiddleview != null)
            admiddleview.resume();

    }

    /**
     * The views are destroyed, but the fields keep their references.
     */
    public void destroy(){

        if(adview != null)
            adview.destroy();

        if(admiddleview != null)
            admiddleview.destroy();

    }

    /**
     * Attaches an empty extras bundle for the AdMob adapter. The banner, middle and interstitial
     * requests use it.
     */
    protected AdRequest getAdRequest(){

        Bundle extras = new Bundle();

        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * Example: width 720 and height 1280 on a 2400 px tall screen give newHeight 720 × 1.875 =
     * 1350. A 1080 px wide screen at density 3 asks for a 360 dp adaptive banner.
     */
    private AdSize getBannerAdSize(int width, int height){

        float newHeight = width * ((float)mAct.getResources().getDisplayMetrics().heightPixels / height);

        Display display = mAct.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics( );
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int)(adWidthPixels / density);  // width 를 dp 로 변경

        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mAct, adWidth);

        // The adaptive size is used only if its pixel height fits within newHeight. Otherwise null
        // makes createBannerAd fall back to AdSize.BANNER.
        if(newHeight >= size.getHeightInPixels(mAct))
            return size;

        return null;
    }
}
