// Stand-in for JPush's Android SDK (not served by any registry): keeps a locally generated
// registration id and announces it, and defines the broadcast contract that a push server
// (or a test standing in for it) uses to reach the app's JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

public class JPushInterface {

    /** The one action of every JPush broadcast; the kind of event is in {@link #EXTRA_EVENT}. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    /** Extra (String) naming the event: one of the EVENT_* values. */
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EVENT_REGISTRATION = "registration";
    public static final String EVENT_MESSAGE_RECEIVED = "message";
    public static final String EVENT_NOTIFICATION_RECEIVED = "notification_received";
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";

    /** String: the registration id (registration event). */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** String: the custom message's text (message event). */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** String: the notification's extras as a JSON object string (notification events). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** String: the notification's text (notification events). */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** int: the notification builder id (notification events). */
    public static final String EXTRA_NOTIFICATION_BUILDER_ID = "cn.jpush.android.NOTIFICATION_BUILDER_ID";

    private static final String TAG = "JPush";
    private static final String PREFS = "cn.jpush.android.prefs";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * On the first call for this installation, creates a random registration id, keeps it and
     * broadcasts it to the app's own receiver (which calls onRegister). Later calls keep the id.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs(app);
        String id = prefs.getString(KEY_REGISTRATION_ID, "");
        if (id.length() > 0) {
            log("init: already registered as " + id);
            return;
        }
        id = newRegistrationId();
        prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        log("init: registered as " + id);

        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtra(EXTRA_EVENT, EVENT_REGISTRATION);
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        app.sendBroadcast(intent);
    }

    /** The id created by {@link #init}, or "" before that. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String newRegistrationId() {
        byte[] bytes = new byte[10];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
