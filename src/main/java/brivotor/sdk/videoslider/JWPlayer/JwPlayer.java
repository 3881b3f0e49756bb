/*
 * Wraps a JW Player view in a RelativeLayout that the host configures through setters and then
 * builds with init. init inflates the layout, sizes the player, builds VAST ad breaks from stored
 * ad settings, opens an analytics session and sets up a one-item playlist. On-demand videos get
 * pre, repeated mid, overlay and post breaks in adBreakList; live streams get only a pre-roll
 * there and keep mid and overlay rolls aside, to be fired from a per-second counter. Player event
 * listeners share the ad flags, two timers and the analytics session, and report play, pause,
 * buffer, seek, end and ad changes. The host must call the setters, setActivity above all, before
 * init, forward lifecycle calls through start, stop, pause and resume, and call destroyJwPlayer
 * when done.
 */
package brivotor.sdk.videoslider.JWPlayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.google.gson.Gson;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.AdType;
import com.longtailvideo.jwplayer.media.ads.Advertising;
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.Cache.LikeItem;
import brivotor.sdk.global.Cache.ViewedVideo;
import brivotor.sdk.global.Constants;
import brivotor.sdk.global.DateUtils;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.ConfigBase.VideoPlayerAds;
import brivotor.sdk.models.Models.Enums.AdsType;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.ApplicationsWebUrls;
import brivotor.sdk.models.Models.Enums.TiakChannels;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.Preferences;

public class JwPlayer extends RelativeLayout {

    private String TAG = "JwPlayer";

    /**
     * Built by configurationAds from adBreakList. init hands it to the player only when that list
     * holds at least one break, and the ad time listener writes the skip countdown into it.
     */
    private AdvertisingBase advertising;
    /**
     * Comes from the inflated layout and stays null until init runs, which is why the lifecycle
     * methods check it.
     */
    private JWPlayerView mPlayerView;
    /**
     * Must be set before init, which reads its window. It also decides whether the exit button
     * closes the screen or only leaves fullscreen.
     */
    private Activity activity;
    private String mVideoURL;
    /**
     * Supplies the description URL, the duration used to space mid and overlay breaks, and the
     * analytics metadata. When it is null, on-demand mid and overlay breaks are dropped.
     */
    private Article mArticle;
    /**
     * Passed together with categoryId to GlobalMethods.getCategoryZone to pick each ad tag.
     */
    private String nameForUrl = "";
    private String categoryId = "";
    private boolean autoStart = true;
    /**
     * Switches ad building to the live path and turns on the pause counter, the DVR offset and the
     * live ad counter.
     */
    private boolean isLive = false;
    /**
     * Read by init to size the player. Afterwards the fullscreen listener keeps it in step, but
     * only outside JwPlayerActivity.
     */
    private boolean isFullScreen = false;
    /**
     * Seconds before an ad can be skipped. init loads it from preferences, and the parsed ad
     * settings override it when they exist. A value of zero or less turns off the skip text and
     * the countdown.
     */
    private int skipOffset = 0;
    /**
     * Shown only in fullscreen while no ad plays, as set by exitButtonShowHide.
     */
    ImageView imvBtnExitPlayer;

    /**
     * Ordered VAST breaks for the playlist. It stays null when no ad settings parse, and addRoll
     * relies on configurationAds having created it.
     */
    LinkedList<AdBreak> adBreakList;

    /**
     * addRoll compares this only against 11 and 12; any other value falls to the BOLUM zones.
     */
    private int videoType;
    /**
     * Lets onPlay seek to the saved position once, on the first play event only.
     */
    private boolean isFirstLoad = true;
    /**
     * True from an ad start until it completes, errors or is skipped; while true, the exit button
     * stays hidden.
     */
    private boolean isAdsPlaying = false;
    /**
     * Position cache written by saveStatus and read once in onPlay.
     */
    private ViewedVideo viewedVideo;
    private String videoID;
    /**
     * Each player keeps its own metadata and ad state. init resets isSetMetadata and isAdsFinish.
     */
    private boolean isAdsFinish;
    /**
     * Analytics session. It stays null unless GlobalMethods.isNeedTiak() let initTiak create it,
     * so every listener checks it first.
     */
    private StreamingAnalytics sa;
    /**
     * Content metadata built by setMetadata and sent on the first content play of each session.
     */
    private ContentMetadata cm;
    /**
     * Rebuilt on every ad start and linked to cm.
     */
    private AdvertisementMetadata am;
    /**
     * When true, the next content play sends cm to the session. init and initTiak set it; sending
     * cm and seeking clear it.
     */
    private boolean isSetMetadata;
    RelativeLayout relLayJwPlayer;


    public JwPlayer(Context context) {
        super(context);
    }

