/*
 * STAND-IN for the JW Player SDK's player view, which no registry serves: a plain player that
 * lets the app's JwPlayer run. It plays the playlist's file with android.media.MediaPlayer on a
 * SurfaceView, plays the ad breaks of the advertising schedule as placeholder breaks of
 * AD_SECONDS (pre-rolls before the content, mid-rolls at their offset in seconds, post-rolls after
 * it) and reports play, pause, seek, time (every second), complete, buffer, error, fullscreen and
 * ad events to the listeners, posted on the main thread in the order they happen. A tap on the
 * view or its play/pause control toggles playing. Positions and durations are in seconds; a
 * destroyed view still answers the last ones it had. Only the members the app calls exist.
 */
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.Advertising;

import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends FrameLayout {

    /**
     * Each break lasts this many seconds whatever its tag, while JW Player plays the ad its VAST
     * tag returns for that ad's own length.
     */
    public static final int AD_SECONDS = 10;

    public interface Listener<E> {
        void on(E event);
    }

    /**
     * What a listener is told: the position (seconds) and the fullscreen state.
     */
    public static class Event {
        private final double position;
        private final boolean fullscreen;

        Event(double position, boolean fullscreen) {
            this.position = position;
            this.fullscreen = fullscreen;
        }

        public double getPosition() {
            return position;
        }

        public boolean getFullscreen() {
            return fullscreen;
        }
    }

    /**
     * adError and adSkipped are kept but never fired here, and there is no skip control, whereas
     * JW Player reports failed and skipped ads.
     */
    private final List<Listener<Event>> pause = new ArrayList<>(), play = new ArrayList<>(), error = new ArrayList<>(),
            complete = new ArrayList<>(), buffer = new ArrayList<>(), adPlay = new ArrayList<>(), adError = new ArrayList<>(),
            adSkipped = new ArrayList<>(), adTime = new ArrayList<>(), adComplete = new ArrayList<>(), seeked = new ArrayList<>(),
            time = new ArrayList<>(), fullscreenListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdBreak> pendingBreaks = new ArrayList<>();
    private final SurfaceView surface;
    private final TextView control;
    private MediaPlayer mediaPlayer;
    private PlayerConfig config;
    private boolean prepared, wantPlay, playing, contentDone, fullscreen;
    private int adSecond = -1;
    private double pendingSeek = -1, lastPosition, lastDuration;

    public JWPlayerView(Context context) {
        this(context, null);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        control = new TextView(context);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(0xCC000000);
        control.setPadding(24, 12, 24, 12);
        control.setOnClickListener(v -> toggle());
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        setOnClickListener(v -> toggle());
        showControl();
    }

    private void toggle() {
        if (wantPlay) pause();
        else play();
    }

    private void showControl() {
        control.setText(wantPlay ? "Duraklat" : "Oynat");
    }

    public void addOnPauseListener(Listener<Event> l) { pause.add(l); }
    public void addOnPlayListener(Listener<Event> l) { play.add(l); }
    public void addOnErrorListener(Listener<Event> l) { error.add(l); }
    public void addOnCompleteListener(Listener<Event> l) { complete.add(l); }
    public void addOnBufferListener(Listener<Event> l) { buffer.add(l); }
    public void addOnAdPlayListener(Listener<Event> l) { adPlay.add(l); }
    public void addOnAdErrorListener(Listener<Event> l) { adError.add(l); }
    public void addOnAdSkippedListener(Listener<Event> l) { adSkipped.add(l); }
    public void addOnAdTimeListener(Listener<Event> l) { adTime.add(l); }
    public void addOnAdCompleteListener(Listener<Event> l) { adComplete.add(l); }
    public void addOnSeekedListener(Listener<Event> l) { seeked.add(l); }
    public void addOnTimeListener(Listener<Event> l) { time.add(l); }
    public void addOnFullscreenListener(Listener<Event> l) { fullscreenListeners.add(l); }

    private void fire(List<Listener<Event>> listeners, double position) {
        Event event = new Event(position, fullscreen);
        List<Listener<Event>> told = new ArrayList<>(listeners);
        handler.post(() -> {
            for (Listener<Event> l : told) l.on(event);
        });
    }

    public void setup(PlayerConfig playerConfig) {
        config = playerConfig;
        if (config.getAdvertising() instanceof Advertising)
            pendingBreaks.addAll(((Advertising) config.getAdvertising()).getSchedule());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeek >= 0) seek(pendingSeek);
            if (wantPlay) play();
        });
        mediaPlayer.setOnCompletionListener(mp -> finishContent());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fire(error, 0);
            return true;
        });
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        try {
            mediaPlayer.setDataSource(config.getPlaylist().get(0).getFile());
            fire(buffer, 0);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fire(error, 0);
        }
        if (config.isAutostart()) play();
    }

    /**
     * Starts the content, after its pending pre-roll breaks.
     */
    public void play() {
        wantPlay = true;
        showControl();
        if (adSecond >= 0 || playing) return;
        AdBreak pre = nextBreak("pre");
        if (pre != null) {
            playAd(pre.getSource(), pre.getTag());
            return;
        }
        if (!prepared || mediaPlayer == null) return;
        mediaPlayer.start();
        playing = true;
        fire(play, getPosition());
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        wantPlay = false;
        showControl();
        if (!playing) return;
        mediaPlayer.pause();
        playing = false;
        handler.removeCallbacks(tick);
        fire(pause, getPosition());
    }

    public void seek(double position) {
        if (!prepared) {
            pendingSeek = position;
            return;
        }
        pendingSeek = -1;
        mediaPlayer.seekTo((int) (position * 1000));
        fire(seeked, position);
    }

    public double getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() / 1000.0 : lastPosition;
    }

    public double getDuration() {
        return prepared ? mediaPlayer.getDuration() / 1000.0 : lastDuration;
    }

    /**
     * Only records the flag and notifies listeners: the layout stays as it is and rotate is
     * ignored, whereas JW Player switches its view to fullscreen.
     */
    public void setFullscreen(boolean fullscreen, boolean rotate) {
        this.fullscreen = fullscreen;
        fire(fullscreenListeners, getPosition());
    }

    /**
     * Plays an ad break now, pausing the content for it.
     */
    public void playAd(AdSource source, String tag) {
        if (adSecond >= 0) return;
        if (playing) {
            mediaPlayer.pause();
            playing = false;
        }
        handler.removeCallbacks(tick);
        adSecond = 0;
        fire(adPlay, 0);
        handler.postDelayed(tick, 1000);
    }

    private AdBreak nextBreak(String offset) {
        for (AdBreak b : pendingBreaks) {
            if (b.getOffset().equals(offset)) {
                pendingBreaks.remove(b);
                return b;
            }
        }
        return null;
    }

    private void finishContent() {
        if (contentDone) return;
        contentDone = true;
        playing = false;
        handler.removeCallbacks(tick);
        fire(complete, getPosition());
        AdBreak post = nextBreak("post");
        if (post != null) playAd(post.getSource(), post.getTag());
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (adSecond >= 0) {
                adSecond++;
                fire(adTime, adSecond);
                if (adSecond >= AD_SECONDS) {
                    adSecond = -1;
                    fire(adComplete, AD_SECONDS);
                    if (wantPlay && !contentDone) play();
                    return;
                }
            } else if (playing) {
                double position = getPosition();
                fire(time, position);
                AdBreak mid = nextBreak(String.valueOf((int) position));
                if (mid != null) {
                    playAd(mid.getSource(), mid.getTag());
                    return;
                }
                if (getDuration() > 0 && position >= getDuration()) {
                    finishContent();
                    return;
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
        pause();
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        lastPosition = getPosition();
        lastDuration = getDuration();
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        playing = false;
    }
}
