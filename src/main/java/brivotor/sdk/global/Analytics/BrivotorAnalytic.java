/*
 * Collects an event name, a page-view flag and string parameters through chained setters, then
 * sendEvent writes them as one info log line. Nothing is written unless setLoggable(true) was
 * called first, and the constructor does not keep its context.
 */
package brivotor.sdk.global.Analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Builds an analytics event. The analytics service is not part of this app: sendEvent hands the
 * event to a stand-in, a log line.
 */
public class BrivotorAnalytic {
    private static final String TAG = "BrivotorAnalytic";
    private final Bundle parameters = new Bundle();
    private boolean isPageView;
    private boolean loggable;
    private String eventName;

    public BrivotorAnalytic(Context context) {
    }

    public BrivotorAnalytic setIsPageView(boolean isPageView) {
        this.isPageView = isPageView;
        return this;
    }

    public BrivotorAnalytic setLoggable(boolean loggable) {
        this.loggable = loggable;
        return this;
    }

    public BrivotorAnalytic setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public BrivotorAnalytic addParameter(String key, String value) {
        // Bundle.putString replaces any earlier value under the same key, so only the last value
        // given for a key is logged.
        parameters.putString(key, value);
        return this;
    }

    public void sendEvent() {
        if (loggable)
            Log.i(TAG, (isPageView ? "pageView " : "event ") + eventName + " " + parameters);
    }
}
