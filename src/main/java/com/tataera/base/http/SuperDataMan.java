package com.tataera.base.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Base of the data managers: holds the application context, loads JSON from the server and keeps
 * the app's own records.
 */
public class SuperDataMan {

    private static final String PREFERENCES = "super_data_man";
    private static final String MARKET_SCORED = "market_scored";

    protected static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * GETs url off the main thread and parses the answer as type. The listener is called on the
     * main thread: onComplete(url, result), or onFail(url, message) on an error or an answer other
     * than 200.
     */
    protected void handle(final String url, final Type type, final HttpModuleHandleListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Object result = get(url, type);
                main.post(() -> listener.onComplete(url, result));
            } catch (Exception e) {
                main.post(() -> listener.onFail(url, e.toString()));
            }
        }).start();
    }

    private static Object get(String url, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }

    // The rate prompt may show until the user has rated the app once.
    public static boolean canToMarketScores() {
        return !preferences().getBoolean(MARKET_SCORED, false);
    }

    public static void setMarketScored() {
        preferences().edit().putBoolean(MARKET_SCORED, true).apply();
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
