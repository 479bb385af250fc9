package com.almedex.bloodpresure;

public class AdSettings {
    // Lets the main and result screens show the full-screen ad.
    public static boolean showFullScreenAd = true;
}
