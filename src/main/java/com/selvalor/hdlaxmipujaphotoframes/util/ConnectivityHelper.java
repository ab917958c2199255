/*
 * Reports whether a network is connected, and refreshes the cached cross-promotion feed in the
 * background. isOnline reads the active network from ConnectivityManager. fetchCrossPromo
 * downloads the URL from the crosspromo_url resource on a new thread and stores the body and a
 * timestamp through PrefsHelper, where readers find them later.
 */
package com.selvalor.hdlaxmipujaphotoframes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.selvalor.hdlaxmipujaphotoframes.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class ConnectivityHelper {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Having no active network counts as offline, and so does a network that exists but is not
        // yet connected.
        return info != null && info.isConnected();
    }

    /**
     * Fetches the feed off the main thread. On HTTP 200 the body is cached under "crossapps" and
     * the time under "lats_sync_time"; on any failure the cache stays as it was.
     */
    public static void fetchCrossPromo(Context context) {
        // The thread keeps only the application context, so it holds no reference to the activity
        // that started it.
        final Context appContext = context.getApplicationContext();
        final String feedUrl = appContext.getString(R.string.crosspromo_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token; an empty body makes next() throw, which the catch
                    // below logs.
                    Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    PrefsHelper.putString(appContext, "crossapps", body.next());
                    body.close();
                    // The time is written after the body, so a nonzero time means the body from
                    // that fetch is already stored.
                    PrefsHelper.putLong(appContext, "lats_sync_time", System.currentTimeMillis());
                } catch (Exception e) {
                    // Every failure ends here, from a bad URL to a dropped connection, and nothing
                    // is retried.
                    Log.e("ConnectivityHelper", "fetchCrossPromo: " + e);
                }
            }
        }).start();
    }
}
