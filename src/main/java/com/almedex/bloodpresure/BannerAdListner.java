/*
 * Passes a banner's successful load to the screen through the given handler. Failures and other ad
 * events keep AdListener's default handling.
 */
package com.almedex.bloodpresure;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

public class BannerAdListner extends AdListener {
    private Handler mHandler;

    public BannerAdListner(Context context, Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onAdLoaded() {
        // 121 makes LoadBannerAd show the ad bar.
        mHandler.sendEmptyMessage(121);
    }
}
