/*
 * Interface through which a screen supplies its URL and JSON tracking properties.
 */
package com.jalmetro.common.common.track;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenTrackerAssistant {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
