/*
 * Checks what list rows and their icons do: the intent a tap starts and the category visits kept
 * for the discover list. It also covers liking a series and removing it from My List, programme
 * reminders and their alarms, snapping arrows, and the authors strip. Pages are built from a
 * one-component JSON string made by list, and rows are found by title with row, which waits for
 * the asynchronous load to show them. Cached state is read back through GlobalMethods. Requests
 * are checked by taking the size of the server's recorded request list before an action and
 * reading from that index after it.
 */
package brivotor.sdk.global.ScrollList;

import static brivotor.TestSupport.await;
import static brivotor.TestSupport.findAll;
import static brivotor.TestSupport.findText;
import static brivotor.TestSupport.idle;
import static brivotor.TestSupport.nextStarted;
import static brivotor.TestSupport.page;
import static brivotor.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import brivotor.TestSupport;
import brivotor.general.apps.base.CoreHomeActivity;
import brivotor.general.apps.global_activities.DetailActivity;
import brivotor.general.turkuvazgeneralactivitys.CoreNewActivity;
import brivotor.general.turkuvazgeneralwidgets.AuthorsSnap.AuthorsSnap;
import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.AlarmDialog.AlertReceiver;
import brivotor.sdk.global.EventBus.PushDialogEvent;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.Enums.ActivityTypes;

