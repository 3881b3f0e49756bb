/*
 * Drives list rows and GlobalIntent entry points inside Robolectric, then checks the intents they
 * start and the screens those intents build. Most tests build a one-component news page through
 * list and tap a row by its title with tap. They then check the started intent's target class and
 * extras, or pass it to detail to build that screen and wait for its content. tap first polls with
 * a peek that leaves the started-activity queue unchanged, then takes the intent through
 * nextStarted.
 */
package brivotor.sdk.global;

import static brivotor.TestSupport.await;
import static brivotor.TestSupport.findText;
import static brivotor.TestSupport.loadConfig;
import static brivotor.TestSupport.nextStarted;
import static brivotor.TestSupport.page;
import static brivotor.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.TestSupport;
import brivotor.general.apps.global_activities.BrowserActivity;
import brivotor.general.apps.global_activities.CustomTvSeries2Activity;
import brivotor.general.apps.global_activities.DetailActivity;
import brivotor.general.turkuvazgeneralactivitys.CoreNewActivity;
import brivotor.general.turkuvazgeneralactivitys.R;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.SettingsTypes;
import brivotor.sdk.models.Models.Preferences;
import brivotor.sdk.videoslider.JWPlayer.JwPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class GlobalIntentTest {

    /**
     * Loads the configuration first, then stores a single COM_NEWS_LIST component under
     * CATEGORY_NEWS_COMPONENT_JSON and opens that page. path and dataName go into the JSON
     * unescaped, so they must not contain double quotes. dataName decides where a tapped row goes:
     * the same video path opened with GENERAL and with FULL_SCREEN_VIDEO yields different extras
     * below.
     */
    private static CoreNewActivity list(String path, String dataName) throws Exception {
        loadConfig();
        return page(ActivityTypes.CATEGORY_NEWS, "CATEGORY_NEWS_COMPONENT_JSON", "[{\"active\":true,\"componentType\":\"COM_NEWS_LIST\",\"apiPath\":\""
                + path + "\",\"view\":\"3\",\"dataName\":\"" + dataName + "\",\"widget\":{\"aspectRatio\":1,\"aspectRatioForImage\":0.3},\"newsTitle\":{\"isActive\":true}}]");
    }

    /**
     * Taps the row of this title and returns the intent it starts.
     */
    private static Intent tap(CoreNewActivity page, String title) throws Exception {
        // The list loads asynchronously, so the title is polled for before it is looked up.
        await(() -> findText(root(page), title) != null);
        // The match is the title's text view; the loop walks up its parents to the rlRoot
        // container, the row view whose click opens the item.
        View row = findText(root(page), title);
        while (row.getId() != brivotor.general.turkuvazgeneralwidgets.R.id.rlRoot) row = (View) row.getParent();
        row.performClick();
        // The activity can be started after the click returns, so each poll advances the looper
        // with idle(10) until an intent is queued; peek leaves it in place for nextStarted to
        // take.
        await(() -> {
            TestSupport.idle(10);
            return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return nextStarted();
    }

    /**
     * Compares only the target class name, so extras are checked separately where they matter.
     */
    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * setup runs the activity through create, start and resume, so its views exist while its data
     * may still be loading, which is why callers await text afterwards.
     */
    private static DetailActivity detail(Intent intent) {
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void newsColumnistAndGalleryItemsOpenTheirDetailsWithASwipeBetween() throws Exception {
        // The title font size preference is stored before the list is built, so the detail
        // screen's title must show it.
        Preferences.save(RuntimeEnvironment.getApplication(), SettingsTypes.NEWS_TITLE_FONT_SIZE.getType(), 30);
        DetailActivity news = detail(tap(list("v1/list/news/10", "GENERAL"), "Gündem 3"));
        await(() -> findText(root(news), "Gündem 3. Gündemden ayrıntılar.") != null);
        // getTextSize is in pixels; dividing by scaledDensity turns it back into scaled units,
        // e.g. 60 px at a scaledDensity of 2 gives 30, and the 0.5 tolerance absorbs rounding.
        assertEquals(30, ((TextView) findText(root(news), "Gündem 3")).getTextSize() / RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity, 0.5);
        // The detail screen pages between the list's articles; setting item 3 must load the body
        // of the article after the tapped one.
        ViewPager pager = TestSupport.findAll(root(news), ViewPager.class).get(0);
        pager.setCurrentItem(3);
        await(() -> findText(root(news), "Gündem 4. Gündemden ayrıntılar.") != null);

        DetailActivity columnist = detail(tap(list("v1/list/columnist", "GENERAL"), "Yazarlar 2"));
        await(() -> findText(root(columnist), "Yazarlar 2. Yazının devamı.") != null);

        Intent galleryIntent = tap(list("v1/list/gallery", "GENERAL"), "Foto Galeri 1");
        // A gallery row carries a true GALLERY extra, read with a false default so a missing extra
        // fails; the gallery screen must then fill detailImages with four images.
        assertTrue(galleryIntent.getBooleanExtra(DetailActivity.GALLERY, false));
        DetailActivity gallery = detail(galleryIntent);
        // The count is held in a lambda so each await poll finds the detailImages layout again and
        // reads its current child count, not one taken before loading ends.
        LinearLayoutCount images = () -> ((android.widget.LinearLayout) TestSupport.findAll(root(gallery), android.widget.LinearLayout.class).stream()
                .filter(l -> l.getId() == brivotor.general.apps.R.id.detailImages).findFirst().get()).getChildCount();
        await(() -> images.count() == 4);
    }

    /**
     * A one-method interface so the child count can be held as a lambda and evaluated again on
     * every poll.
     */
    private interface LinearLayoutCount {
        int count();
    }

    @Test
    public void videoFullScreenAndLiveItemsOpenThePlayerWithTheirAddress() throws Exception {
        // A video row opens the player activity with the media address in videoUrlAddress.
        // FULL_SCREEN_VIDEO adds a true fullScreen flag and a live row a true isLive flag, both
        // read with a false default so a missing extra fails.
        Intent video = tap(list("v1/list/video", "GENERAL"), "Video 2");
        assertScreen(JwPlayerActivity.class, video);
        assertEquals("http://localhost:8089/media/20-2.mp4", video.getStringExtra("videoUrlAddress"));
        Intent full = tap(list("v1/list/video", "FULL_SCREEN_VIDEO"), "Video 3");
        assertEquals("http://localhost:8089/media/20-3.mp4", full.getStringExtra("videoUrlAddress"));
        assertTrue(full.getBooleanExtra("fullScreen", false));
        Intent live = tap(list("v1/list/live", "GENERAL"), "Canlı 1");
        assertTrue(live.getBooleanExtra("isLive", false));
        assertEquals("https://live.ercdn.net/canli-yayin.m3u8", live.getStringExtra("videoUrlAddress"));
    }

    @Test
    public void seriesProgrammesAndStreamingItemsOpenTheirScreens() throws Exception {
        // Series and programme rows pass their category id as a string extra. The programme,
        // sub-series and streaming data names instead open a category screen whose activityType
        // names the kind of category. The programme one also carries a selectedCatPos of 2, read
        // with -1 as default so a missing extra fails.
        Intent series = tap(list("v1/list/series", "SERIES_LIST"), "Eski Dostlar");
        assertScreen(CustomTvSeries2Activity.class, series);
        assertEquals("503", series.getStringExtra("categoryID"));
        Intent programme = tap(list("v1/list/programme", "GENERAL"), "Ana Haber");
        assertEquals("604", programme.getStringExtra("categoryID"));
        Intent programmes = tap(list("v1/list/programme", "PROGRAMS_CATEGORY"), "Mavi Liman");
        assertEquals(ActivityTypes.CATEGORY_SUB_PROGRAMS.getText(), programmes.getStringExtra("activityType"));
        assertEquals(2, programmes.getIntExtra("selectedCatPos", -1));
        Intent subSeries = tap(list("v1/list/series", "SUB_TV_SERIES_CATEGORY"), "Mavi Liman");
        assertEquals(ActivityTypes.CATEGORY_SUB_TV_SERIES.getText(), subSeries.getStringExtra("activityType"));
        Intent streaming = tap(list("v1/list/programme", "STREAMING"), "Mavi Liman");
        assertEquals(ActivityTypes.CATEGORY_STREAMING.getText(), streaming.getStringExtra("activityType"));
    }

    @Test
    public void linksOpenTheInAppOrTheSystemBrowser() throws Exception {
        // All three link rows come from one page and are tapped in turn. The first two stay in the
        // app with the page address under BrowserActivity.URL; the third goes to the system as an
        // ACTION_VIEW intent carrying the address as its data.
        CoreNewActivity page = list("v1/list/link", "GENERAL");
        Intent internal = tap(page, "Özel Sayfa");
        assertEquals("http://localhost:8089/v1/page/ozel", internal.getStringExtra(BrowserActivity.URL));
        Intent web = tap(page, "Künye Sayfası");
        assertEquals("http://localhost:8089/v1/page/kunye", web.getStringExtra(BrowserActivity.URL));
        Intent external = tap(page, "Dış Bağlantı");
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://www.example.org/", external.getDataString());
    }

    @Test
    public void searchListsResultsAndTheArchiveListsTheAuthorsArticles() throws Exception {
        loadConfig();
        // The empty strings and the null fill the other search parameters; the started intent is
        // built into a results page that must list the matching title.
        GlobalIntent.openSearchActivity(RuntimeEnvironment.getApplication(), "Gündem 1", "", "", "", null);
        CoreNewActivity results = Robolectric.buildActivity(CoreNewActivity.class, nextStarted()).setup().get();
        await(() -> findText(root(results), "Gündem 1") != null);

        // A query with no match shows txtNotFound, whose text begins with the query in double
        // quotes.
        GlobalIntent.openSearchActivity(RuntimeEnvironment.getApplication(), "Yok Böyle", "", "", "", null);
        CoreNewActivity none = Robolectric.buildActivity(CoreNewActivity.class, nextStarted()).setup().get();
        await(() -> none.findViewById(R.id.txtNotFound).isShown());
        assertTrue(((TextView) none.findViewById(R.id.txtNotFound)).getText().toString().startsWith("\"Yok Böyle\""));

        // The results page serves as the context. The archive opens as a DetailActivity listing
        // only the chosen author's articles, so one columnist title appears and the other does
        // not.
        GlobalIntent.openAuthorsArchive(results, "v1/list/columnist", "a2", "mehmet-demir", "", "", "");
        DetailActivity archive = detail(nextStarted());
        await(() -> findText(root(archive), "Yazarlar 2") != null);
        assertTrue(findText(root(archive), "Yazarlar 1") == null);
    }

    @Test
    public void categoryScreenShowsItsTabsRebuildsOnATabAndCloses() throws Exception {
        loadConfig();
        // Two components are stored for the category screen. A COM_CATEGORY_SLIDER turns its
        // subLinks into tabs. A news list starts on the video path and, with isChangeApiPath true,
        // reloads from a tab's apiUrl when that tab is chosen.
        Preferences.save(RuntimeEnvironment.getApplication(), "CATEGORY_VIDEO_COMPONENT_JSON", "[{\"active\":true,\"componentType\":\"COM_CATEGORY_SLIDER\",\"subLinks\":["
                + "{\"title\":\"Video\",\"apiUrl\":\"v1/list/video\",\"cid\":\"20\"},{\"title\":\"Galeri\",\"apiUrl\":\"v1/list/gallery\",\"cid\":\"30\"}]},"
                + "{\"active\":true,\"componentType\":\"COM_NEWS_LIST\",\"apiPath\":\"v1/list/video\",\"isChangeApiPath\":true,\"view\":\"3\",\"dataName\":\"GENERAL\",\"widget\":{\"aspectRatio\":1,\"aspectRatioForImage\":0.3},\"newsTitle\":{\"isActive\":true}}]");
        // The param carries the context, the activity type whose component list was stored just
        // above, the toolbar title and the category id; openCoreNewActivity turns it into the
        // intent read back by nextStarted.
        IntentParam param = new IntentParam();
        param.setContext(RuntimeEnvironment.getApplication());
        param.setActivityType(ActivityTypes.CATEGORY_VIDEO.getText());
        param.setToolbarTitle("Video");
        param.setCategoryID("20");
        GlobalIntent.openCoreNewActivity(param);
        CoreNewActivity screen = Robolectric.buildActivity(CoreNewActivity.class, nextStarted()).setup().get();
        await(() -> findText(root(screen), "Video 1") != null);
        // Clicking the Galeri tab must replace the video rows with gallery rows; afterwards the
        // home menu item must finish the screen.
        findText(root(screen), "Galeri").performClick();
        await(() -> findText(root(screen), "Foto Galeri 1") != null);
        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
