/*
 * Robolectric tests drive the home shell end to end against the local ApiServer: splash to home,
 * scrolling, back handling, refresh, bottom tabs, drawer, toolbar, custom pages, social links,
 * dialogs, pushes and the podcast list. Most tests go through home(), which loads the
 * configuration and waits until a known headline is shown. Navigation is checked through the queue
 * of started intents, and started() drains that queue up to the expected screen, so each check
 * consumes every start queued before it.
 */
package brivotor.general.apps.base;

import static brivotor.TestSupport.await;
import static brivotor.TestSupport.findAll;
import static brivotor.TestSupport.findText;
import static brivotor.TestSupport.idle;
import static brivotor.TestSupport.loadConfig;
import static brivotor.TestSupport.nextStarted;
import static brivotor.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brivotor.TestSupport;
import brivotor.general.apps.R;
import brivotor.general.apps.global_activities.BrowserActivity;
import brivotor.general.apps.global_activities.DetailActivity;
import brivotor.general.apps.podcast.ui.PodcastMainActivity;
import brivotor.general.turkuvazgeneralactivitys.CoreNewActivity;
import brivotor.general.turkuvazgeneralactivitys.Settings.SettingsActivity;
import brivotor.general.turkuvazgeneralwidgets.SocialBar.SocialBar;
import brivotor.sdk.global.EventBus.PushDialogEvent;
import brivotor.sdk.global.FirebasePush.PushModel;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ApiListEnums;
import brivotor.sdk.models.Models.Preferences;
import brivotor.sdk.videoslider.JWPlayer.JwPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * loadConfig must run before the activity is built, because the home page is built from the
     * stored configuration.
     */
    private CoreHomeActivity home() throws Exception {
        loadConfig();
        return home(new Intent(context, CoreHomeActivity.class));
    }

    private static CoreHomeActivity home(Intent intent) throws Exception {
        CoreHomeActivity home = Robolectric.buildActivity(CoreHomeActivity.class, intent).setup().get();
        // Waiting for this headline makes sure the loaded list content, not just the layout, is on
        // screen before the test goes on.
        await(() -> findText(root(home), "Gündem 2") != null);
        return home;
    }

    /**
     * Runs a view's scroll animation, which Robolectric does not draw.
     */
    private static void settle(View view) {
        // 100 rounds of 16 ms give the scroller 1.6 s of looper time, and each computeScroll
        // advances it one step.
        for (int i = 0; i < 100; i++) {
            view.computeScroll();
            idle(16);
        }
    }

    private static android.widget.TextView text(View root, String text) {
        // Unlike findText it ignores visibility and does not trim, and get() throws when no view
        // has that exact text.
        return findAll(root, android.widget.TextView.class).stream().filter(t -> t.getText().toString().equals(text)).findFirst().get();
    }

    private static Intent started(Class<?> screen) {
        Intent intent = nextStarted();
        while (intent != null && !intent.getComponent().getClassName().equals(screen.getName())) intent = nextStarted();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        return intent;
    }

    @Test
    public void launchingShowsTheHomePageAndBackTwiceExits() throws Exception {
        TestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes after starting the home screen, and that started intent is used to
        // build the home so it carries the same extras.
        await(splash::isFinishing);
        CoreHomeActivity home = home(started(CoreHomeActivity.class));
        assertNotNull(findText(root(home), "SON DAKİKA"));
        assertNotNull(findText(root(home), "Ayşe Kaya: Yazarlar 1"));
        await(() -> home.findViewById(R.id.prgLoading).getVisibility() == View.GONE);

        NestedScrollView scroll = home.findViewById(R.id.nested_homeFragment);
        scroll.scrollTo(0, 500);
        // scrollToTop animates, so the test waits 300 ms of real time and then runs the scroller
        // to its end before checking the offset.
        home.scrollToTop(null);
        Thread.sleep(300);
        settle(scroll);
        assertEquals(0, scroll.getScrollY());
        scroll.scrollTo(0, 500);
        // Reselecting the first bottom tab must also scroll back to the top.
        home.onNavigationItemReselected(((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).getMenu().getItem(0));
        idle(100);
        settle(scroll);
        assertEquals(0, scroll.getScrollY());

        // The first back press only shows the exit hint and keeps the activity; the second one
        // finishes it.
        home.onBackPressed();
        assertEquals("Uygulamadan çıkmak için bir kez daha geri tuşuna basınız.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pullToRefreshBuildsTheHomePageAgain() throws Exception {
        loadConfig();
        // With the alarmType extra the home opens the live player by itself after about 2 s of
        // looper time.
        CoreHomeActivity home = home(new Intent(context, CoreHomeActivity.class).putExtra("alarmType", "Canlı Yayın"));
        idle(2000);
        started(JwPlayerActivity.class);
        // This is the request count before the refresh. A later index of the list path at or past
        // it proves the refresh fetched the list again; for example, 30 requests before means an
        // index of 30 or more.
        int asked = TestSupport.server().requests().size();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        await(swipe::isEnabled);
        // The refresh listener is private, so it is read by reflection and called directly instead
        // of simulating a pull gesture.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> TestSupport.server().requests().lastIndexOf("/v1/list/news/12") >= asked);
        await(() -> findText(root(home), "Gündem 2") != null);
        // the alarm's live stream opened once, not again on the refresh
        idle(2000);
        // Drains every remaining start and checks that none of them reopened the player.
        for (Intent next = nextStarted(); next != null; next = nextStarted())
            assertNotEquals(JwPlayerActivity.class.getName(), next.getComponent().getClassName());
        android.view.ViewGroup topAd = home.findViewById(R.id.frmMastedTopOfSlideMenu);
        // The top container holds one child on the home tab, and switching to the authors tab
        // empties it.
        assertEquals(1, topAd.getChildCount());
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_authors);
        assertEquals(0, topAd.getChildCount());
    }

    @Test
    public void firstStartWithoutTheApiOpensAnEmptyHomeAndTheNextStartThePage() throws Exception {
        // Built before any configuration is loaded in this test, the drawer has no groups; home()
        // then loads the configuration and the full page appears.
        CoreHomeActivity empty = Robolectric.buildActivity(CoreHomeActivity.class).setup().get();
        idle(100);
        assertEquals(0, ((ExpandableListView) empty.findViewById(R.id.navLeftMenu)).getExpandableListAdapter().getGroupCount());
        home();
    }

    @Test
    public void bottomTabsRebuildThePageInPlaceOrOpenTheirScreens() throws Exception {
        CoreHomeActivity home = home();
        BottomNavigationView bar = home.findViewById(R.id.bottom_nav_view);
        // The default bar from the loaded configuration has five entries, with the authors tab
        // second.
        assertEquals(5, bar.getMenu().size());
        assertEquals("Yazarlar", bar.getMenu().getItem(1).getTitle().toString());
        assertEquals(0xFF0D1B2A, ((ColorDrawable) bar.getBackground()).getColor());

        bar.setSelectedItemId(R.id.navigation_authors);
        // Tabs like authors rebuild the same activity in place: its activityType and category id
        // change instead of a new screen starting.
        assertEquals(ActivityTypes.CATEGORY_COLUMNISTS, home.activityType);
        assertEquals("40", home.currentCategoryID);
        await(() -> findText(root(home), "Yazarlar 1") != null);
        bar.setSelectedItemId(R.id.navigation_notify);
        assertEquals(ActivityTypes.CATEGORY_NOTIFICATION, home.activityType);
        await(() -> home.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        // nothing visited yet: the discover page has nothing to load and stops loading
        bar.setSelectedItemId(R.id.navigation_discover);
        assertEquals(ActivityTypes.CATEGORY_DISCOVER, home.activityType);
        await(() -> home.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        bar.setSelectedItemId(R.id.navigation_mylist);
        assertEquals(ActivityTypes.CATEGORY_MYLIST, home.activityType);
        idle(500);
        // The my-list page must not show the connection error text after 500 ms.
        assertNull(findText(root(home), context.getString(R.string.baglanti_hatasi)));

        // Type numbers decide what each tab does: in the bar saved here, video and gallery rebuild
        // in place, live opens the player marked live, and the schedule opens its own screen.
        Preferences.save(context, ApiListEnums.BOTTOM_BAR_MENU_JSON.getType(), "[{\"type\":0,\"displayName\":\"Ana Sayfa\",\"isActive\":true,\"icon\":\"nav_home\"},{\"type\":2,\"displayName\":\"Video\",\"isActive\":true,\"icon\":\"nav_video\"},"
                + "{\"type\":3,\"displayName\":\"Galeri\",\"isActive\":true,\"icon\":\"nav_gallery\"},{\"type\":6,\"displayName\":\"Canlı\",\"isActive\":true,\"icon\":\"nav_live\"},"
                + "{\"type\":8,\"displayName\":\"Yayın Akışı\",\"isActive\":true,\"icon\":\"nav_streaming\"}]");
        CoreHomeActivity other = home(new Intent(context, CoreHomeActivity.class));
        BottomNavigationView otherBar = other.findViewById(R.id.bottom_nav_view);
        otherBar.setSelectedItemId(R.id.navigation_video_gallery);
        assertEquals(ActivityTypes.CATEGORY_VIDEO, other.activityType);
        otherBar.setSelectedItemId(R.id.navigation_photo_gallery);
        assertEquals(ActivityTypes.CATEGORY_GALLERY, other.activityType);
        otherBar.setSelectedItemId(R.id.navigation_live);
        assertTrue(started(JwPlayerActivity.class).getBooleanExtra("isLive", false));
        otherBar.setSelectedItemId(R.id.navigation_streaming);
        assertEquals(ActivityTypes.CATEGORY_STREAMING.getText(), started(CoreNewActivity.class).getStringExtra("activityType"));

        // an inactive entry before the notifications: the bar shows the other two
        Preferences.save(context, ApiListEnums.BOTTOM_BAR_MENU_JSON.getType(), "[{\"type\":0,\"displayName\":\"Ana Sayfa\",\"isActive\":true,\"icon\":\"nav_home\"},"
                + "{\"type\":1,\"displayName\":\"Yazarlar\",\"isActive\":false,\"icon\":\"nav_authors\"},{\"type\":5,\"displayName\":\"Bildirimler\",\"isActive\":true,\"icon\":\"nav_notify\"}]");
        CoreHomeActivity third = home(new Intent(context, CoreHomeActivity.class));
        assertEquals(View.VISIBLE, third.findViewById(R.id.rlBottomNavigationView).getVisibility());
        assertEquals(2, ((BottomNavigationView) third.findViewById(R.id.bottom_nav_view)).getMenu().size());
    }

    @Test
    public void drawerListsTheMenuAndRoutesItsEntries() throws Exception {
        CoreHomeActivity home = home();
        ExpandableListView menu = home.findViewById(R.id.navLeftMenu);
        // There are sixteen groups, with group 1 expanded at start; clicks use flat list
        // positions, which also count the children of an expanded group.
        assertEquals(16, menu.getExpandableListAdapter().getGroupCount());
        assertTrue(menu.isGroupExpanded(1));
        // With group 1 expanded, its children follow it from flat position 2, so position 3 is its
        // second child, which the intent reports as selectedCatPos 1.
        menu.performItemClick(null, 3, 3);
        Intent sport = started(CoreNewActivity.class);
        assertEquals(ActivityTypes.CATEGORY_NEWS.getText(), sport.getStringExtra("activityType"));
        assertEquals(1, sport.getIntExtra("selectedCatPos", -1));
        assertEquals("11", sport.getStringExtra("categoryID"));
        menu.performItemClick(null, 4, 4);
        assertEquals(ActivityTypes.CATEGORY_NEWS_SPORT.getText(), started(CoreNewActivity.class).getStringExtra("activityType"));
        // Expanding group 3 collapses group 1, so only one group is open at a time; position 5 is
        // then group 3's second child.
        menu.expandGroup(3);
        assertFalse(menu.isGroupExpanded(1));
        menu.performItemClick(null, 5, 5);
        Intent series = started(CoreNewActivity.class);
        assertEquals(ActivityTypes.CATEGORY_TV_SERIES.getText(), series.getStringExtra("activityType"));
        assertEquals("501", series.getStringExtra("categoryID"));
        menu.collapseGroup(3);

        // With every group collapsed, flat positions equal group indices, so 4, 6, 9, 10, 12 and
        // 15 are those groups themselves.
        menu.performItemClick(null, 4, 4);
        assertEquals("20", started(CoreNewActivity.class).getStringExtra("categoryID"));
        menu.performItemClick(null, 6, 6);
        // The authors entry switches the home in place instead of starting a screen.
        assertEquals(ActivityTypes.CATEGORY_COLUMNISTS, home.activityType);
        menu.expandGroup(7);
        // Position 8 is group 7's first child, a live channel that opens the player with its
        // stream address.
        menu.performItemClick(null, 8, 8);
        assertEquals("https://live.ercdn.net/atv.m3u8", started(JwPlayerActivity.class).getStringExtra("videoUrlAddress"));
        menu.collapseGroup(7);
        menu.performItemClick(null, 9, 9);
        assertEquals(ActivityTypes.CATEGORY_TODAY.getText(), started(CoreNewActivity.class).getStringExtra("activityType"));
        menu.performItemClick(null, 10, 10);
        // The short class name has its package part stripped and is cut to seven characters, so
        // only its start is compared.
        assertEquals("Podcast", started(PodcastMainActivity.class).getComponent().getShortClassName().replaceAll(".*\\.", "").substring(0, 7));
        menu.performItemClick(null, 12, 12);
        started(SettingsActivity.class);
        menu.performItemClick(null, 15, 15);
        assertEquals(ActivityTypes.CATEGORY_VERI_POLITIKASI.getText(), started(CoreNewActivity.class).getStringExtra("activityType"));

        EditText search = home.findViewById(R.id.edtSearchNavBar);
        // An empty query and a one-character query each only show a toast, while a longer one
        // opens the search screen with the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(context.getString(R.string.arama_kelimesi_girin), ShadowToast.getTextOfLatestToast());
        search.setText("a");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(context.getString(R.string.arama_kelimesi_tek_karakter), ShadowToast.getTextOfLatestToast());
        search.setText("liman");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = started(CoreNewActivity.class);
        assertEquals(ActivityTypes.CATEGORY_SEARCH.getText(), results.getStringExtra("activityType"));
        assertEquals("liman", results.getStringExtra("searchText"));
    }

    @Test
    public void toolbarItemsOpenTheDrawerTheSearchAndTheSettings() throws Exception {
        CoreHomeActivity home = home();
        android.view.ViewGroup items = home.findViewById(R.id.llRightItems);
        // The right toolbar items may appear later, so the test waits for all three and for the
        // last one to show.
        await(() -> items.getChildCount() == 3 && items.getChildAt(2).getVisibility() == View.VISIBLE);
        assertNotNull(((android.widget.ImageView) home.findViewById(R.id.imgMainLogo)).getDrawable());
        items.getChildAt(2).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens with an animation, which settle runs to its end before the check.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        items.getChildAt(1).performClick();
        assertEquals(ActivityTypes.CATEGORY_SEARCH.getText(), started(CoreNewActivity.class).getStringExtra("activityType"));
        items.getChildAt(0).performClick();
        started(SettingsActivity.class);
    }

    @Test
    public void customPageLoadsItsConfigurationAndBackRestoresTheMain() throws Exception {
        CoreHomeActivity home = home();
        ExpandableListView menu = home.findViewById(R.id.navLeftMenu);
        // Group 1 is expanded at start; collapsing it makes flat position 11 the group 11 entry,
        // which is the custom page.
        menu.collapseGroup(1);
        menu.performItemClick(null, 11, 11);
        Intent custom = started(CoreCustomActivity.class);
        // The activity is built from the started intent through a controller so that its lifecycle
        // can be driven below.
        org.robolectric.android.controller.ActivityController<CoreCustomActivity> controller = Robolectric.buildActivity(CoreCustomActivity.class, custom).setup();
        CoreCustomActivity page = controller.get();
        // The custom page shows its own title and items and none of the main page's header text; a
        // height above zero means the item was laid out.
        await(() -> findText(root(page), "Spor Özel") != null && findText(root(page), "Spor 1") != null);
        assertNull(findText(root(page), "SON DAKİKA"));
        assertTrue(findText(root(page), "Spor 1").getHeight() > 0);
        // a detail opened and closed, then the page refreshed: it still shows its own site
        controller.pause().resume();
        // startHomeActivity rebuilds this page's content, and the same checks repeat afterwards.
        page.startHomeActivity();
        await(() -> findText(root(page), "Spor 1") != null);
        assertNull(findText(root(page), "SON DAKİKA"));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Back finishes the custom page; a main home resumed afterwards must leave the custom home
        // key empty while the main home key still lists its slider component.
        Robolectric.buildActivity(CoreHomeActivity.class).setup().pause().resume();
        assertEquals("", Preferences.getString(context, ApiListEnums.CUSTOM_HOME_SCREEN_COMPONENT_JSON.getType(), ""));
        assertTrue(Preferences.getString(context, ApiListEnums.HOME_SCREEN_COMPONENT_JSON.getType(), "").contains("COM_SLIDER"));
    }

    @Test
    public void socialBarOpensTheConfiguredAddresses() throws Exception {
        CoreHomeActivity home = home();
        SocialBar bar = home.findViewById(R.id.social_bar);
        // text() finds each button by its label, and each click starts an intent whose data is
        // compared with the expected address.
        text(bar, "Twitter").performClick();
        assertEquals("twitter://user?screen_name=atv", nextStarted().getDataString());
        text(bar, "Instagram").performClick();
        assertEquals("http://instagram.com/_u/atv", nextStarted().getDataString());
        text(bar, "YouTube").performClick();
        assertEquals("vnd.youtube.com/user/atv", nextStarted().getDataString());
        text(bar, "Facebook").performClick();
        assertTrue(nextStarted().getData().toString().contains("atvpage"));
    }

    @Test
    public void consentDialogAndRatePromptShowOnHome() throws Exception {
        CoreHomeActivity home = home();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The consent dialog appears on the first home launch after loading.
        assertTrue(shown.stream().anyMatch(d -> d instanceof brivotor.general.turkuvazgeneralwidgets.GdprDialog.GdprDialog));
        // the rate prompt asks from the third launch on
        home(new Intent(context, CoreHomeActivity.class));
        // getShownDialogs keeps every dialog shown in this test, so no alert by the second launch
        // and one by the third pins down the launch count.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog));
        home(new Intent(context, CoreHomeActivity.class));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog));
    }

    @Test
    public void pushesOpenTheirItems() throws Exception {
        CoreHomeActivity home = home();
        // typestr picks the target, refid the item and pid the push id.
        PushModel push = new com.google.gson.Gson().fromJson("{\"title\":\"Son dakika\",\"message\":\"Haber\",\"pid\":7,\"typestr\":\"news\",\"refid\":\"10-2\"}", PushModel.class);
        // Posting the event shows a dialog; its open button starts the detail for refid and stores
        // pid as openedPushId.
        EventBus.getDefault().post(new PushDialogEvent(push));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), "Aç").performClick();
        Intent detail = started(DetailActivity.class);
        assertEquals("10-2", detail.getStringExtra(DetailActivity.ID));
        assertEquals(7, Preferences.getInt(context, "openedPushId", 0));
        // An author push opens the same detail screen with the columnist API path.
        EventBus.getDefault().post(new PushDialogEvent(new com.google.gson.Gson().fromJson("{\"pid\":8,\"typestr\":\"author\",\"refid\":\"40-1\"}", PushModel.class)));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aç").performClick();
        assertEquals("v1/detail/columnist", started(DetailActivity.class).getStringExtra(DetailActivity.API));

        // A push passed as the pushData extra at launch is acted on after a delay, so 2.5 s of
        // looper time pass before the browser start is checked.
        Intent withPush = new Intent(context, CoreHomeActivity.class).putExtra("pushData",
                new com.google.gson.Gson().fromJson("{\"typestr\":\"browser\",\"u\":\"http://localhost:8089/v1/page/ozel\"}", PushModel.class));
        Robolectric.buildActivity(CoreHomeActivity.class, withPush).setup();
        idle(2500);
        assertEquals("http://localhost:8089/v1/page/ozel", started(BrowserActivity.class).getStringExtra(BrowserActivity.URL));

        // Plain id and type extras work the same way, and type gallery sets the detail's gallery
        // flag.
        Robolectric.buildActivity(CoreHomeActivity.class, new Intent(context, CoreHomeActivity.class).putExtra("id", "30-1").putExtra("type", "gallery")).setup();
        idle(2500);
        assertTrue(started(DetailActivity.class).getBooleanExtra(DetailActivity.GALLERY, false));

        // A browsable view link in the app's scheme must resolve to the splash, which forwards its
        // id and type through the home to the detail.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("aspor://open?x=1&id=10-3&type=news")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SplashActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        await(splash::isFinishing);
        Robolectric.buildActivity(CoreHomeActivity.class, started(CoreHomeActivity.class)).setup();
        idle(2500);
        assertEquals("10-3", started(DetailActivity.class).getStringExtra(DetailActivity.ID));
    }

    @Test
    public void podcastScreenListsTheEpisodesAndPlaysOne() throws Exception {
        TestSupport.server();
        // Every media source reports 60 s of length with no preparation delay, so playback can
        // start without a real file.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        PodcastMainActivity podcast = Robolectric.buildActivity(PodcastMainActivity.class,
                new Intent(context, PodcastMainActivity.class).putExtra(brivotor.general.apps.podcast.util.Constants.PC_TITLE, "Podcast Dinle")).setup().get();
        assertEquals("Podcast Dinle", podcast.getTitle().toString());
        android.widget.ListView list = findAll(root(podcast), android.widget.ListView.class).get(0);
        // Five episodes come from the server; clicking position 1 starts the shared audioPlayer,
        // and stopAudio leaves it null.
        await(() -> list.getAdapter().getCount() == 5);
        list.performItemClick(null, 1, 1);
        idle(100);
        assertTrue(GlobalMethods.audioPlayer.isPlaying());
        GlobalMethods.stopAudio(context);
        assertNull(GlobalMethods.audioPlayer);
    }
}
