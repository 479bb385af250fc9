package com.almedex.bloodpresure;

public class CC {
    // Lets the main and result screens show the full-screen ad.
    public static boolean flag1 = true;
}
