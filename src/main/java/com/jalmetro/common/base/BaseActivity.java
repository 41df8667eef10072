/*
 * Records analytics for activities that implement ScreenTrackerAssistant, sending a "pageStart"
 * event from onStart and a "click" event from dispatchTouchEvent. onStart builds page_url and
 * referrer_url from a static last-screen value that every activity instance shares and updates, so
 * the referrer reflects whichever activity started most recently. Click tracking reads the filter
 * configuration that TrackAPI returns and looks up the tags listed under click, then the raw
 * screen url, then by_tag. It finds the smallest visible tagged view under the touch point and
 * sends the event asynchronously, without ever consuming the touch.
 */
package com.jalmetro.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetro.common.common.track.ScreenTrackerAssistant;
import com.jalmetro.common.common.track.TrackAPI;
import com.jalmetro.common.common.track.exceptions.InvalidDataException;
import com.jalmetro.common.common.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity, which does something in common for all the activities of application,
 * like automatic tracking page_url when activity starts. And detect click event
 * to track the click action.<br/>
 *<br/>
 * An activity which implements {@link ScreenTrackerAssistant} will be auto-tracked when starting.
 */
public class BaseActivity extends FragmentActivity
{
    private static final String TAG = BaseActivity.class.getPackage().getName() + ".BaseActivity";
    /**
     * Static, so it is shared by all activities of the process; each onStart overwrites it, and
     * the next started screen reads it as its referrer.
     */
    private static String mLastScreenUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Activities without ScreenTrackerAssistant send nothing, but their canonical class name
        // still becomes the next screen's referrer.
        if (this instanceof ScreenTrackerAssistant) {
            try {
                TrackAPI trackAPI = TrackAPI.sharedInstance(this);
                JSONObject properties = new JSONObject();
                String screenUrl = ((ScreenTrackerAssistant)this).getScreenUrl();
                // When getScreenUrl returns null, no pageStart event is sent, yet mLastScreenUrl
                // is set to null below, so the next screen gets no referrer_url.
                if (screenUrl != null) {
                    // The package of the runtime class is prefixed, e.g. package com.x.ui with
                    // screen url "Home" gives "com.x.ui.Home"; the click path below uses the
                    // unprefixed value.
                    screenUrl = getClass().getPackage().getName() + "." + screenUrl;

                    properties.put("page_url", screenUrl);
                    if (mLastScreenUrl != null)
                        properties.put("referrer_url", mLastScreenUrl);

                    JSONObject extraProper = ((ScreenTrackerAssistant)this).getTrackProperties();
                    if (extraProper != null) {
                        // Extra properties from the activity are combined with page_url and
                        // referrer_url before tracking.
                        TrackAPI.mergeJSONObject(extraProper, properties);
                    }

                    trackAPI.track("pageStart", properties);
                }

                // update page_url as referrer_url
                mLastScreenUrl = screenUrl;
            } catch (JSONException | InvalidDataException e) {
                // An InvalidDataException from track also skips the mLastScreenUrl update, leaving
                // the previous referrer in place.
                LogUtil.w(TAG, "onStart track fail " + e);
            }
        } else {
            // treat this class name as referrer_url
            mLastScreenUrl = getClass().getCanonicalName();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Detect touch event to track the click event for this activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // sending event only on action up
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (!(this instanceof ScreenTrackerAssistant)) {
                LogUtil.d(TAG, "dispatchTouchEvent "
                        + getClass().getSimpleName() + " has to implement ScreenTrackerAssistant for tracking");
                return super.dispatchTouchEvent(event);
            }

            // This is the raw value without the package prefix used in onStart, so the click
            // configuration is keyed by the unprefixed url.
            String screenUrl = ((ScreenTrackerAssistant)this).getScreenUrl();
            if (screenUrl == null) {
                LogUtil.w(TAG, "dispatchTouchEvent invalid screen url of " + getClass().getCanonicalName());
                return super.dispatchTouchEvent(event);
            }

            // get filter configurations for all activities
            TrackAPI trackAPI = TrackAPI.sharedInstance(BaseApplication.getAppContext());
            // The configuration is walked as click, then screen url, then by_tag; a missing or
            // empty level at any step ends tracking and passes the touch on untouched.
            JSONObject configs = trackAPI.getFilterConfigurations();
            if ((configs == null) || (configs.length() < 1)) {
                LogUtil.v(TAG, "dispatchTouchEvent no events are needed to track");
                return super.dispatchTouchEvent(event);
            }

            JSONObject joClickConfigs = configs.optJSONObject("click");
            if ((joClickConfigs == null) || (joClickConfigs.length() < 1)) {
                LogUtil.v(TAG, "dispatchTouchEvent no click events are needed to track");
                return super.dispatchTouchEvent(event);
            }

            // get filters for current activity
            JSONObject joActivityConfigs = joClickConfigs.optJSONObject(screenUrl);
            if ((joActivityConfigs == null) || (joActivityConfigs.length() < 1)) {
                LogUtil.v(TAG, "dispatchTouchEvent no events are needed to track for " + screenUrl);
                return super.dispatchTouchEvent(event);
            }

            // get tags of views which need to be tracked
            JSONArray jaTags2Track = joActivityConfigs.optJSONArray("by_tag");
            if ((jaTags2Track == null) || (jaTags2Track.length() < 1)) {
                LogUtil.v(TAG, "dispatchTouchEvent no tags are needed to track");
                return super.dispatchTouchEvent(event);
            }

            // root view of current activity
            View rootView = findViewById(android.R.id.content);
            // Assumes the content frame is a ViewGroup with at least one child, the activity's own
            // layout root.
            rootView = ((ViewGroup)rootView).getChildAt(0);
            View clickedView = null;
            int clickedViewH = 0, clickedViewW = 0;
            int[] location = new int[]{0, 0};
            // Raw screen coordinates are used so they can be compared directly with
            // getLocationOnScreen results.
            int clickX = (int)event.getRawX();
            int clickY = (int)event.getRawY();
            String tag;
            // Each listed tag is resolved to one view through findViewWithTag, and a hit test
            // follows with inclusive bounds: a view at left 10 with width 100 matches clickX from
            // 10 to 110.
            for (int i = 0; i < jaTags2Track.length(); i++) {
                tag = jaTags2Track.optString(i);
                if (tag != null) {
                    View view = rootView.findViewWithTag(tag);
                    if (view != null) {
                        view.getLocationOnScreen(location);
                        int left = location[0];
                        int top = location[1];

                        // click event should be in the range of a visible view
                        if ((view.getVisibility() == View.VISIBLE)
                                && ((top <= clickY) && (clickY <= top + view.getHeight())
                                &&  (left <= clickX) && (clickX <= left + view.getWidth()))) {

                            // prefer the smaller view when several views match
                            if ((clickedView == null) || (clickedViewW > view.getWidth())
                                    || (clickedViewH > view.getHeight()))
                            {
                                // A candidate replaces the current match if it is narrower or
                                // shorter, not necessarily both. A current 200x50 view is replaced
                                // by a 100x80 one, so with overlapping views the result can depend
                                // on tag order.
                                clickedView = view;
                                clickedViewW = view.getWidth();
                                clickedViewH = view.getHeight();
                            }
                        }
                    }
                }
            }

            // track the click for found view
            if (clickedView == null) {
                LogUtil.v(TAG, "dispatchTouchEvent no match view for the click event");
            } else {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("page_url", screenUrl);
                    // The tag found on the view is reported, which is the configured tag string
                    // that matched.
                    properties.put("item_tag", clickedView.getTag());

                    // track in the background
                    TrackAPI.sharedInstance(this).trackAsync("click", properties);
                } catch(JSONException e) {
                    LogUtil.w(TAG, "dispatchTouchEvent track fail " + e);
                }
            }
        }

        // The event is always forwarded to the normal dispatch, so tracking never changes how
        // touches are handled.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns the activity itself as a Context for subclasses.
     */
    protected Context getContext() {
        return this;
    }
}