@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {
    /**
     * The Robolectric application, shared by the preference caches and system services read in
     * each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static String list(String path, String view, String widget, String icon) {
        // widget is spliced right after aspectRatioForImage inside the widget object, so it is
        // either empty or starts with a comma; icon is raw JSON, such as null or an object, not a
        // quoted string.
        return "[{\"active\":true,\"componentType\":\"COM_NEWS_LIST\",\"apiPath\":\"" + path + "\",\"view\":\"" + view
                + "\",\"dataName\":\"GENERAL\",\"widget\":{\"aspectRatio\":1,\"aspectRatioForImage\":0.3" + widget
                + "},\"newsTitle\":{\"isActive\":true},\"icon\":" + icon + "}]";
    }

    private static CoreNewActivity news(String components) throws Exception {
        return page(ActivityTypes.CATEGORY_NEWS, "CATEGORY_NEWS_COMPONENT_JSON", components);
    }

    /**
     * The title's text view sits inside the row; climbing parents to rlRoot yields the row view
     * whose click and child icons the tests use.
     */
    private static View row(android.app.Activity page, String title) throws Exception {
        await(() -> findText(root(page), title) != null);
        View view = findText(root(page), title);
        while (view.getId() != R.id.rlRoot) view = (View) view.getParent();
        return view;
    }

    @Test
    public void aRowTapOpensTheTappedArticleAndCountsItsCategory() throws Exception {
        CoreNewActivity page = news(list("v1/list/news/10", "1", "", "null"));
        row(page, "Gündem 3").performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The third row is at zero-based position 2, and the article list travels in ARTICLES
        // alongside it.
        assertEquals(2, detail.getIntExtra(DetailActivity.POSITION, -1));
        assertTrue(detail.getStringExtra(DetailActivity.ARTICLES).contains("Gündem 3"));
        // Opening the article records its category id in the discover cache, kept as a JSON array
        // of strings; id 10 matches the list path used here.
        assertEquals("[\"10\"]", GlobalMethods.getDiscoverCache(context).getCatIds());
    }

    @Test
    public void discoverListLoadsTheMostVisitedCategories() throws Exception {
        // One visit to category 30 is stored first. The sizeOzelSectiklerimiz list type must then
        // request the categories endpoint with ids=["30"] and show that category's gallery item.
        GlobalMethods.getDiscoverCache(context).add("30");
        CoreNewActivity page = news(list("v1/mylist/categories", "1", ",\"type\":\"sizeOzelSectiklerimiz\"", "null"));
        await(() -> findText(root(page), "Foto Galeri 1") != null);
        assertTrue(TestSupport.server().requests().stream().anyMatch(r -> r.startsWith("/v1/mylist/categories") && r.contains("ids=[\"30\"]")));
    }

    @Test
    public void aLikedSeriesIsInMyListAndItsSheetRemovesIt() throws Exception {
        TestSupport.loadConfig();
        // Built with no intent, the home activity shows the series row. Its like icon toggles the
        // cached liked state of id 501 and swaps the icon background between the active and
        // passive drawables.
        CoreHomeActivity home = Robolectric.buildActivity(CoreHomeActivity.class).setup().get();
        View row = row(home, "Mavi Liman");
        ImageView like = row.findViewById(R.id.imgLike);
        like.performClick();
        assertTrue(GlobalMethods.getCached(context).isLiked("501"));
        assertEquals(R.drawable.a_img_ekle_aktif, shadowOf(like.getBackground()).getCreatedFromResId());
        like.performClick();
        assertFalse(GlobalMethods.getCached(context).isLiked("501"));
        assertEquals(R.drawable.a_img_ekle_pasif, shadowOf(like.getBackground()).getCreatedFromResId());
        // A third click likes the series again, so the My List tab below has it to show.
        like.performClick();

        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_mylist);
        await(() -> findText(root(home), "MAVI LIMAN") != null);
        row(home, "Mavi Liman").findViewById(R.id.imgShare).performClick();
        // The share icon opens a sheet dialog; idling lets it appear before it is fetched as the
        // latest dialog.
        idle(10);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Requests are counted before removal so the first request after it, at index asked, can
        // be checked.
        int asked = TestSupport.server().requests().size();
        sheet.findViewById(R.id.llRemove).performClick();
        // The liked state is cleared at once, before the server request is seen, and the row must
        // then be gone from the My List tab.
        assertFalse(GlobalMethods.getCached(context).isLiked("501"));
        await(() -> TestSupport.server().requests().size() > asked);
        assertTrue(TestSupport.server().requests().get(asked).startsWith("/v1/mylist"));
        assertNull(findText(root(home), "MAVI LIMAN"));
    }

    /**
     * Filled by onEvent only while this test instance is registered on the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(PushDialogEvent event) {
        events.add(event);
    }

    @Test
    public void scheduleMarksNowAndRemindSetsAndCancelsAlarms() throws Exception {
        // The icon setting asks for both remind and now markers at the top. In this programme list
        // one row is marked as airing now and another can take a reminder.
        CoreNewActivity page = news(list("v1/list/programme", "3", "", "{\"isActive\":true,\"type\":\"remind,now\",\"size\":\"24x24\",\"position\":\"top\"}"));
        View now = row(page, "Gün Ortası");
        // The airing programme shows the top now marker and hides its remind icon.
        assertEquals(View.VISIBLE, now.findViewById(R.id.imgNowTop).getVisibility());
        assertEquals(View.GONE, now.findViewById(R.id.imgRemind).getVisibility());

        View next = row(page, "Mavi Liman");
        ImageView remind = next.findViewById(R.id.imgRemind);
        // Tapping remind opens the alarm dialog. Confirming it schedules a system alarm, records
        // one entry in the set-alarm cache and switches the icon to the active drawable.
        remind.performClick();
        Dialog alarm = ShadowDialog.getLatestDialog();
        alarm.findViewById(R.id.tvSetAlarm).performClick();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(1, GlobalMethods.getSettedAlarm(context).getSize());
        assertEquals(R.drawable.a_img_alarm_aktif, shadowOf(remind.getDrawable()).getCreatedFromResId());
        // A second tap on a set reminder removes it with no dialog step: the cache drops to zero
        // and the icon returns to passive.
        remind.performClick();
        assertEquals(0, GlobalMethods.getSettedAlarm(context).getSize());
        assertEquals(R.drawable.a_img_alarm_pasif, shadowOf(remind.getDrawable()).getCreatedFromResId());

        // a programme that starts in under 15 minutes is refused
        brivotor.sdk.global.AlarmDialog.AlarmDialog soon = new brivotor.sdk.global.AlarmDialog.AlarmDialog(page)
                .setAlarmModel(new brivotor.sdk.global.AlarmDialog.AlarmModel("Yakında", "", "", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 60000)), 1));
        // The start time is one minute (60000 ms) ahead, formatted without a zone in local time,
        // so confirming is refused with a toast instead of scheduling.
        soon.showDialog();
        soon.findViewById(R.id.tvSetAlarm).performClick();
        assertEquals("Şu Andan Öncesine Alarm Kurulamaz", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firedAlarmNotifiesInTheBackgroundAndPostsADialogEventInTheForeground() {
        // The receiver is given an id, a title and a time as extras.
        Intent fired = new Intent(context, AlertReceiver.class).putExtra("alarmId", 4).putExtra("alarmTitle", "Ana Haber").putExtra("alarmTime", "t");
        // foregrounded is overridden to force each branch; in the background the receiver must
        // post exactly one notification.
        new AlertReceiver() {
            @Override
            public boolean foregrounded() {
                return false;
            }
        }.onReceive(context, fired);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // The subscriber is registered only around the foreground call, so the single collected
        // event comes from it; its title is the alarm title with a fixed suffix.
        EventBus.getDefault().register(this);
        AlertReceiver foreground = new AlertReceiver() {
            @Override
            public boolean foregrounded() {
                return true;
            }
        };
        foreground.onReceive(context, fired);
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        assertEquals("Ana Haber Atv'de Başlıyor!", ((PushDialogEvent) events.get(0)).getPushModel().getTitle());
    }

    @Test
    public void snappingListStepsWithItsArrows() throws Exception {
        // The widget extra turns on horizontal scrolling, snapping and the snap arrows, with a 0.5
        // item aspect ratio.
        CoreNewActivity page = news(list("v1/list/news/10", "1", ",\"isScrollable\":true,\"isSnap\":true,\"isSnapArrows\":true,\"aspectRatio\":0.5", "null"));
        await(() -> findText(root(page), "Gündem 1") != null);
        // At the start the next arrow is visible; after one step and time for the snap scroll to
        // settle, the previous arrow must be visible too.
        View nextArrow = page.findViewById(R.id.btnNextSnap);
        View previousArrow = page.findViewById(R.id.btnPreviousSnap);
        assertEquals(View.VISIBLE, nextArrow.getVisibility());
        nextArrow.performClick();
        idle(2000);
        assertEquals(View.VISIBLE, previousArrow.getVisibility());
    }

    @Test
    public void authorsSnapShowsItsStripAndTriesAgainAfterAnError() throws Exception {
        TestSupport.server();
        // An empty component list gives a bare page whose contentView hosts the strips added by
        // hand; the API URL is set before init is called.
        CoreNewActivity page = news("[]");
        android.view.ViewGroup content = page.findViewById(brivotor.general.turkuvazgeneralactivitys.R.id.contentView);
        AuthorsSnap strip = new AuthorsSnap(page);
        content.addView(strip);
        strip.setApiUrl("v1/list/columnist");
        strip.init();
        await(() -> findText(strip, "Ayşe Kaya") != null);

        // A path that fails to load makes the strip show its try-again button; clicking it must
        // send a new request, seen as the request count growing.
        AuthorsSnap failing = new AuthorsSnap(page);
        content.addView(failing);
        failing.setApiUrl("v1/nothing");
        failing.init();
        View tryAgain = failing.findViewById(R.id.btn_snapAuthorTryAgain);
        await(() -> tryAgain.getVisibility() == View.VISIBLE);
        int asked = TestSupport.server().requests().size();
        tryAgain.performClick();
        await(() -> TestSupport.server().requests().size() > asked);
    }
}
