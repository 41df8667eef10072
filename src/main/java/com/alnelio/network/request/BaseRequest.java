/*
 * Wraps one OkHttp Request and reports its outcome once per enqueue to a Listener on the main
 * thread. enqueue creates a fresh Call, and OkHttp runs its callback on a background thread. That
 * callback sorts the outcome into a network, HTTP or parse error code, or a Gson-parsed result,
 * and hands it to deliver. deliver posts to the main looper and checks the Call's cancel state
 * only then, so a call canceled after its response arrived still reports ERROR_CANCELED. One
 * instance may be enqueued more than once, and every call reports to the same listener.
 */
package com.alnelio.network.request;

import android.os.Handler;
import android.os.Looper;

import com.alnelio.network.utils.LogUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * One POST whose JSON answer is parsed into T and handed to the listener on the main thread.
 */
public class BaseRequest<T> {

    /**
     * Codes passed to Listener.onFailure; deliver treats 0 as "no error", so none of these may
     * ever be 0.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_PARSE = 3;
    public static final int ERROR_CANCELED = 5;

    private static final String TAG = "BaseRequest";
    /**
     * One Gson shared by every request and every callback thread.
     */
    private static final Gson GSON = new Gson();

    /**
     * Always called on the main thread; this class passes false for isFromCache every time.
     */
    public interface Listener<T> {
        void onResponse(T result, boolean isFromCache);

        void onFailure(int errorCode, Request request);
    }

    private final Request request;
    private final Class<T> clazz;
    private final Listener<T> listener;

    public BaseRequest(Request request, Class<T> clazz, Listener<T> listener) {
        this.request = request;
        this.clazz = clazz;
        this.listener = listener;
    }

    public void enqueue(OkHttpClient client) {
        // Kept final so the posted runnable in deliver can read this call's cancel state later.
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                LogUtil.d(TAG, request.urlString() + " failed: " + e);
                deliver(call, null, ERROR_NETWORK);
            }

            @Override
            public void onResponse(Response response) {
                // On a non-2xx status the body is never read, so it is closed here to free the
                // connection.
                if (!response.isSuccessful()) {
                    LogUtil.d(TAG, request.urlString() + " answered HTTP " + response.code());
                    closeQuietly(response);
                    deliver(call, null, ERROR_HTTP);
                    return;
                }
                T result;
                try {
                    // string() reads the whole body; a stream that breaks mid-read throws
                    // IOException, which is reported as ERROR_NETWORK rather than a parse error.
                    String body = response.body().string();
                    LogUtil.d(TAG, request.urlString() + " -> " + body);
                    // Malformed JSON throws a RuntimeException subclass, caught below as
                    // ERROR_PARSE; an empty body makes fromJson return null, which the last line
                    // also maps to ERROR_PARSE.
                    result = GSON.fromJson(body, clazz);
                } catch (IOException e) {
                    deliver(call, null, ERROR_NETWORK);
                    return;
                } catch (RuntimeException e) {
                    deliver(call, null, ERROR_PARSE);
                    return;
                }
                // A parsed object goes out with code 0 (success); a null one, e.g. from body "",
                // goes out as ERROR_PARSE.
                deliver(call, result, result == null ? ERROR_PARSE : 0);
            }
        });
    }

    /**
     * Checks cancel first, then error code, then success: a canceled call whose network failed
     * reports ERROR_CANCELED, not ERROR_NETWORK.
     */
    private void deliver(final Call call, final T result, final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    listener.onFailure(ERROR_CANCELED, request);
                } else if (errorCode != 0) {
                    listener.onFailure(errorCode, request);
                } else {
                    listener.onResponse(result, false);
                }
            }
        });
    }

    /**
     * Close failures are swallowed because the outcome is already decided as ERROR_HTTP.
     */
    private static void closeQuietly(Response response) {
        try {
            response.body().close();
        } catch (IOException ignored) {
        }
    }
}
