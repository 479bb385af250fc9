/*
 * Checks push registration end to end. The main screen asks for the phone-state permission, then
 * registers with the push client. The test feeds the resulting intent to GCMIntentService, which
 * posts the id to the local server. Each test starts that server and adds a Google account, whose
 * name the server receives as the email. The service works off the test thread, so await polls a
 * condition before the assertions.
 */
package com.almedex.bloodpresure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app = RuntimeEnvironment.getApplication();
    HttpServer server;

    // The stand-in server, which the app reaches through the proxy settings.
    static HttpServer startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = StubServer.start(0);
        // Plain HTTP requests to any host go through this proxy, so the app's server URLs reach
        // the local server unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // The service's work runs on its own thread.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms intervals, about 5 seconds. It then idles the main looper
        // so work posted there runs before the final check.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    void runService(Intent intent) {
        Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void asksForPhoneStateAndRegistersNothingUntilGranted() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(android.Manifest.permission.READ_PHONE_STATE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // No started service shows the registration step was not reached while the permission
        // request is pending.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void registersWithPushServiceAndServer() throws Exception {
        // With the permission already granted, MarshmallowPermission calls GcmMainClass.getgcm
        // instead of asking.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent registration = shadowOf(app).getNextStartedService();
        String regId = GCMRegistrar.getRegistrationId(app);
        assertEquals(regId, registration.getStringExtra("registration_id"));

        runService(registration);
        // The flag turns true only after the server answered the POST with JSON.
        await(() -> GCMRegistrar.isRegisteredOnServer(app));
        // The server stores the name and then the email per id; the name sent is the app's title.
        assertEquals("Finger Blood Presure", StubServer.devices.get(regId)[0]);
        assertEquals("user@example.com", StubServer.devices.get(regId)[1]);

        // With an id but not on the server, the next resume sends the id in the background.
        StubServer.devices.clear();
        GCMRegistrar.setRegisteredOnServer(app, false);
        // Pausing and resuming runs the main screen's resume path again with the flag cleared.
        main.pause().resume();
        await(() -> StubServer.devices.containsKey(regId));

        // The unregistered extra makes the service call onUnregistered. That call must post
        // unregister=1, so the server drops the id and the flag clears.
        runService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("unregistered", regId));
        await(() -> !GCMRegistrar.isRegisteredOnServer(app));
        assertFalse(StubServer.devices.containsKey(regId));
    }

    @Test
    public void messageIsBroadcastWakesAndNotifies() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupActivity(MainActivity.class);
        // The message action reaches onMessage. The price extra carries the text expected in both
        // the notification and the broadcast.
        runService(new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("price", "New offer"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).size() == 1);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New offer", shadowOf(notification).getContentText());
        assertEquals("Finger Blood Presure", shadowOf(notification).getContentTitle());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The first broadcast must be the app's display action, carrying the same text under
        // EXTRA_MESSAGE.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, broadcast.getAction());
        assertEquals("New offer", broadcast.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
        // The wake lock taken for the message must be released once handling is done.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void withoutNetworkAlertsAndRegistersNothing() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // A null active network makes the main screen's connection check fail before any
        // registration starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
