// Stand-in for Google Mobile Ads, which no reachable registry serves: the banner sizes the app names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
