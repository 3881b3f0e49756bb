/*
 * Builds category-news pages from JSON component lists and checks that each widget type renders
 * its data and, when tapped, starts the right screen with the right extras. news and component
 * assemble the JSON array that TestSupport.page hands to a CoreNewActivity. shown and row wait for
 * a text to appear and then climb to the list item holding it. started takes the next intent the
 * app launched and checks which screen it targets. Each test builds its own page, so the only
 * thing carried between tests is whatever TestSupport keeps.
 */
package brivotor.general.turkuvazgeneralwidgets;

import static brivotor.TestSupport.await;
import static brivotor.TestSupport.findAll;
import static brivotor.TestSupport.findText;
import static brivotor.TestSupport.nextStarted;
import static brivotor.TestSupport.page;
import static brivotor.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import brivotor.TestSupport;
import brivotor.general.apps.global_activities.DetailActivity;
import brivotor.general.turkuvazgeneralactivitys.CoreNewActivity;
import brivotor.general.turkuvazgeneralwidgets.AuthorList.AuthorList;
import brivotor.general.turkuvazgeneralwidgets.CategoryTitle.CategoryTitle;
import brivotor.general.turkuvazgeneralwidgets.SpecialContent.StaticPageContent;
import brivotor.general.turkuvazgeneralwidgets.StatusBar.StatusBar;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.videoslider.JWPlayer.JwPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * The component objects are joined with commas inside brackets, so news(a, b) stores "[a,b]"
     * under CATEGORY_NEWS_COMPONENT_JSON for a CATEGORY_NEWS page; with no arguments the list is
     * "[]".
     */
    private static CoreNewActivity news(String... components) throws Exception {
        return page(ActivityTypes.CATEGORY_NEWS, "CATEGORY_NEWS_COMPONENT_JSON", "[" + String.join(",", components) + "]");
    }

    /**
     * fields is spliced straight after the componentType value, so it must be empty or start with
     * a comma. For example, component("X", ",\"text\":\"A\"") gives
     * {"active":true,"componentType":"X","text":"A"}. Every component built here is marked active.
     */
    private static String component(String type, String fields) {
        return "{\"active\":true,\"componentType\":\"" + type + "\"" + fields + "}";
    }

    private static View shown(CoreNewActivity page, String text) throws Exception {
        // Components load their data asynchronously, so the text is polled for before it is looked
        // up again for the caller.
        await(() -> findText(root(page), text) != null);
        return findText(root(page), text);
    }

    /**
     * The row of a component list holding this text.
     */
    private static View row(CoreNewActivity page, String text) throws Exception {
        View view = shown(page, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static Intent started(Class<?> screen) {
        // Fails the test if nothing was launched, then checks the target class by name so any
        // intent extras can be inspected by the caller.
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void categoryTitleShowsItsTitleInTheLayoutItsViewPicks() throws Exception {
        // Only the first title names the cat_title_view_2 layout. Whether its first child is a
        // TextView is how the two layouts are told apart below.
        CoreNewActivity page = news(component("COM_CATEGORY_TITLE", ",\"text\":\"Gündem\",\"view\":\"cat_title_view_2\""),
                component("COM_CATEGORY_TITLE", ",\"text\":\"Spor\""));
        List<CategoryTitle> titles = findAll(root(page), CategoryTitle.class);
        assertEquals(2, titles.size());
        assertNotNull(findText(titles.get(0), "Gündem"));
        assertTrue(titles.get(0).getChildAt(0) instanceof android.widget.TextView);
        assertFalse(titles.get(1).getChildAt(0) instanceof android.widget.TextView);
    }

    @Test
    public void columnistSlidersOpenTheColumnistsArticles() throws Exception {
        CoreNewActivity page = news(component("COM_COLUMNIST_SLIDER", ",\"apiPath\":\"v1/list/columnist\",\"numberOfLine\":2"),
                component("COM_COLUMNIST_SLIDER", ",\"apiPath\":\"v1/list/columnist\",\"singleType\":true"));
        // The tapped row is the second item of the first slider, so DetailActivity must receive
        // the zero-based position 1.
        row(page, "Mehmet Demir: Yazarlar 2").performClick();
        Intent detail = started(DetailActivity.class);
        assertEquals(1, detail.getIntExtra(DetailActivity.POSITION, -1));
        // The count of 2 covers both slider components, even though the second one sets
        // singleType. Exactly one single-type widget must also be present.
        assertEquals(2, findAll(root(page), brivotor.general.turkuvazgeneralwidgets.ColumnistSlider.ColumnistSlider.class).size());
        assertEquals(1, findAll(root(page), brivotor.general.turkuvazgeneralwidgets.ColumnistSliderSingle.SingleColumnistSlider.class).size());
    }

    @Test
    public void lastMinuteShowsItsLabelAndOpensTheTappedNews() throws Exception {
        // The component's own text must show as a label, separate from the headlines it lists.
        CoreNewActivity page = news(component("COM_LAST_MINUTE", ",\"apiPath\":\"v1/list/news/12\",\"text\":\"SON DAKİKA\""));
        assertNotNull(shown(page, "SON DAKİKA"));
        row(page, "Son Dakika 2").performClick();
        assertTrue(started(DetailActivity.class).getStringExtra(DetailActivity.ARTICLES).contains("Son Dakika 2"));
    }

    @Test
    public void statusBarPreselectsItsIndexOrNothing() throws Exception {
        // selectedIndex 1 preselects the second row. -3 is out of range and must leave every row
        // unselected. The third bar uses the info1x1Box view and an apiPath2.
        CoreNewActivity page = news(component("COM_STATUS_BAR", ",\"apiPath\":\"v1/list/news/12\",\"selectedIndex\":1"),
                component("COM_STATUS_BAR", ",\"apiPath\":\"v1/list/news/11\",\"selectedIndex\":-3"),
                component("COM_STATUS_BAR", ",\"apiPath\":\"v1/list/news/10\",\"view\":\"info1x1Box\",\"apiPath2\":\"v1/page/ozel\""));
        assertTrue(row(page, "Son Dakika 2").isSelected());
        // Waiting for a row of the second bar first matters: without it, the loop below could run
        // over zero children and pass vacuously.
        shown(page, "Spor 1");
        List<StatusBar> bars = findAll(root(page), StatusBar.class);
        ViewGroup none = findAll(bars.get(1), androidx.recyclerview.widget.RecyclerView.class).get(0);
        for (int i = 0; i < none.getChildCount(); i++) assertFalse(none.getChildAt(i).isSelected());
        // The info1x1Box layout shows the category and the headline joined by a colon. Tapping it
        // opens BrowserActivity with apiPath2 as the url, not with the tapped article.
        assertNotNull(shown(page, "Gündem: Gündem 1"));
        row(page, "Gündem 1").performClick();
        assertEquals("v1/page/ozel", started(brivotor.general.apps.global_activities.BrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void newsPaperSliderOpensTheNewspaper() throws Exception {
        CoreNewActivity page = news(component("COM_NEWS_PAPER_SLIDER", ""));
        row(page, "Gazeteler 2").performClick();
        assertTrue(started(DetailActivity.class).getStringExtra(DetailActivity.ARTICLES).contains("Gazeteler 2"));
    }

    @Test
    public void specialAndStaticContentLoadTheirPages() throws Exception {
        // There are four components but only three WebViews. The static page with an empty apiPath
        // builds no StaticPageContent, leaving two of that type.
        CoreNewActivity page = news(component("COM_SPECIAL_CONTENT", ",\"apiPath\":\"http://localhost:8089/v1/page/ozel\",\"size\":\"16x9\""),
                component("COM_STATIC_PAGE_HTML", ",\"apiPath\":\"http://localhost:8089/v1/page/kunye\""),
                component("COM_STATIC_PAGE_HTML", ",\"apiPath\":\"\""),
                component("COM_STATIC_PAGE_HTML", ",\"apiPath\":\"http://localhost:8089/v1/link/veri\""));
        List<WebView> webViews = findAll(root(page), WebView.class);
        assertEquals(3, webViews.size());
        // WebViews are found in component order, so index 0 is the special content and index 1 is
        // the first static page, both loaded directly by URL.
        assertEquals("http://localhost:8089/v1/page/ozel", shadowOf(webViews.get(0)).getLastLoadedUrl());
        assertEquals("http://localhost:8089/v1/page/kunye", shadowOf(webViews.get(1)).getLastLoadedUrl());
        // The last static page is rendered from fetched data through loadDataWithBaseURL rather
        // than by URL. That happens only after its request completes, hence the wait.
        await(() -> shadowOf(webViews.get(2)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webViews.get(2)).getLastLoadDataWithBaseURL().data.contains("Veri Politikası"));
        assertEquals(2, findAll(root(page), StaticPageContent.class).size());
    }

    @Test
    public void tvStreamSliderAndDoubleTabPlayTheLiveStream() throws Exception {
        CoreNewActivity page = news(component("COM_TV_STREAM_SLIDER", ",\"apiPath\":\"v1/list/live\""),
                component("COM_MULTI_PLE_TAB_NEWS_LIST", ",\"apiPath\":\"https://live.ercdn.net/atv.m3u8\""));
        row(page, "Canlı 2").performClick();
        Intent player = started(JwPlayerActivity.class);
        // A tapped live-slider row must open the player in live mode with that row's stream
        // address.
        assertTrue(player.getBooleanExtra("isLive", false));
        assertEquals("https://live.ercdn.net/canli-yayin.m3u8", player.getStringExtra("videoUrlAddress"));
        // The tab component uses its apiPath as the stream address for its play button.
        shown(page, "▶ Canlı izle").performClick();
        assertEquals("https://live.ercdn.net/atv.m3u8", started(JwPlayerActivity.class).getStringExtra("videoUrlAddress"));
        // The second tab must be selected before its button becomes visible. The button then opens
        // a new CoreNewActivity of the CATEGORY_STREAMING type.
        shown(page, "Yayın Akışı").performClick();
        shown(page, "Yayın akışını aç").performClick();
        assertEquals(ActivityTypes.CATEGORY_STREAMING.getText(), started(CoreNewActivity.class).getStringExtra("activityType"));
    }

    @Test
    public void streamingPutsItsDaysOnTopAndEachDayShowsItsProgrammes() throws Exception {
        TestSupport.loadConfig();
        brivotor.sdk.global.IntentParam param = new brivotor.sdk.global.IntentParam();
        param.setContext(RuntimeEnvironment.getApplication());
        param.setActivityType(ActivityTypes.CATEGORY_STREAMING.getText());
        // The activity is opened through GlobalIntent and then built from the intent that call
        // started, so the extras it reads are the real ones.
        brivotor.sdk.global.GlobalIntent.openCoreNewActivity(param);
        CoreNewActivity page = Robolectric.buildActivity(CoreNewActivity.class, nextStarted()).setup().get();
        assertEquals("", page.getSupportActionBar().getTitle().toString());
        ViewGroup top = page.findViewById(brivotor.general.turkuvazgeneralactivitys.R.id.contentViewTop);
        // The top container's first child holds the day buttons, and seven are expected.
        ViewGroup days = (ViewGroup) top.getChildAt(0);
        assertEquals(7, days.getChildCount());
        assertNotNull(shown(page, "Gece Sineması"));
        androidx.recyclerview.widget.RecyclerView list = findAll(root(page), brivotor.sdk.global.ScrollList.NewsScrollList.class).get(0);
        days.getChildAt(2).performClick();
        // Day button 2 stands for two days ahead. 2 * 86400000 ms is 48 hours, formatted as
        // yyyy-MM-dd to match the prefix of a programme's start time.
        String later = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        // The list counts as reloaded only when it holds six items and at least one of them starts
        // on the chosen day.
        await(() -> list.getAdapter().getItemCount() == 6
                && ((brivotor.sdk.global.ScrollList.NewsAdapter) list.getAdapter()).params.getArticles().stream().anyMatch(a -> a.getStartTime().startsWith(later)));
    }

    @Test
    public void authorListReloadsForNoneAndTheChoiceOpensTheArchive() throws Exception {
        TestSupport.loadConfig();
        // loadConfig runs first because the author archive reads stored configuration. The dialog
        // component lists authors from apiPath and falls back to news from apiPath2.
        CoreNewActivity page = news(component("COM_AUTHOR_LIST", ",\"apiPath\":\"v1/list/columnist\""),
                component("COM_ALL_AUTHOR_LIST_DIALOG", ",\"apiPath\":\"v1/authors\",\"apiPath2\":\"v1/list/news/10\""));
        assertNotNull(shown(page, "Yazarlar 1"));
        Spinner spinner = findAll(root(page), Spinner.class).get(0);
        // The spinner's adapter is set only after the author list arrives, so selecting earlier
        // would have nothing to pick.
        await(() -> spinner.getAdapter() != null);
        spinner.setSelection(2);
        // idle lets the posted selection callback run before the started intent is checked.
        TestSupport.idle(10);
        Intent archive = started(DetailActivity.class);
        // The archive opens for the chosen author's id and reuses the dialog's apiPath as its
        // archive API.
        assertEquals("a2", archive.getStringExtra(DetailActivity.ID));
        assertEquals("v1/list/columnist", archive.getStringExtra(DetailActivity.ARCHIVE_API));

        // Position 0 means no author, which reloads the component with the apiPath2 news. The old
        // author rows vanish while the number of AuthorList widgets stays at one.
        spinner.setSelection(0);
        TestSupport.idle(10);
        assertNotNull(shown(page, "Gündem 1"));
        assertNull(findText(root(page), "Yazarlar 1"));
        assertEquals(1, findAll(root(page), AuthorList.class).size());
    }

    @Test
    public void anUnknownComponentIsSkippedAndTheRestBuilt() throws Exception {
        // An unrecognised componentType must be skipped without stopping the components after it
        // from being built.
        CoreNewActivity page = news(component("COM_NEW_KIND", ""), component("COM_CATEGORY_TITLE", ",\"text\":\"Sonra\""));
        assertNotNull(findText(root(page), "Sonra"));
    }
}
