/*
 * get and post both go through request. That method fixes the full URL when it is called and
 * returns a cold Observable. Each subscription opens a fresh connection on the IO scheduler, reads
 * the whole body and parses it with Gson into the caller's type. The result or error is delivered
 * on the main thread.
 */
package com.weldanix.shoppingguide.util.net;

import android.content.Context;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's back end: JSON over HTTP from the base URL in the settings (R.string.api_base_url
 * unless the preference "api_base_url" names another), read off the main thread and handed back
 * on it. An answer with an error status fails with the back end's message.
 */
public class ApiClient {
    public static final String PREFS = "settings";
    public static final String KEY_BASE_URL = "api_base_url";

    /**
     * The saved preference wins over the resource; tests write a local server's URL here.
     */
    public static String baseUrl(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, context.getString(R.string.api_base_url));
    }

    /**
     * UTF-8 is always supported, so the checked encoding exception is turned into an unchecked
     * one.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> Observable<T> get(Context context, String path, Type type) {
        return request(context, "GET", path, type);
    }

    public static <T> Observable<T> post(Context context, String path, Type type) {
        return request(context, "POST", path, type);
    }

    private static <T> Observable<T> request(Context context, final String method, String path, final Type type) {
        // The path is appended as it stands, so the base URL must end with a slash or the path
        // must start with one.
        final String url = baseUrl(context.getApplicationContext()) + path;
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws IOException {
                // This runs only on subscription; building the Observable opens nothing.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try {
                    int status = connection.getResponseCode();
                    // For statuses of 400 and up, getInputStream would throw, so the error stream
                    // is read instead.
                    String body = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
                    if (status >= 400) {
                        // The error body must be a JSON object with a string "msg"; any other body
                        // throws while parsing, and that error also reaches the subscriber.
                        throw new IOException(JsonParser.parseString(body).getAsJsonObject().get("msg").getAsString());
                    }
                    // Passing a TypeToken's type lets callers ask for generic results such as
                    // lists.
                    T result = new Gson().fromJson(body, type);
                    return result;
                } finally {
                    // Disconnects on success and on every error path.
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
