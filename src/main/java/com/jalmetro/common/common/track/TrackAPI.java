package com.jalmetro.common.common.track;

import android.content.Context;

import com.jalmetro.common.common.track.exceptions.InvalidDataException;
import com.jalmetro.common.common.utils.LogUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps tracked events in memory and posts them as a JSON array to {@code <url>/events} on
 * flush; the filter configurations come from {@code <url>/config}. The url is the system property
 * jalmetro.track.url, else {@link #DEFAULT_URL}. All network work runs on one background thread.
 */
public class TrackAPI {
    private static final String TAG = "common.TrackAPI";
    private static final String DEFAULT_URL = "http://track.agriservice.example/track";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static TrackAPI sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TrackAPI");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<JSONObject> mEvents = new ArrayList<>();
    private volatile JSONObject mFilterConfigurations;
    private volatile Long mUserId;

    private TrackAPI() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadFilterConfigurations();
            }
        });
    }

    public static synchronized TrackAPI sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TrackAPI();
        }
        return sInstance;
    }

    private static String url() {
        return System.getProperty("jalmetro.track.url", DEFAULT_URL);
    }

    /**
     * @param userId a number, or null to track anonymously from now on
     * @throws NumberFormatException when userId is not a number
     */
    public void setUserId(String userId) {
        mUserId = userId == null ? null : Long.valueOf(userId);
    }

    public JSONObject getFilterConfigurations() {
        return mFilterConfigurations;
    }

    public void track(String event, JSONObject properties) throws InvalidDataException {
        record(event, properties, mUserId, System.currentTimeMillis());
    }

    /**
     * Like track, with the user id and time of this call, but recorded on the background thread
     * and sent from there at once, with whatever else is waiting.
     */
    public void trackAsync(final String event, final JSONObject properties) {
        final Long userId = mUserId;
        final long time = System.currentTimeMillis();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    record(event, properties, userId, time);
                } catch (InvalidDataException e) {
                    LogUtil.w(TAG, "trackAsync " + e);
                }
            }
        });
        flush();
    }

    private void record(String event, JSONObject properties, Long userId, long time) throws InvalidDataException {
        if (event == null || event.length() == 0) {
            throw new InvalidDataException("event name is empty");
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put("event", event);
            jo.put("distinct_id", userId == null ? JSONObject.NULL : String.valueOf(userId));
            jo.put("time", time);
            jo.put("properties", properties == null ? new JSONObject() : new JSONObject(properties.toString()));
            synchronized (mEvents) {
                mEvents.add(jo);
            }
        } catch (JSONException e) {
            throw new InvalidDataException("invalid properties " + e);
        }
    }

    /**
     * Sends every recorded event in the background. Events that fail to go out are kept for the
     * next flush.
     */
    public void flush() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mFilterConfigurations == null) {
                    loadFilterConfigurations();
                }
                List<JSONObject> events;
                synchronized (mEvents) {
                    events = new ArrayList<>(mEvents);
                    mEvents.clear();
                }
                if (events.isEmpty()) {
                    return;
                }
                try {
                    Request request = new Request.Builder().url(url() + "/events")
                            .post(RequestBody.create(JSON, new JSONArray(events).toString())).build();
                    Response response = mClient.newCall(request).execute();
                    response.body().close();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                } catch (IOException | RuntimeException e) {
                    LogUtil.w(TAG, "flush fail " + e);
                    synchronized (mEvents) {
                        mEvents.addAll(0, events);
                    }
                }
            }
        });
    }

    private void loadFilterConfigurations() {
        try {
            Response response = mClient.newCall(new Request.Builder().url(url() + "/config").build()).execute();
            String body = response.body().string();
            if (response.isSuccessful()) {
                mFilterConfigurations = new JSONObject(body);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            LogUtil.w(TAG, "load filter configurations fail " + e);
        }
    }

    /**
     * Copies every key of from into into, replacing values already there.
     */
    public static void mergeJSONObject(JSONObject from, JSONObject into) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }
}
