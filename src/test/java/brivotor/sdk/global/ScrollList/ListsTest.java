/*
 * Exercises the news list and slider components on CATEGORY_NEWS pages. It covers paging with an
 * ad row, related-news mode, slider auto-paging and swiping, indicators, single-item sliders, row
 * titles and a retry after a load error. Pages are built from JSON strings made by list or slider
 * and opened by page. Each test then waits for text or an adapter to appear, since loading runs
 * asynchronously. Request checks read the server's recorded requests from an index captured before
 * the action.
 */
package brivotor.sdk.global.ScrollList;

import static brivotor.TestSupport.await;
import static brivotor.TestSupport.findAll;
import static brivotor.TestSupport.findText;
import static brivotor.TestSupport.idle;
import static brivotor.TestSupport.page;
import static brivotor.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import android.content.Intent;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.TestSupport;
import brivotor.general.turkuvazgeneralactivitys.CoreNewActivity;
import brivotor.general.turkuvazgeneralactivitys.R;
import brivotor.general.turkuvazgeneralwidgets.Ads.AdsView;
import brivotor.general.turkuvazgeneralwidgets.SuccessOrErrorBar.LoadStatus;
import brivotor.sdk.global.Slider.BrivotorSlider;
import brivotor.sdk.global.Slider.Utils.LoopViewPager;
import brivotor.sdk.models.Models.Enums.ActivityTypes;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * path and view go into the JSON unescaped, with view written as a quoted string.
     */
    private static String list(String path, String view) {
        return "[{\"active\":true,\"componentType\":\"COM_NEWS_LIST\",\"apiPath\":\"" + path + "\",\"view\":\"" + view
                + "\",\"dataName\":\"GENERAL\",\"widget\":{\"aspectRatio\":1,\"aspectRatioForImage\":0.3},\"newsTitle\":{\"isActive\":true}}]";
    }

    private static CoreNewActivity news(String components) throws Exception {
        return page(ActivityTypes.CATEGORY_NEWS, "CATEGORY_NEWS_COMPONENT_JSON", components);
    }

    @Test
    public void boxListLoadsItsFirstPageThenTheNextWithAnAdRowBetween() throws Exception {
        CoreNewActivity page = news(list("v1/list/news/10", "1"));
        await(() -> findText(root(page), "Gündem 1") != null);
        // The seventh article is absent at first, which shows only the first page has loaded.
        assertNull(findText(root(page), "Gündem 7"));
        NestedScrollView scroll = page.findViewById(R.id.nestedScrollView);
        // the next page and its ad row are announced where they are added
        RecyclerView.Adapter<?> adapter = findAll(root(page), NewsScrollList.class).get(0).getAdapter();
        // The item count before scrolling, together with the last insert notification, shows
        // whether the next page and its ad row were appended at the end as one range.
        int before = adapter.getItemCount();
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        // Scrolling far past the end asks for the next page; idle gives the scroll and the load
        // time to run.
        scroll.scrollTo(0, 100000);
        idle(600);
        await(() -> findText(root(page), "Gündem 7") != null);
        assertEquals(1, findAll(root(page), AdsView.class).size());
        // The insert must start where the old list ended and reach the new end, e.g. 6 old items
        // and 7 inserted give a start of 6 and a total of 13.
        assertEquals(before, inserted[0]);
        assertEquals(adapter.getItemCount(), inserted[0] + inserted[1]);
    }

    @Test
    public void relatedNewsShowsHeadlinesThenItsCategoryOnce() throws Exception {
        TestSupport.server();
        // isRelatedNews makes the list fetch headlines and then the page's category, with take
        // counts of 2 and 3. The category id comes from the categoryID extra on the intent below.
        brivotor.sdk.models.Models.Preferences.save(RuntimeEnvironment.getApplication(), "CATEGORY_NEWS_COMPONENT_JSON", "[{\"active\":true,\"componentType\":\"COM_NEWS_LIST\","
                + "\"apiPath\":\"v1/list/news\",\"view\":\"3\",\"isRelatedNews\":true,\"takeCountHeadline\":2,\"takeCountCategory\":3,\"widget\":{\"aspectRatio\":1},\"newsTitle\":{\"isActive\":true}}]");
        // Counted before the page is built, so only this page's requests are compared.
        int asked = TestSupport.server().requests().size();
        CoreNewActivity page = Robolectric.buildActivity(CoreNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoreNewActivity.class)
                .putExtra("activityType", ActivityTypes.CATEGORY_NEWS.getText()).putExtra("categoryID", "11")).setup().get();
        await(() -> findText(root(page), "Spor 3") != null);
        idle(1000);
        java.util.List<String> lists = TestSupport.server().requests().subList(asked, TestSupport.server().requests().size());
        // Exactly one headline request and one with categoryId 11 show the category is fetched
        // once; the adapter then holds six items.
        assertEquals(java.util.Arrays.asList("/v1/list/news", "/v1/list/news?{categoryId=11}"), lists.stream().filter(r -> r.startsWith("/v1/list/news")).collect(java.util.stream.Collectors.toList()));
        assertEquals(6, findAll(root(page), NewsScrollList.class).get(0).getAdapter().getItemCount());
    }

    private static String slider(String path, String indicator) {
        // autoSlide turns on timed paging, and the indicator type picks between the line and
        // circle indicator views.
        return "[{\"active\":true,\"componentType\":\"COM_SLIDER\",\"apiPath\":\"" + path + "\",\"autoSlide\":true,\"view\":\"1\","
                + "\"widget\":{\"size\":\"16x9\",\"aspectRatio\":1,\"isScrollable\":true},\"indicator\":{\"type\":\"" + indicator + "\"},\"newsTitle\":{\"isActive\":true}}]";
    }

    private static void swipe(View pager, float from, float to) {
        // One pointer goes from from to to at y 50, with a move at the midpoint, over 100 ms,
        // forming a horizontal drag the pager can read.
        long t = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 50, 0));
    }

    @Test
    public void sliderPagesOnItsOwnAndBySwipeWithItsIndicator() throws Exception {
        CoreNewActivity page = news(slider("v1/list/news/12", "line"));
        LoopViewPager pager = page.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.pager);
        await(() -> pager.getAdapter() != null);
        idle(100);
        // The path yields five articles, so the pager has five pages.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.linePageIndicator).getVisibility());
        // Nothing touches the pager before this, so reaching item 1 shows it slides on its own;
        // 15000 is passed as the second argument so the wait covers the slide interval.
        await(() -> pager.getCurrentItem() == 1, 15000);
        // Jumping without animation to the last of five pages and dragging right to left must wrap
        // to page 0.
        pager.setCurrentItem(4, false);
        swipe(pager, pager.getWidth() - 5, 5);
        assertEquals(0, pager.getCurrentItem());

        CoreNewActivity circle = news(slider("v1/list/news/12", "circle"));
        LoopViewPager circlePager = circle.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.pager);
        await(() -> circlePager.getAdapter() != null);
        assertEquals(View.VISIBLE, circle.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.circlePageIndicator).getVisibility());

        // a slider built as a layout builds it, with its indicator
        brivotor.sdk.global.Params params = new brivotor.sdk.global.Params();
        // Built directly rather than from JSON, the slider takes its activity, path, an empty data
        // key and a circle indicator from Params; init runs before the view is added to
        // contentView.
        params.setActivity(circle);
        params.setApiPath("v1/list/news/12");
        params.setDataKey("");
        params.setIndicator(new com.google.gson.Gson().fromJson("{\"type\":\"circle\"}", brivotor.sdk.models.Models.ComGridNewsV2.Indicator.class));
        BrivotorSlider inflated = new BrivotorSlider(circle, null);
        inflated.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -2));
        inflated.init(params);
        ((android.view.ViewGroup) circle.findViewById(R.id.contentView)).addView(inflated);
        await(() -> ((LoopViewPager) inflated.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.pager)).getAdapter() != null);
        // The circle indicator of the directly built slider must be sized to wrap its content.
        assertEquals(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, inflated.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.circlePageIndicator).getLayoutParams().width);
    }

    @Test
    public void sliderWithoutWidgetSettingsLoadsAndItsPagesOpenTheirArticles() throws Exception {
        // This slider has no widget object and no indicator, only a play icon, and must still load
        // all five pages.
        CoreNewActivity page = news("[{\"active\":true,\"componentType\":\"COM_SLIDER\",\"apiPath\":\"v1/list/news/12\",\"view\":\"1\","
                + "\"icon\":{\"isActive\":true,\"type\":\"play\"},\"newsTitle\":{\"isActive\":true}}]");
        LoopViewPager pager = page.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(5, pager.getAdapter().getCount());
        idle(100);
        // Clicking a page's rlRoot the way a tap would must start an activity.
        findAll(pager, android.widget.RelativeLayout.class).stream().filter(v -> v.getId() == brivotor.general.turkuvazgeneralwidgets.R.id.rlRoot).findFirst().get().performClick();
        assertNotNull(TestSupport.nextStarted());
    }

    @Test
    public void oneArticleDisablesPaging() throws Exception {
        // A detail path returns one article, giving a single page, and the pager must then refuse
        // a touch-down.
        CoreNewActivity page = news(slider("v1/detail/news?id=12-1", "circle"));
        LoopViewPager pager = page.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        long t = android.os.SystemClock.uptimeMillis();
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void listRowsShowTheirTitles() throws Exception {
        // Both programme titles must be present; the second is checked only after the first has
        // loaded.
        CoreNewActivity page = news(list("v1/list/programme", "3"));
        await(() -> findText(root(page), "Sabah Haberleri") != null);
        assertNotNull(findText(root(page), "Gece Sineması"));
    }

    @Test
    public void anErrorShowsLoadStatusAndTryAgainLoadsAgain() throws Exception {
        // A path with no data must make the page show its load status with the connection error
        // text.
        CoreNewActivity page = news(list("v1/nothing", "1"));
        LoadStatus status = page.findViewById(R.id.load_status);
        await(() -> status.getVisibility() == View.VISIBLE && findText(status, page.getString(brivotor.general.turkuvazgeneralwidgets.R.string.baglanti_hatasi)) != null);
        int asked = TestSupport.server().requests().size();
        // The first button inside the status view starts the retry; the next recorded request must
        // go to the same path.
        findAll(status, Button.class).get(0).performClick();
        idle(1000);
        await(() -> TestSupport.server().requests().size() > asked);
        assertTrue(TestSupport.server().requests().get(asked).startsWith("/v1/nothing"));
    }
}
