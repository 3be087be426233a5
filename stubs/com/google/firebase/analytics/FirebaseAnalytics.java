// Stand-in for Firebase Analytics, which these machines cannot reach: it writes user properties and events to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, name + "=" + value);
    }

    /**
     * A null bundle throws here, unlike Firebase, which accepts null params.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name);
        for (String key : params.keySet()) event.append(' ').append(key).append('=').append(params.get(key));
        Log.i(TAG, event.toString());
    }
}
