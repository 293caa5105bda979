/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the real one asks Google Play services
 * for a registration token, and a Robolectric run has none): the token is a random id made once
 * per app and kept in the app's own preferences ("com.google.firebase.messaging.stand_in"), handed
 * out through a completed Task. Only the members the app calls. It is set up as the real library
 * is, by its content provider (com.google.firebase.provider.FirebaseInitProvider, declared in the
 * manifest), never by the app.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging.stand_in";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;
    private static Context context;

    private FirebaseMessaging() {
    }

    /** Called by FirebaseInitProvider: the token is kept in this context's preferences. */
    public static synchronized void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static synchronized FirebaseMessaging getInstance() {
        // On a device the provider has run at the process start. Robolectric creates a provider of
        // the manifest only when it is first asked for (once per application), so it is asked for.
        Application app = ActivityThread.currentApplication();
        if (app != null) {
            ContentProviderClient client = app.getContentResolver()
                    .acquireContentProviderClient(app.getPackageName() + ".firebaseinitprovider");
            if (client != null) client.close();
        }
        if (context == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }
}
