/*
 * STAND-IN for the JW Player SDK's ad types (see JWPlayerView).
 */
package com.longtailvideo.jwplayer.media.ads;

public enum AdType {
    LINEAR, NONLINEAR
}
