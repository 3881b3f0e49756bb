/*
 * STAND-IN for the JW Player SDK's ad break (see JWPlayerView): its source, tag, offset ("pre",
 * "post" or seconds) and type.
 */
package com.longtailvideo.jwplayer.media.ads;

public class AdBreak {
    private final AdSource source;
    private final String tag;
    private final String offset;
    private AdType adType = AdType.LINEAR;

    private AdBreak(Builder b) {
        source = b.source;
        tag = b.tag;
        offset = b.offset;
    }

    public AdSource getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public String getOffset() {
        return offset;
    }

    /**
     * Stored only; every break plays as the same placeholder, whereas JW Player shows non-linear
     * ads over the content.
     */
    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public static class Builder {
        private AdSource source;
        private String tag;
        private String offset;

        public Builder source(AdSource source) {
            this.source = source;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder offset(String offset) {
            this.offset = offset;
            return this;
        }

        public AdBreak build() {
            return new AdBreak(this);
        }
    }
}
