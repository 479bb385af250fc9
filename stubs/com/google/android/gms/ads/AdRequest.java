// Stand-in for Google Mobile Ads, which no reachable registry serves: a request carries nothing here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

    // As the ad service does, a load answers later on the main thread.
    void answer(Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(loaded);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
