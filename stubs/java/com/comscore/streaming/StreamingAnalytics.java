/*
 * STAND-IN for the comScore streaming SDK (see AssetMetadata): a playback session that keeps its
 * metadata and state and hands each event to a log line instead of the measurement service.
 */
package com.comscore.streaming;

import android.util.Log;

public class StreamingAnalytics {
    private static final String TAG = "StreamingAnalytics";
    private String playerName, playerVersion, implementationId, projectId;
    private AssetMetadata metadata;
    private String state = "idle";

    public void createPlaybackSession() {
        state = "idle";
        metadata = null;
    }

    public void setMediaPlayerName(String name) {
        playerName = name;
    }

    public void setMediaPlayerVersion(String version) {
        playerVersion = version;
    }

    public void setImplementationId(String id) {
        implementationId = id;
    }

    public void setProjectId(String id) {
        projectId = id;
    }

    public void setMetadata(AssetMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Each notify call only overwrites the state with its event name and logs it; this stub checks
     * no order of events.
     */
    private void event(String event) {
        state = event;
        Log.i(TAG, playerName + " " + playerVersion + " " + implementationId + "/" + projectId + " " + event + " " + metadata);
    }

    public void notifyPlay() { event("play"); }
    public void notifyPause() { event("pause"); }
    public void notifyEnd() { event("end"); }
    public void notifyBufferStart() { event("bufferStart"); }
    public void notifyBufferStop() { event("bufferStop"); }
    public void notifySeekStart() { event("seekStart"); }
    public void startFromPosition(long millis) { event("position " + millis); }
    public void setDvrWindowLength(long millis) { event("dvrWindow " + millis); }
    public void startFromDvrWindowOffset(long millis) { event("dvrOffset " + millis); }
}
