/*
 * Wraps one TopOn rewarded video ad held in static state. initSDK waits for an activity,
 * initialises the ad SDK with ids from the manifest and calls loadAd, which builds the ad object
 * once and requests an ad. ShowRewardVideoAd registers a one-shot listener and shows the ad, and
 * the ad listener reports 1 on reward or 0 on close. isReady and ShowRewardVideoAd dereference the
 * ad object, so loadAd must have run first.
 */
package com.lanvotec.hd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

public class HdRewardVideoAd {
    public static final String TAG = HdRewardVideoAd.class.getSimpleName();

    public static ATRewardVideoAd mRewardVideoAd; // TopOn reward video ad object

    /**
     * Read once when the class is first loaded, so HdOKApplication.get() must already return the
     * application; an absent key yields an empty id.
     */
    public static String rewardTopOnPlacementID = HdMethod.get_meta_data(HdOKApplication.get(),"placementId"); // Reward video ad ID

    public static OnRewardListener mRewardListener = null;

    // Load ad: to request a reward video ad
    public static void loadAd(){
        // Create the ad object and its listener only once
        if(mRewardVideoAd == null){
            // Bound to whichever activity is current on the first call; later loads reuse this
            // object and its listener.
            mRewardVideoAd = new ATRewardVideoAd(HdOKApplication.getCurrentActivity(), rewardTopOnPlacementID);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d(TAG, "广告加载成功: " );
                }

                @Override
                public void onRewardedVideoAdFailed(final AdError errorCode) {

                    Log.e(TAG,"广告加载失败:" + errorCode.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    // Starts loading the next ad as soon as this one begins playing, so one can be
                    // ready for the next show.
                    mRewardVideoAd.load();
                    Log.d(TAG, "广告开始播放: " );
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    Log.d(TAG, "广告播放结束: " );
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {

                    Log.e(TAG,"广告播放失败:" + errorCode.getFullErrorInfo());

                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    Log.d(TAG, "广告关闭: " );

                    if(mRewardListener != null){
                        // Reports 0 only if onReward has not already taken the listener. Both
                        // paths clear it, so a show produces at most one result.
                        mRewardListener.onReward(0);
                        mRewardListener = null;
                    }

                }

                @Override
                public void onReward(ATAdInfo entity) {
                    Log.e(TAG,"广告发放奖励:");
                    double revenue = entity.getPublisherRevenue();
                    Log.d(TAG, "奖励: " + revenue);

                    if(mRewardListener != null){
                        mRewardListener.onReward(1);
                        mRewardListener = null;
                    }

                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

                    Log.d(TAG, "广告点击: " );

                }
            });



        }
        mRewardVideoAd.load();


    }


    //广告是否加载好了，若是没有，自动请求一次
    public static boolean isReady(){
        // A false result also triggers a new load, so polling this retries failed loads.
        boolean result = mRewardVideoAd.isAdReady();
        if(result)
            return true;
        else
        {
            mRewardVideoAd.load();
            return false;
        }
    }

    // 显示广告，展示前设置观看后的奖励回调

    public static void ShowRewardVideoAd(String AdID, Activity activity, OnRewardListener listener){
        // 设置唯一的接口
        mRewardListener = listener;
        // Replaces any listener still pending from an earlier show; mRewardVideoAd must already
        // exist.
        mRewardVideoAd.show(activity);

    }

    
    public interface OnRewardListener {
        void onReward(double reward);
    }

    public static void initSDK() {


        // TopOn的appID和appKey
        String TopOnAppID = HdMethod.get_meta_data(HdOKApplication.get(),"TopOnAppID");  // 应用id
        // Both ids are read on the calling thread before any waiting begins.
        String TopOnAppKey = HdMethod.get_meta_data(HdOKApplication.get(),"TopOnAppKey"); // 应用key

        // The runnable reposts itself until an activity exists, then initialises the SDK with it
        // and starts the first ad load right away.
        HdUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {

                if(HdOKApplication.getCurrentActivity() == null){    // 等待
                    new Handler(Looper.getMainLooper()).postDelayed(this, 300);     // 每300ms重新判断一下
                    return;
                }

                ATSDK.init(HdOKApplication.getCurrentActivity(), TopOnAppID, TopOnAppKey);
                HdRewardVideoAd.loadAd();
            }
        });

    }
}
