/*
 * Keeps a context so callers can ask whether a network is available, which
 * BannerAndFullAD.isNetworkAvailable answers.
 */
package com.almedex.bloodpresure;

import android.content.Context;

public class ConnectionDetector {
    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        return BannerAndFullAD.isNetworkAvailable(_context);
    }
}
