/*
 * STAND-IN for the JW Player SDK's advertising schedule (see JWPlayerView).
 */
package com.longtailvideo.jwplayer.media.ads;

import java.util.List;

public class Advertising extends AdvertisingBase {
    private final AdSource source;
    private final List<AdBreak> schedule;

    public Advertising(AdSource source, List<AdBreak> schedule) {
        this.source = source;
        this.schedule = schedule;
    }

    public List<AdBreak> getSchedule() {
        return schedule;
    }
}
