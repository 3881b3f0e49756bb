/*
 * Hosts a JwPlayer view. onCreate reads the video URL and optional extras from the launch Intent,
 * passes them to the player through setters, then calls init either directly or after VideoToken
 * hands back a replacement URL. Every setter runs before init, so init sees the article, category,
 * type, live and full-screen settings already in place. Each lifecycle callback forwards to the
 * matching player method whenever the view exists. A page-view analytics event is sent on every
 * creation.
 */
package brivotor.sdk.videoslider.JWPlayer;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import brivotor.sdk.global.Analytics.BrivotorAnalytic;
import brivotor.sdk.global.VideoToken;
import brivotor.sdk.models.Models.Enums.AnalyticsEvents;
import brivotor.sdk.models.Models.GlobalModels.Article;

public class JwPlayerActivity extends LocalizationActivity {

    /**
     * Null when the launcher omits the videoUrlAddress extra; that null skips all player setup,
     * and only a toast is shown.
     */
    public String mVideoURL;
    private JwPlayer jwPlayer;
    private Article mArticle;
    /**
     * These default to empty strings, so the player gets a non-null value when an extra is absent.
     */
    public String nameForUrl="";
    public String categoryId="";
    public String videoID="";
    /**
     * Defaults to true, so the player goes full screen unless the launcher passes
     * fullScreen=false.
     */
    private boolean isFullScreen = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Stays false unless the isLive extra is set; a live stream never receives a video ID.
     */
    private boolean isLive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(brivotor.general.turkuvazgeneralwidgets.R.layout.activity_jw_player);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        jwPlayer = findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.jwPlayerActivity);

        mVideoURL = getIntent().getStringExtra("videoUrlAddress");

        // The extra holds an Article serialized as JSON, which Gson rebuilds through the
        // TypeToken. Without it mArticle stays null, and the separate nameForUrl and categoryId
        // extras are used instead.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("article")) {
            mArticle = new Gson().fromJson(getIntent().getExtras().getString("article", ""),
                    new TypeToken<Article>() {
                    }.getType());
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("nameForUrl")) {
            nameForUrl = getIntent().getExtras().getString("nameForUrl", "");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("categoryId")) {
            categoryId = getIntent().getExtras().getString("categoryId", "");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isLive")) {
            isLive = getIntent().getExtras().getBoolean("isLive", false);
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("videoID")) {
            videoID = getIntent().getExtras().getString("videoID", "");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("fullScreen")) {
            isFullScreen = getIntent().getExtras().getBoolean("fullScreen", true);
        }

        if (mVideoURL != null) {
            jwPlayer.setActivity(this);
            jwPlayer.setArticle(mArticle);
            // Values from an Article take precedence over the plain extras whenever an Article was
            // passed.
            jwPlayer.setNameForUrl(mArticle != null ? mArticle.getNameForUrl() : nameForUrl);
            jwPlayer.setCategoryId(mArticle != null ? mArticle.getCategoryId() : categoryId);
            jwPlayer.setVideoURL(mVideoURL);
            // Falls back to type 10 when there is no Article or it carries no type id; the null
            // check also avoids unboxing a null value.
            jwPlayer.setVideoType(mArticle==null || mArticle.getVideoTypeId()==null?10:mArticle.getVideoTypeId());
            jwPlayer.setLive(isLive);
            jwPlayer.setFullScreen(isFullScreen);

            // ercdn.net adresleri önce token ile imzalanır
            if (mVideoURL.contains("ercdn.net")) {
                // init runs only inside this callback, after the returned URL replaces mVideoURL;
                // until then the player holds the original URL set above. An exception here is
                // printed and swallowed, which leaves the player uninitialised.
                new VideoToken().getVideoToken(mVideoURL, this)
                        .setVideoCompleted(videourl -> {
                            try {
                                mVideoURL = videourl;
                                // video id'yi ekle -->
                                if (!isLive) {
                                    jwPlayer.setVideoID(videoID);
                                }
                                jwPlayer.setVideoURL(mVideoURL);
                                jwPlayer.init();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });
            } else {
                // video id'yi ekle -->
                if (!isLive) {
                    jwPlayer.setVideoID(videoID);
                }
                // For other hosts, init runs synchronously with the URL already set.
                jwPlayer.init();
            }

        } else {
            Toast.makeText(this, "Video İçeriğine Ulaşılamadı", Toast.LENGTH_LONG).show();
        }


        // Sent on every creation, including when no URL was supplied and playback never starts.
        new BrivotorAnalytic(this)
                .setIsPageView(true)
                .setLoggable(true)
                .setEventName(AnalyticsEvents.PLAYER_OPEN.getEventName())
                .sendEvent();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forward checks for null because findViewById returns null when the layout lacks the
        // view.
        if (jwPlayer != null) {
            jwPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jwPlayer != null) {
            jwPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jwPlayer != null) {
            jwPlayer.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (jwPlayer != null) {
            jwPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (jwPlayer != null) {
            jwPlayer.destroyJwPlayer();
        }
    }


    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it; the
        // activity is then already finishing when the player is torn down.
        setResult(RESULT_OK);
        super.onBackPressed();
        // geri butonuna basılınca destroy dener.
        try {
            if (jwPlayer != null) {
                jwPlayer.destroyJwPlayer();
            }
            // Failures from either call are printed and ignored; super has already run, so the
            // activity still finishes.
            jwPlayer.saveStatus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
