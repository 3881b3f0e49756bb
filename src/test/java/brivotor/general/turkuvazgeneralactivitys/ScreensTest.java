/*
 * Robolectric tests open single screens after the configuration has been loaded: settings and its
 * notification pane, the video player with its pre-roll, the today page and a series page. Media
 * playback runs on ShadowMediaPlayer: every created player's shadow is collected in creation
 * order, each source reports ten minutes of length, and playing() looks at the newest one. Rows of
 * recycler lists are tapped by dispatching touch events near their top-left corner.
 */
package brivotor.general.turkuvazgeneralactivitys;

import static brivotor.TestSupport.await;
import static brivotor.TestSupport.findAll;
import static brivotor.TestSupport.findText;
import static brivotor.TestSupport.idle;
import static brivotor.TestSupport.loadConfig;
import static brivotor.TestSupport.nextStarted;
import static brivotor.TestSupport.page;
import static brivotor.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import brivotor.TestSupport;
import brivotor.general.apps.global_activities.BrowserActivity;
import brivotor.general.apps.global_activities.CustomTvSeries2Activity;
import brivotor.general.apps.global_activities.DetailActivity;
import brivotor.general.turkuvazgeneralactivitys.Settings.SettingsActivity;
import brivotor.general.turkuvazgeneralwidgets.GdprDialog.GdprDialog;
import brivotor.sdk.global.Cache.LikeItem;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Enums.SettingsTypes;
import brivotor.sdk.models.Models.Preferences;
import brivotor.sdk.videoslider.JWPlayer.JwPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        loadConfig();
        // 600000 ms is ten minutes, longer than any position the tests reach, and 0 means sources
        // are prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // JUnit makes a new instance for each test, so the list restarts per test and an index
        // such as 2 means the third player built in that test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private boolean playing() {
        // Only the newest player counts, and the list must not be empty.
        return players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private static void tap(RecyclerView list, int position) {
        // getChildAt counts laid-out rows, which match adapter positions only while the list is
        // not scrolled.
        View row = list.getChildAt(position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a click on the row under that
        // point.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void settingsListsItsMenuAndRoutesEachRow() throws Exception {
        shadowOf((android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Operatör");
        SettingsActivity settings = settings();
        RecyclerView menu = settings.findViewById(R.id.rec_settings);
        // There are six menu rows, and the taps below use child indices 0 to 5.
        assertEquals(6, menu.getAdapter().getItemCount());
        assertNotNull(findText(root(settings), "Bize Ulaşın"));

        ((SeekBar) settings.findViewById(R.id.sb_settingsFontSizeChanger)).setProgress(6);
        // Progress 6 sets three font sizes at once, 20, 25 and 30. A detail opened afterwards
        // shows its title at 30 sp, which is the pixel size divided by scaledDensity, within 0.5.
        assertEquals(20, Preferences.getInt(context, SettingsTypes.NEWS_WEBVIEW_FONT_SIZE.getType(), 0));
        assertEquals(25, Preferences.getInt(context, SettingsTypes.NEWS_SPOT_FONT_SIZE.getType(), 0));
        assertEquals(30, Preferences.getInt(context, SettingsTypes.NEWS_TITLE_FONT_SIZE.getType(), 0));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(context, DetailActivity.class)
                .putExtra(DetailActivity.API, "v1/detail/news").putExtra(DetailActivity.ID, "10-1")).setup().get();
        await(() -> findText(root(detail), "Gündem 1") != null);
        assertEquals(30f, findText(root(detail), "Gündem 1").getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.5);

        // Each tap starts at most one screen, read back at once with nextStarted: notifications,
        // the app's system settings page, then two browser pages.
        tap(menu, 0);
        assertEquals(ActivityTypes.CATEGORY_NOTIFICATION.getText(), nextStarted().getStringExtra("activityType"));
        tap(menu, 2);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted().getAction());
        tap(menu, 4);
        assertEquals("http://localhost:8089/v1/page/kunye", nextStarted().getStringExtra(BrowserActivity.URL));
        tap(menu, 5);
        String contact = nextStarted().getStringExtra(BrowserActivity.URL);
        // The contact address must carry the pid, ref and version query values, and the assertion
        // message shows the address if the check fails.
        assertTrue(contact, contact.startsWith("http://localhost:8089/v1/page/iletisim?pid=2") && contact.contains("&ref=atv") && contact.contains("&version=v1.0"));
        tap(menu, 3);
        // With consent active, row 3 shows the consent dialog; after KVKK_IS_ACTIVE is saved as
        // false, the same row only shows a toast.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GdprDialog && d.isShowing()));
        Preferences.save(context, ApiListEnums.KVKK_IS_ACTIVE.getType(), false);
        tap(menu, 3);
        assertEquals(context.getString(R.string.ayarlar_kullanilmiyor), ShadowToast.getTextOfLatestToast());
        tap(menu, 1);
        // Row 1 does not start a screen; it shows the notification pane inside this one.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.frameNotifySettings).getVisibility());
    }

    @Test
    public void seriesNotificationChoicesAreSavedThroughTheApi() throws Exception {
        SettingsActivity settings = settings();
        tap(settings.findViewById(R.id.rec_settings), 1);
        View list = settings.findViewById(R.id.frameNotifyList);
        // The pane lists four series switches once the server replies, and the second and fourth
        // are turned off.
        await(() -> findAll(list, SwitchButton.class).size() == 4);
        findAll(list, SwitchButton.class).get(1).toggle();
        findAll(list, SwitchButton.class).get(3).toggle();
        idle(1000);
        // Leaving the pane with the back button saves the choices through the server, which
        // records each series id with its flag, and the main settings frame returns.
        settings.findViewById(R.id.btn_backSettings).performClick();
        await(() -> "Ayarlar Başarıyla Kaydedildi".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestSupport.server().notifySettings().get("502").getAsBoolean());
        assertFalse(TestSupport.server().notifySettings().get("504").getAsBoolean());
        assertTrue(TestSupport.server().notifySettings().get("501").getAsBoolean());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.frameSettings).getVisibility());

        // opened again on the same screen, the pane lists each series once
        tap(settings.findViewById(R.id.rec_settings), 1);
        // Runs one second of wall time in 10 ms looper steps, so a late duplicate load would have
        // time to add switches.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) idle(10);
        assertEquals(4, findAll(list, SwitchButton.class).size());
    }

    private static JWPlayerView playerView(android.app.Activity activity) {
        return findAll(root(activity), JWPlayerView.class).get(0);
    }

    @Test
    public void playerResumesRunsThePreRollAndKeepsThePosition() throws Exception {
        // A stored viewing record at 120 of 600 seconds makes the player resume at 120.
        LikeItem watched = new LikeItem();
        watched.setId("20-2");
        watched.setPosition(120);
        watched.setDuration(600);
        GlobalMethods.getViewedVideo(context).add(watched);
        Intent intent = new Intent(context, JwPlayerActivity.class).putExtra("videoUrlAddress", "http://localhost:8089/media/20-2.mp4").putExtra("videoID", "20-2")
                .putExtra("article", "{\"Id\":\"20-2\",\"VideoDuration\":\"600\",\"CreatedDateReal\":\"2026-12-01T10:00:00\"}");
        ActivityController<JwPlayerActivity> controller = Robolectric.buildActivity(JwPlayerActivity.class, intent).setup();
        JWPlayerView player = playerView(controller.get());
        // a second player started meanwhile keeps its own metadata
        Robolectric.buildActivity(JwPlayerActivity.class, new Intent(context, JwPlayerActivity.class).putExtra("videoUrlAddress", "http://localhost:8089/media/20-1.mp4")
                .putExtra("videoID", "20-1").putExtra("article", "{\"Id\":\"20-1\",\"VideoDuration\":\"600\",\"CreatedDateReal\":\"2026-12-01T10:00:00\"}")).setup();
        View exit = controller.get().findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.imvBtnExitPlayer);
        idle(100);
        assertFalse(playing());
        assertEquals(View.GONE, exit.getVisibility());
        // During the AD_SECONDS pre-roll nothing plays and the exit button stays hidden; once it
        // is over, playback starts at the stored position within one second.
        idle(JWPlayerView.AD_SECONDS * 1000 + 100);
        assertTrue(playing());
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertEquals(120, player.getPosition(), 1);
        // after the pre-roll the session carries the video's own metadata
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> session = org.robolectric.shadows.ShadowLog.getLogsForTag("StreamingAnalytics");
        // The StreamingAnalytics log must hold a play entry for each player's own id, which shows
        // the two sessions are kept apart.
        for (String id : new String[]{"20-2", "20-1"})
            assertTrue(id, session.stream().anyMatch(l -> l.msg.contains(" play {mediaType=111, uniqueId=" + id)));
        // After 30 s more of playback and then back, the stored position becomes 120 + 30 = 150,
        // within 2.
        idle(30000);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals(150, GlobalMethods.getViewedVideo(context).getPosition("20-2"), 2);

        // With no intent extras the player shows an error toast and adds no player view.
        JwPlayerActivity empty = Robolectric.buildActivity(JwPlayerActivity.class).setup().get();
        assertEquals("Video İçeriğine Ulaşılamadı", ShadowToast.getTextOfLatestToast());
        assertTrue(findAll(root(empty), JWPlayerView.class).isEmpty());

        JwPlayerActivity live = Robolectric.buildActivity(JwPlayerActivity.class, new Intent(context, JwPlayerActivity.class)
                .putExtra("videoUrlAddress", "https://live.ercdn.net/atv.m3u8").putExtra("isLive", true)).setup().get();
        java.util.concurrent.atomic.AtomicReference<String> signed = new java.util.concurrent.atomic.AtomicReference<>();
        // The test signs the same live address itself and expects the third player's data source
        // to be exactly that signed address.
        new brivotor.sdk.global.VideoToken().getVideoToken("https://live.ercdn.net/atv.m3u8", context).setVideoCompleted(signed::set);
        await(() -> signed.get() != null && players.size() == 3 && players.get(2).getDataSource() != null);
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(signed.get()), players.get(2).getDataSource());
        // paused for 5 s, the live stream resumes that far behind its live edge
        idle(JWPlayerView.AD_SECONDS * 1000 + 500);
        assertTrue(playing());
        // Two clicks pause playback for 5 s of looper time; the last dvrOffset entry must be 5000
        // or 6000 ms, which allows one extra second.
        playerView(live).performClick();
        idle(5000);
        playerView(live).performClick();
        idle(100);
        String offset = org.robolectric.shadows.ShadowLog.getLogsForTag("StreamingAnalytics").stream().filter(l -> l.msg.contains(" dvrOffset ")).reduce((a, b) -> b).get().msg;
        assertTrue(offset, offset.contains(" dvrOffset 5000 ") || offset.contains(" dvrOffset 6000 "));
    }

    @Test
    public void todayPagePlaysInlineAndOpensItsLinksAndProgrammes() throws Exception {
        ActivityController<CoreNewActivity> controller = Robolectric.buildActivity(CoreNewActivity.class,
                new Intent(context, CoreNewActivity.class).putExtra("activityType", ActivityTypes.CATEGORY_TODAY.getText())).setup();
        // The page starts an inline player: after its pre-roll it plays, pause stops it, resume
        // registers the activity on EventBus again, a click on the view restarts it and stop halts
        // it.
        await(() -> !players.isEmpty());
        idle(JWPlayerView.AD_SECONDS * 1000 + 500);
        assertTrue(playing());
        controller.pause();
        assertFalse(playing());
        controller.resume();
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(controller.get()));
        playerView(controller.get()).performClick();
        assertTrue(playing());
        controller.stop();
        assertFalse(playing());

        await(() -> findText(root(controller.get()), "Ana Haber") != null);
        View row = findText(root(controller.get()), "Ana Haber");
        while (row.getId() != brivotor.general.turkuvazgeneralwidgets.R.id.rlRoot) row = (View) row.getParent();
        row.performClick();
        Intent programme = nextStarted();
        // The started intent opens the series screen, which shows the programme title with the
        // cast button hidden.
        CustomTvSeries2Activity page = Robolectric.buildActivity(CustomTvSeries2Activity.class, programme).setup().get();
        assertNotNull(findText(root(page), "Ana Haber"));
        assertEquals(View.GONE, page.findViewById(brivotor.general.apps.R.id.btnOyuncular).getVisibility());
    }

    @Test
    public void seriesPageShowsItsHeaderTogglesAndTabs() throws Exception {
        // A cached entry for series 502 is added before the screen opens, and the test later waits
        // for the like button to show.
        GlobalMethods.getCached(context).add(new com.google.gson.Gson().fromJson("{\"id\":\"502\"}", LikeItem.class));
        CustomTvSeries2Activity series = Robolectric.buildActivity(CustomTvSeries2Activity.class, new Intent(context, CustomTvSeries2Activity.class)
                .putExtra("categoryID", "502").putExtra("nameForUrl", "diziler")).setup().get();
        assertNotNull(findText(root(series), "Dağlar Arasında"));
        View more = series.findViewById(brivotor.general.apps.R.id.tvDahaFazlaGoster);
        await(() -> more.getVisibility() == View.VISIBLE);
        // Clicking more swaps its label to the show-less string; the cast button's tag then
        // becomes acik and the cast frame shows.
        more.performClick();
        assertEquals(context.getString(brivotor.general.apps.R.string.daha_az_goster), ((android.widget.TextView) more).getText().toString());
        View cast = series.findViewById(brivotor.general.apps.R.id.btnOyuncular);
        cast.performClick();
        assertEquals("acik", cast.getTag());
        assertEquals(View.VISIBLE, series.findViewById(brivotor.general.apps.R.id.frameLayoutOyuncular).getVisibility());
        await(() -> series.findViewById(brivotor.general.apps.R.id.imgBtnIsLiked).getVisibility() == View.VISIBLE);
        await(() -> findText(root(series), "Bölümler") != null && findText(root(series), "Dağlar Arasında 2. Bölüm") != null);

        // Without a categoryID the screen finishes straight away.
        CustomTvSeries2Activity none = Robolectric.buildActivity(CustomTvSeries2Activity.class, new Intent(context, CustomTvSeries2Activity.class).putExtra("x", 1)).setup().get();
        assertTrue(none.isFinishing());

        // a category with no image of its own, and one the cached categories lack, still get
        // their toggles
        Preferences.save(context, ApiListEnums.ALL_CATEGORIES_JSON.getType(), "{\"999\":{\"Name\":\"Yeni Dizi\"}}");
        // The saved map overwrites the cached categories and holds only 999, so 998 has no entry;
        // each screen opens with primaryImage from the intent.
        for (String id : new String[]{"999", "998"}) {
            CustomTvSeries2Activity other = Robolectric.buildActivity(CustomTvSeries2Activity.class, new Intent(context, CustomTvSeries2Activity.class)
                    .putExtra("categoryID", id).putExtra("primaryImage", "http://localhost:8089/img/200x100/336699.png")).setup().get();
            other.findViewById(brivotor.general.apps.R.id.btnOyuncular).performClick();
            assertEquals("acik", other.findViewById(brivotor.general.apps.R.id.btnOyuncular).getTag());
        }
    }
}
