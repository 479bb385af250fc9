/*
 * Reports a push registration id to the app server as a POST through JSONParser. Registering sends
 * the user's name and email; unregistering sends an unregister=1 flag. The local
 * registered-on-server flag changes only when the server returns a JSON object. A failed or
 * non-JSON reply leaves the flag as it was.
 */
package com.almedex.bloodpresure;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ServerUtilities {

    static void register(Context context, String name, String email, String regId) {
        post(context, true, new BasicNameValuePair("regId", regId),
                new BasicNameValuePair("name", name), new BasicNameValuePair("email", email));
    }

    static void unregister(Context context, String regId) {
        post(context, false, new BasicNameValuePair("regId", regId), new BasicNameValuePair("unregister", "1"));
    }

    // Marks the device registered on the server, or not, once the server has answered.
    private static void post(Context context, boolean registered, NameValuePair... params) {
        if (new JSONParser().makeHttpRequest(CommonUtilities.SERVER_URL, "POST", Arrays.asList(params)) != null) {
            GCMRegistrar.setRegisteredOnServer(context, registered);
        }
    }
}
