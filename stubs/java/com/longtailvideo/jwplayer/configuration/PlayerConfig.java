/*
 * STAND-IN for the JW Player SDK's player configuration (see JWPlayerView): the playlist, the
 * advertising schedule and autostart.
 */
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public class PlayerConfig {
    private final List<PlaylistItem> playlist;
    private final AdvertisingBase advertising;
    private final boolean autostart;

    private PlayerConfig(Builder b) {
        playlist = b.playlist;
        advertising = b.advertising;
        autostart = b.autostart;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public AdvertisingBase getAdvertising() {
        return advertising;
    }

    public boolean isAutostart() {
        return autostart;
    }

    public static class Builder {
        private List<PlaylistItem> playlist;
        private AdvertisingBase advertising;
        private boolean autostart;

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder advertising(AdvertisingBase advertising) {
            this.advertising = advertising;
            return this;
        }

        public Builder autostart(boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