    public JwPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JwPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JwPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads every value the setters store, so all setters must run first. The order inside
     * matters: ads and the analytics session are prepared before setup.
     */
    public void init() {
        // Installs a VM policy built with no detections, which replaces any VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The flag stays on the activity window; no method here clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        viewedVideo = GlobalMethods.getViewedVideo(getContext());
        // Arms metadata sending for the first content play, and starts as if no ad is pending.
        isSetMetadata = true;
        isAdsFinish = true;

        LayoutInflater.from(getContext()).inflate(R.layout.jw_player_layout, this, true);
        // Runs only on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            GlobalMethods.stopAudio(getContext());

        mPlayerView = findViewById(R.id.jwPlayer);

        relLayJwPlayer = findViewById(R.id.relLayJwPlayer);
        imvBtnExitPlayer = findViewById(R.id.imvBtnExitPlayer);
        imvBtnExitPlayer.setVisibility(GONE);

        if (isFullScreen) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            relLayJwPlayer.setLayoutParams(layoutParams);
            mPlayerView.setLayoutParams(layoutParams);
            mPlayerView.setFullscreen(true, true);
        } else {
            // Computes a 16:9 height with integer division done first. A 1080 px width gives
            // 1080/16 = 67, times 9 = 603 px rather than 607.
            int height = GlobalMethods.getScreenWidth(getContext()) / 16 * 9;
            RelativeLayout.LayoutParams inlineLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height);
            mPlayerView.setLayoutParams(inlineLayoutParams);
        }

        // Inside JwPlayerActivity the button saves the position and closes with RESULT_OK. When
        // the player is embedded, the button only leaves fullscreen, which then fires the
        // fullscreen listener.
        imvBtnExitPlayer.setOnClickListener(view -> {
            if (activity instanceof JwPlayerActivity) {
                saveStatus();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                mPlayerView.setFullscreen(false, true);
            }
        });

        // Preference fallback; configurationAds overwrites it whenever ad settings exist.
        skipOffset = Preferences.getInt(getContext(), ApiListEnums.SETTINGS_PRE_ROLL_SKIP_OFFSET.getType(), 0);
        // Must run before the config is built, because it fills adBreakList and advertising.
        configurationAds();

        PlaylistItem item = new PlaylistItem.Builder()
                .file(mVideoURL)
                .build();
        List<PlaylistItem> list = new ArrayList<>();
        list.add(item);

        PlayerConfig.Builder config = new PlayerConfig.Builder();
        // A missing or empty break list gives the player no advertising config; live mid and
        // overlay ads still play later through playAd. Autostart is forced off while
        // GlobalMethods.isShowInterstitialAd is set.
        PlayerConfig playerConfig = config
                .playlist(list)
                .advertising(adBreakList != null && adBreakList.size() > 0 ? advertising : null)
                .autostart(GlobalMethods.isShowInterstitialAd ? false : autoStart)
                .build();

        // The session and the listeners must exist before setup so the first events get reported.
        initTiak();
        addAllListener();
        mPlayerView.setup(playerConfig);
    }

    /**
     * Points the description_url parameter of an ad tag at this video's page. That page is the
     * article URL when it starts with http, otherwise the app domain joined to the relative
     * article URL, or the bare domain when there is no article URL. Example: domain D and article
     * URL /v/1 give description_url=D/v/1. Tags without that parameter, and null or empty tags,
     * come back unchanged.
     */
    private String getRollZoneWithDescriptionUrl(String rollZone) {
        if (rollZone != null && !rollZone.isEmpty()) {
            String url = ApplicationsWebUrls.getDomain(getContext().getApplicationInfo().packageName);
            if (mArticle != null && mArticle.getUrl() != null) {
                if (mArticle.getUrl().startsWith("http")) {
                    url = mArticle.getUrl();
                } else {
                    url = url + mArticle.getUrl();
                }
            }

            if (rollZone.contains("description_url")) {
                Uri uri = Uri.parse(rollZone);
                String descriptionUrlOld = uri.getQueryParameter("description_url");
                // Replaces the literal text description_url=<value> in the tag, using the value
                // the query parser returned.
                rollZone = rollZone.replace("description_url=" + descriptionUrlOld, "description_url=" + url);
            }
        }
        Log.i(TAG, "getRollZoneWithDescriptionUrl: "+rollZone);
        return rollZone;
    }


    /**
     * Parses the stored video ad settings and fills adBreakList and advertising. When parsing
     * yields null, both keep their earlier values, so a first init sets up no ads.
     */
    private void configurationAds() {
        String videoPlayerAdsResponse = Preferences.getString(getContext(), ApiListEnums.SETTINGS_VIDEO_PLAYER_ADS.getType(), "");
        Gson g = new Gson();
        VideoPlayerAds videoPlayerAds = g.fromJson(videoPlayerAdsResponse, VideoPlayerAds.class);
        if (videoPlayerAds != null) {
            VideoPlayerAds.Roll preRoll = videoPlayerAds.getPreRoll();
            VideoPlayerAds.Roll midRoll = videoPlayerAds.getMidRoll();
            VideoPlayerAds.Roll overlay = videoPlayerAds.getOverlay();
            VideoPlayerAds.Roll postRoll = videoPlayerAds.getPostRoll();

            // Overrides the preference value read in init, even with zero.
            skipOffset = videoPlayerAds.getSkipOffset();
            // A fresh list on every call, so breaks built earlier are dropped.
            adBreakList = new LinkedList<>();


            // For live streams the mid and overlay rolls are not put into adBreakList. They are
            // kept in liveMidRoll and liveOverlay and started from the time listener. If zones
            // is set but lacks "canliyayin", the ad unit becomes null and that roll never fires.
            // Only the pre-roll goes through addRoll and its isActive check.
            if (isLive) {
                if (midRoll != null) {
                    String rollZone = null;
                    if (midRoll.getZones() != null && !midRoll.getZones().isEmpty()) {
                        String zones = midRoll.getZones().toLowerCase();
                        if (zones.contains("canliyayin")) {
                            rollZone = GlobalMethods.getCategoryZone(getContext(), nameForUrl, categoryId, AdsType.ADS_MIDROLL_BOLUM);
                        }
                    } else {
                        // With no zones set, the BOLUM mid-roll zone is used and the roll's
                        // isActive is not consulted.
                        rollZone = GlobalMethods.getCategoryZone(getContext(), nameForUrl, categoryId, AdsType.ADS_MIDROLL_BOLUM);
                    }
                    rollZone = getRollZoneWithDescriptionUrl(rollZone);
                    midRoll.setAdUnit(rollZone);
                    // The whole roll is kept so the time listener can read its offset as the
                    // repeat interval in live seconds.
                    liveMidRoll = midRoll;
                    Log.i(TAG, "configurationAds: "+rollZone);
                }
                if (overlay != null) {
                    String rollZone = null;
                    if (overlay.getZones() != null && !overlay.getZones().isEmpty()) {
                        String zones = overlay.getZones().toLowerCase();
                        if (zones.contains("canliyayin")) {
                            rollZone = GlobalMethods.getCategoryZone(getContext(), nameForUrl, categoryId, AdsType.ADS_OVERLAY_BOLUM);
                        }
                    } else {
                        rollZone = GlobalMethods.getCategoryZone(getContext(), nameForUrl, categoryId, AdsType.ADS_OVERLAY_BOLUM);
                    }
                    rollZone = getRollZoneWithDescriptionUrl(rollZone);
                    overlay.setAdUnit(rollZone);
                    // Likewise, the overlay's offset sets how often it shows during live play.
                    liveOverlay = overlay;
                    Log.i(TAG, "configurationAds: "+rollZone);
                }

                // Live streams still get a regular pre-roll break through addRoll, which prefers
                // the CANLIYAYIN zone.
                addRoll(preRoll, "pre");
            } else {
                addRoll(preRoll, "pre");
                addRoll(midRoll, "mid");
                addRoll(overlay, "overlay");
                addRoll(postRoll, "post");
            }


            // Wraps the list even when it is empty; init then decides whether to use it.
            advertising = new Advertising(AdSource.VAST, adBreakList);
            try {
                // When the offset is zero or negative, skip text and skip offset are left unset.
                if (skipOffset > 0) {
                    advertising.setSkipText("Skip");
                    advertising.setSkipOffset(skipOffset);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the breaks for one roll kind (pre, mid, overlay or post) when the roll exists and is
     * active. It maps the kind, videoType and the roll's zones text to an AdsType, then asks
     * GlobalMethods.getCategoryZone for the VAST tag. Pre and post each become a single break; mid
     * and overlay become breaks repeated every roll offset in seconds.
     */
    private void addRoll(VideoPlayerAds.Roll roll, String rollName) {
        Log.i(TAG, "addRollDD: " + rollName);
        if (roll != null && roll.isActive()) {
            AdsType adsType = null;
            String rollZone = null;
            // Any other name leaves adsType null, so nothing is added.
            switch (rollName) {
                case "pre":
                    if (roll.getZones() != null && !roll.getZones().isEmpty()) {
                        // A special zone is chosen only when both the video kind and the zones
                        // text agree; otherwise BOLUM is used. Example: videoType 11 with zones
                        // "Fragman" gives ADS_PREROLL_FRAGMAN, while videoType 11 with zones
                        // "bolum" gives ADS_PREROLL_BOLUM.
                        String zones = roll.getZones().toLowerCase();
                        // Only the pre-roll checks isLive, and the live case wins over the video
                        // kind.
                        if (isLive && zones.contains("canliyayin"))
                            adsType = AdsType.ADS_PREROLL_CANLIYAYIN;
                        else if (videoType == 11 && zones.contains("fragman"))
                            adsType = AdsType.ADS_PREROLL_FRAGMAN;
                        else if (videoType == 12 && zones.contains("ozelvideo"))
                            adsType = AdsType.ADS_PREROLL_OZELVIDEO;
                        else
                            adsType = AdsType.ADS_PREROLL_BOLUM;
                    } else {
                        // Without zones the video kind alone decides, with the live case checked
                        // first.
                        if (isLive)
                            adsType = AdsType.ADS_PREROLL_CANLIYAYIN;
                        else {
                            if (videoType == 11)
                                adsType = AdsType.ADS_PREROLL_FRAGMAN;
                            else if (videoType == 12)
                                adsType = AdsType.ADS_PREROLL_OZELVIDEO;
                            else
                                adsType = AdsType.ADS_PREROLL_BOLUM;

                        }
                    }
                    break;
                case "mid":
                    // Same rule as the pre-roll but with no live case; on the live path,
                    // configurationAds never sends mid-rolls here.
                    if (roll.getZones() != null && !roll.getZones().isEmpty()) {
                        String zones = roll.getZones().toLowerCase();
                        if (videoType == 11 && zones.contains("fragman"))
                            adsType = AdsType.ADS_MIDROLL_FRAGMAN;
                        else if (videoType == 12 && zones.contains("ozelvideo"))
                            adsType = AdsType.ADS_MIDROLL_OZELVIDEO;
                        else
                            adsType = AdsType.ADS_MIDROLL_BOLUM;
                    } else {
                        if (videoType == 11)
                            adsType = AdsType.ADS_MIDROLL_FRAGMAN;
                        else if (videoType == 12)
                            adsType = AdsType.ADS_MIDROLL_OZELVIDEO;
                        else
                            adsType = AdsType.ADS_MIDROLL_BOLUM;
                    }
                    break;
                case "overlay":
                    if (roll.getZones() != null && !roll.getZones().isEmpty()) {
                        String zones = roll.getZones().toLowerCase();
                        if (videoType == 11 && zones.contains("fragman"))
                            adsType = AdsType.ADS_OVERLAY_FRAGMAN;
                        else if (videoType == 12 && zones.contains("ozelvideo"))
                            adsType = AdsType.ADS_OVERLAY_OZELVIDEO;
                        else
                            adsType = AdsType.ADS_OVERLAY_BOLUM;
                    } else {
                        if (videoType == 11)
                            adsType = AdsType.ADS_OVERLAY_FRAGMAN;
                        else if (videoType == 12)
                            adsType = AdsType.ADS_OVERLAY_OZELVIDEO;
                        else
                            adsType = AdsType.ADS_OVERLAY_BOLUM;
                    }
                    break;
                case "post":
                    // Post follows the same zone and video-kind rule as overlay and mid.
                    if (roll.getZones() != null && !roll.getZones().isEmpty()) {
                        String zones = roll.getZones().toLowerCase();
                        if (videoType == 11 && zones.contains("fragman"))
                            adsType = AdsType.ADS_POSTROLL_FRAGMAN;
                        else if (videoType == 12 && zones.contains("ozelvideo"))
                            adsType = AdsType.ADS_POSTROLL_OZELVIDEO;
                        else
                            adsType = AdsType.ADS_POSTROLL_BOLUM;

                    } else {
                        if (videoType == 11)
                            adsType = AdsType.ADS_POSTROLL_FRAGMAN;
                        else if (videoType == 12)
                            adsType = AdsType.ADS_POSTROLL_OZELVIDEO;
                        else
                            adsType = AdsType.ADS_POSTROLL_BOLUM;
                    }
                    break;
            }
            // A null or empty zone from getCategoryZone drops the roll.
            if (adsType != null) {
                rollZone = GlobalMethods.getCategoryZone(getContext(), nameForUrl, categoryId, adsType);
                Log.i(TAG, "rollZonerollZone: " + videoType + " // " + rollZone);
                if (rollZone != null && !rollZone.isEmpty()) {
                    rollZone = getRollZoneWithDescriptionUrl(rollZone);
                    Log.i(TAG, "addRoll: " + rollZone);
                    // The offset text is the roll name itself, so pre plays before the content and
                    // post plays after it.
                    if (rollName.equals("pre") || rollName.equals("post")) {
                        AdBreak adBreak = new AdBreak.Builder()
                                .source(AdSource.VAST)
                                .tag(rollZone)
                                .offset(rollName)
                                .build();
                        adBreakList.add(adBreak);
                    } else if (mArticle != null) {

                        int videoDuration = 0;
                        // The duration text must hold whole seconds as plain digits for parseInt.
                        if (mArticle.getVideoDuration() != null && !mArticle.getVideoDuration().isEmpty())
                            videoDuration = Integer.parseInt(mArticle.getVideoDuration());

                        // Needs a positive offset that is shorter than the video; otherwise no
                        // breaks are added.
                        if (roll.getOffset() > 0 && videoDuration > 0 && roll.getOffset() < videoDuration) {

                            int loopCount;
                            // maxShowCount caps the repeats; without a cap the whole video is
                            // filled. Example: offset 300 and duration 1000 with no cap give
                            // 1000/300 = 3 breaks, at 300, 600 and 900 seconds.
                            if (roll.getMaxShowCount() > 0)
                                loopCount = roll.getMaxShowCount();
                            else
                                loopCount = videoDuration / roll.getOffset();


                            int offsetSeconds = roll.getOffset();
                            int totalSeconds = 0;

                            for (int i = 0; i < loopCount; i++) {
                                totalSeconds += offsetSeconds;

                                // Leaves the method once the next time would pass the end.
                                // Example: offset 300, duration 1000 and cap 5 add breaks at 300,
                                // 600 and 900, then return at 1200.
                                if (totalSeconds > videoDuration)
                                    return;

                                // Every break shares the same VAST tag and takes a seconds offset
                                // written as text, such as 600.
                                AdBreak adBreak = new AdBreak.Builder()
                                        .source(AdSource.VAST)
                                        .tag(rollZone)
                                        .offset(totalSeconds + "")
                                        .build();


                                if (rollName.equals("overlay"))
                                    adBreak.setAdType(AdType.NONLINEAR);
                                /* NONLINEAR overlay *.xml tagi (ad_type="NonLinear") */

                                adBreakList.add(adBreak);
                            }

                        }

                    }
                }
            }
        }
    }


    /**
     * Registers every player event handler; init calls it once, before setup. Content plays report
     * to analytics only when no ad is pending, ad events flip isAdsFinish, and live ad events stop
     * or restart the live counter.
     */
    private void addAllListener() {
        // A pause starts the paused-seconds count used for the live DVR offset. It also halts the
        // live ad counter, which blocks live mid-rolls until the next play.
        mPlayerView.addOnPauseListener(pauseEvent -> {
            startTimer();
            stopTimerForLiveStream();
            Log.i(TAG, "onPause: ");

            if (sa != null) {
                sa.notifyPause();
                Log.i(TAG, "onPlayerStateChanged: notifyPause");
            }
        });

        mPlayerView.addOnPlayListener(playEvent -> {
            // Resumes the live ad counter; a new timer is created only when none is running.
            startTimerForLiveStream();

            // Stops the pause count but keeps its value for setDVR below.
            cancelTimer();
            Log.i(TAG, "onPlay: " + mPlayerView.getDuration());
            isAdsPlaying = false;
            exitButtonShowHide();

            // Resumes from the cached position once; later plays, such as after an ad, do not
            // seek.
            if (isFirstLoad && viewedVideo != null && videoID != null) {
                isFirstLoad = false;
                double pos = viewedVideo.getPosition(videoID);
                mPlayerView.seek(pos);
            }

            // Content analytics run only once any ad has ended. During an ad isAdsFinish is false,
            // so this block is skipped.
            if (sa != null && isAdsFinish) {
                // Metadata goes out once per session, so resuming after a pause does not resend
                // it.
                if (isSetMetadata) {
                    sa.setMetadata(cm);
                    isSetMetadata = false;
                    Log.i(TAG, "onPlayerStateChanged: isSetmetadata");
                }

                // For live streams, reports how far behind the live edge playback restarts before
                // play is notified.
                setDVR();

                sa.notifyPlay();

                // Play also closes any buffering that the buffer listener reported.
                sa.notifyBufferStop();
                cancelTimer();
                Log.i(TAG, "onPlayerStateChanged: notifyPlay");
                Log.i(TAG, "bufferState-play: notifyBufferStop");
            }
        });

        mPlayerView.addOnErrorListener(errorEvent -> Log.i(TAG, "onError: "));

        mPlayerView.addOnCompleteListener(completeEvent -> {
            Log.i(TAG, "onComplete: ");
            if (sa != null)
                sa.notifyEnd();

            // A fresh session is created and metadata armed again, so a replay is reported as a
            // new playback.
            initTiak();
        });

        mPlayerView.addOnBufferListener(bufferEvent -> {
            Log.i(TAG, "bufferState: notifyBufferStart");
            if (sa != null) {
                sa.notifyBufferStart();
            }
        });

        // An ad start switches the session to ad metadata tied to cm. It also marks the content as
        // waiting until the ad finishes.
        mPlayerView.addOnAdPlayListener(adPlayEvent -> {
            Log.i(TAG, "onAdPlay: ");
            isAdsPlaying = true;
            exitButtonShowHide();
            isAdsFinish = false;
            if (sa != null) {
                am = new AdvertisementMetadata.Builder()
                        .mediaType(211)
                        .relatedContentMetadata(cm)
                        .build();
                sa.setMetadata(am);
                sa.notifyPlay();
            }
        });

        mPlayerView.addOnAdErrorListener(adErrorEvent -> {
            isAdsPlaying = false;
            // Clearing the overlay flag lets the live overlay show again at its next interval.
            isOverlayAdsShowingForLiveStream = false;

            // Both errors and completions end the ad in analytics and resume content. After an
            // error the content resumes with or without an analytics session.
            isAdsFinish = true;
            if (sa != null) {
                sa.notifyEnd();
            }
            playStatus(true);
        });


        // A skip restarts the live counter but neither changes isAdsFinish nor notifies the
        // session.
        mPlayerView.addOnAdSkippedListener(adSkippedEvent -> {
            isAdsPlaying = false;
            isOverlayAdsShowingForLiveStream = false;
            continueLiveStream();
        });

        mPlayerView.addOnAdTimeListener(adTimeEvent -> {
            // Counts down in whole seconds until the ad can be skipped. Example: skipOffset 5 at
            // position 1.4 gives 5 - 1 = 4, so the message reads "Skip this ad in 4". Once the
            // position reaches the offset, the message stops updating.
            if (skipOffset > 0) {
                if (adTimeEvent.getPosition() < skipOffset) {
                    int value = skipOffset - (int) adTimeEvent.getPosition();
                    advertising.setSkipMessage("Skip this ad in " + value);
                    Log.i(TAG, "skip_this_ad_in " + value);
                }
            }
        });

        mPlayerView.addOnAdCompleteListener(adCompleteEvent -> {
            isAdsPlaying = false;
            isOverlayAdsShowingForLiveStream = false;

            // Restarts the live counter that was stopped when a live mid-roll began.
            continueLiveStream();

            isAdsFinish = true;
            // Content is resumed here only when a session exists.
            if (sa != null) {
                sa.notifyEnd();
                playStatus(true);
            }
            Log.i(TAG, "onAdComplete: ");
        });

        // Restarts analytics from the new position in milliseconds, truncated to whole seconds
        // first: 12.7 s is reported as 12000. Clearing isSetMetadata stops the next play from
        // resending cm, and the DVR count is zeroed.
        mPlayerView.addOnSeekedListener(seekedEvent -> {
            if (mPlayerView != null && sa != null) {
                sa.notifySeekStart();
                long position = (long) mPlayerView.getPosition();
                sa.startFromPosition(position * 1000);
                isSetMetadata = false;
                timerSecondCount = 0;
            }
        });

        mPlayerView.addOnTimeListener(timeEvent -> {
            // Live ads start only after more than five counted seconds, and then whenever the
            // count is an exact multiple of a roll's offset. Example: offset 600 fires at 600,
            // 1200 and so on.
            if (isLive && liveTimeSeconds > 5) {

                // addRollToLiveStream stops the counter, which sets isAdsPlayingForLiveStream. The
                // stopped count stays on the same multiple, so without that flag every later time
                // event would start the mid-roll again.
                if (liveMidRoll != null && liveMidRoll.getAdUnit() != null && liveMidRoll.getOffset() > 0 &&
                        (liveTimeSeconds % liveMidRoll.getOffset()) == 0 && !isAdsPlayingForLiveStream) {
                    addRollToLiveStream(true);
                }

                // The overlay does not stop the counter, so its own flag alone prevents repeats
                // until the ad ends, errors or is skipped.
                if (liveOverlay != null && liveOverlay.getAdUnit() != null && liveOverlay.getOffset() > 0 &&
                        (liveTimeSeconds % liveOverlay.getOffset()) == 0 && !isOverlayAdsShowingForLiveStream) {
                    addRollToLiveStream(false);
                }
            }
        });

        mPlayerView.addOnFullscreenListener(fullscreenEvent -> {
            // Inside JwPlayerActivity, fullscreen events change neither the flag nor the button.
            if (!(activity instanceof JwPlayerActivity)) {
                isFullScreen = fullscreenEvent.getFullscreen();
                exitButtonShowHide();
            }
        });
    }


    /**
     * Seconds counted by the live ad timer. Nothing resets it, so it keeps growing across pauses
     * and ads.
     */
    long liveTimeSeconds = 0;
    /**
     * Seconds spent paused during live play, used as the DVR offset. It is reset when a new pause
     * count starts and on every seek.
     */
    int timerSecondCount = 0;

    /**
     * Reports a 30-minute DVR window (1800000 ms) and the current offset inside it, capped at 1800
     * s. Example: 45 paused seconds give startFromDvrWindowOffset(45000), while 2000 seconds are
     * capped to 1800000. It is called only while sa is set.
     */
    private void setDVR() {
        if (isLive) {
            sa.setDvrWindowLength(1800000);
            if (timerSecondCount > 1800)
                timerSecondCount = 1800;
            sa.startFromDvrWindowOffset(timerSecondCount * 1000);
            Log.i(TAG, "setDVR: " + timerSecondCount);
        }
    }


    /**
     * Non-null while a pause is being counted; that null check keeps a second pause from
     * restarting the count.
     */
    CountDownTimer countDownTimer;

    private void startTimer() {
        if (isLive && countDownTimer == null) {
            timerSecondCount = 0;
            // Adds one per second for at most 30 minutes; after that the count stops rising.
            countDownTimer = new CountDownTimer(1800000, 1000) {
                @Override
                public void onTick(long mills) {
                    timerSecondCount += 1;
                    Log.i(TAG, "timerCount : " + timerSecondCount);
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    private void cancelTimer() {
        Log.i(TAG, "cancelTimer: ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            // The count stays for setDVR; the next pause counts from zero.
            countDownTimer = null;
        }
    }

    /**
     * Resumes or pauses playback; ad completion and ad errors use it to return to the content.
     */
    public void playStatus(boolean isPlayVideo) {
        if (mPlayerView != null) {
            if (isPlayVideo)
                mPlayerView.play();
            else
                mPlayerView.pause();
        }
    }

    /**
     * The exit button shows only in fullscreen with no ad playing.
     */
    private void exitButtonShowHide() {
        imvBtnExitPlayer.setVisibility(!isAdsPlaying && isFullScreen ? VISIBLE : GONE);
    }


    /**
     * Opens a new analytics session when GlobalMethods.isNeedTiak() allows it, replacing any
     * earlier one. Otherwise sa keeps its last value, which is null if no session was ever made.
     */
    private void initTiak() {
        if (GlobalMethods.isNeedTiak()) {
            sa = new StreamingAnalytics();
            sa.createPlaybackSession();
            sa.setMediaPlayerName(Constants.MEDIA_PLAYER_NAME);
            sa.setMediaPlayerVersion(Constants.MEDIA_PLAYER_VERSION);
            sa.setImplementationId(TiakChannels.getChannelId(getContext().getApplicationInfo().packageName));
            sa.setProjectId(TiakChannels.getChannelId(getContext().getApplicationInfo().packageName));
            // Rebuilds cm for the new session and arms it for the next content play.
            setMetadata(mArticle);
            isSetMetadata = true;

        }
    }

    /**
     * Builds content metadata: a short record with only the station code for live streams, or a
     * full record from the article for on-demand video. When the stream is not live and there is
     * no article, cm is left unchanged.
     */
    private void setMetadata(Article article) {
        if (isLive) {
            try {
                // The live path reads the activity, so setActivity must have run; a null there is
                // caught and cm stays as it was.
                cm = new ContentMetadata.Builder()
                        .mediaType(113)
                        .stationCode(TiakChannels.getChannelId(activity.getApplicationInfo().packageName) + "")
                        .classifyAsCompleteEpisode(true)
                        .build();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else if (article != null) {
            try {
                // Each date part is read separately from the article's creation date.
                int videoYear = DateUtils.getPartOfDate(article.getCreatedDateReal(), "yyyy");
                int videoMonth = DateUtils.getPartOfDate(article.getCreatedDateReal(), "MM");
                int videoDay = DateUtils.getPartOfDate(article.getCreatedDateReal(), "dd");
                int videoTimeHour = DateUtils.getPartOfDate(article.getCreatedDateReal(), "HH");
                int videoTimeMinute = DateUtils.getPartOfDate(article.getCreatedDateReal(), "mm");
                long videoDuration = 0;
                if (article.getVideoDuration() != null && !article.getVideoDuration().isEmpty()) {
                    // Converts seconds to milliseconds: 900 becomes 900000.
                    videoDuration = Long.parseLong(article.getVideoDuration()) * 1000;
                }

                // A duration over 600000 ms (ten minutes) picks 112, otherwise 111, so 900 s gives
                // 112. The category name is URL-encoded as UTF-8, and a null name turns into the
                // text null before encoding. A missing episode becomes an empty string.
                cm = new ContentMetadata.Builder()
                        .mediaType(videoDuration > 600000 ? 112 : 111)
                        .uniqueId(article.getId() + "")
                        .length(videoDuration)
                        .dictionaryClassificationC3("*null")
                        .dictionaryClassificationC4("*null")
                        .dictionaryClassificationC6("*null")
                        .stationTitle(GlobalMethods.getCurrentFlavor(getContext()).name() + "")
                        .stationCode(TiakChannels.getChannelId(getContext().getApplicationInfo().packageName) + "")
                        .publisherName(Constants.PUBLISHER_NAME)
                        .programTitle(URLEncoder.encode(article.getCategoryName() + "", "UTF-8"))
                        .episodeTitle(article.getTitleShort() + "")
                        .mediaFormat(1001)
                        .distributionModel(901)
                        .episodeId(article.getEpisode() != null ? article.getEpisode() + "" : "")
                        .genreName(article.getBroadcastKind() + "")
                        .dateOfTvAiring(videoYear, videoMonth, videoDay)
                        .feedType(301)
                        .deliveryMode(502)
                        .programId(article.getId() + "")
                        .timeOfTvAiring(videoTimeHour, videoTimeMinute)
                        .timeOfProduction(videoTimeHour, videoTimeMinute)
                        .classifyAsCompleteEpisode(true)
                        .build();
            } catch (UnsupportedEncodingException | NullPointerException e) {
                // On failure cm keeps its previous value.
                e.printStackTrace();
            }
        }
    }


    /**
     * Stops both timers, then releases the player view and its children. Call saveStatus first if
     * the position should be kept.
     */
    public void destroyJwPlayer() {
        cancelTimer();
        stopTimerForLiveStream();
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView.removeAllViews();
        }
    }


    /**
     * Stores position and duration under videoID; onPlay reads this cache back on the first play.
     */
    public void saveStatus() {
        if (mPlayerView != null && viewedVideo != null && videoID != null) {
            LikeItem item = new LikeItem();
            item.setPosition(mPlayerView.getPosition());
            item.setDuration(mPlayerView.getDuration());
            item.setId(videoID);
            viewedVideo.add(item);
        }
    }

    /**
     * Lifecycle forwards like this one do nothing before init creates the view.
     */
    public void start() {
        if (mPlayerView != null)
            mPlayerView.onStart();
    }

    public void stop() {
        if (mPlayerView != null)
            mPlayerView.onStop();
    }

    public void pause() {
        if (mPlayerView != null)
            mPlayerView.onPause();
    }

    public void resume() {
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
    }

    /**
     * Must be set before init; it is read once when the playlist is built.
     */
    public void setVideoURL(String mVideoURL) {
        this.mVideoURL = mVideoURL;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setArticle(Article mArticle) {
        this.mArticle = mArticle;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Must be set before init; it changes which ads are built and which timers run.
     */
    public void setLive(boolean live) {
        isLive = live;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }


    /**
     * Live ad counter timer; non-null while counting.
     */
    Timer liveStreamTimer;

    /**
     * Counts live play seconds on a background Timer and posts each increment to the main looper,
     * so liveTimeSeconds changes on the main thread. Starting a new timer also lifts the mid-roll
     * block.
     */
    private void startTimerForLiveStream() {
        if (isLive) {
            Log.i(TAG, "startTimerForLiveStream: " + liveStreamTimer);
            if (liveStreamTimer == null) {
                isAdsPlayingForLiveStream = false;
                liveStreamTimer = new Timer();

                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                liveTimeSeconds += 1;
                                Log.i(TAG, "run: " + liveTimeSeconds);
                            } catch (Exception e) {
                                stopTimerForLiveStream();
                            }
                        });
                    }
                };
                // No initial delay, so the first increment comes right away; after that it ticks
                // every 1000 ms.
                liveStreamTimer.schedule(tt, 0, 1000);

            }
        }
    }


    /**
     * True while the live counter is stopped, which blocks live mid-rolls. Every stop sets it, and
     * only starting a new timer clears it.
     */
    boolean isAdsPlayingForLiveStream;

    /**
     * Called on pause, on destroy and when a live mid-roll starts. With no timer running, it only
     * sets the flag.
     */
    private void stopTimerForLiveStream() {
        isAdsPlayingForLiveStream = true;
        if (liveStreamTimer != null) {
            liveStreamTimer.cancel();
            liveStreamTimer.purge();
            liveStreamTimer = null;
        }
    }


    /**
     * A mid-roll pauses the content and halts the counter until the ad completes, errors or is
     * skipped. An overlay leaves the content playing and only marks itself as showing. Both play
     * the prepared ad unit as a VAST tag.
     */
    private void addRollToLiveStream(boolean isMidRoll) {
        if (isMidRoll) {
            mPlayerView.pause();
            stopTimerForLiveStream();
        } else
            isOverlayAdsShowingForLiveStream = true;

        mPlayerView.playAd(AdSource.VAST, (isMidRoll ? liveMidRoll.getAdUnit() : liveOverlay.getAdUnit()));
    }

    /**
     * Only restarts the counter; on-demand videos are unaffected because startTimerForLiveStream
     * checks isLive.
     */
    private void continueLiveStream() {
        startTimerForLiveStream();
    }

    /**
     * Set only on the live path of configurationAds. Each offset is read as a seconds interval
     * against liveTimeSeconds.
     */
    VideoPlayerAds.Roll liveMidRoll;
    VideoPlayerAds.Roll liveOverlay;
    /**
     * True from an overlay start until it completes, errors or is skipped.
     */
    boolean isOverlayAdsShowingForLiveStream;


}
