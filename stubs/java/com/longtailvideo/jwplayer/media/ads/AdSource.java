/*
 * STAND-IN for the JW Player SDK's ad source kinds (see JWPlayerView).
 */
package com.longtailvideo.jwplayer.media.ads;

public enum AdSource {
    VAST
}
