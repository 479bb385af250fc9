/*
 * Asks for the phone-state permission with request code 1 when it is not granted, and otherwise
 * calls GcmMainClass.getgcm at once.
 */
package com.almedex.bloodpresure;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class MarshmallowPermission {
    public static final int READ_PHONE_STATE_REQUEST = 1;

    public static void readPhoneStatePermission(Activity activity) {
        String permission = android.Manifest.permission.READ_PHONE_STATE;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives later in the activity's permission callback under
            // READ_PHONE_STATE_REQUEST; nothing is registered here on this path.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, READ_PHONE_STATE_REQUEST);
        } else {
            GcmMainClass.getgcm(activity);
        }
    }
}
