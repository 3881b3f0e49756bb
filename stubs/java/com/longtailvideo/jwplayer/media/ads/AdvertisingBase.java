/*
 * STAND-IN for the JW Player SDK's advertising settings (see JWPlayerView): the skip texts and
 * offset.
 */
package com.longtailvideo.jwplayer.media.ads;

public class AdvertisingBase {
    private String skipText;
    private String skipMessage;
    private int skipOffset;

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    /**
     * Stored only; JW Player shows a skip button.
     */
    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }

    public void setSkipMessage(String skipMessage) {
        this.skipMessage = skipMessage;
    }
}
