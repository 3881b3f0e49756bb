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

import androidx.core.widget.NestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivotor.TestSupport;
import brivotor.general.turkuvazgeneralactivitys.CoreNewActivity;
import brivotor.general.turkuvazgeneralactivitys.R;
import brivotor.general.turkuvazgeneralwidgets.Ads.AdsView;
import brivotor.general.turkuvazgeneralwidgets.SuccessOrErrorBar.LoadStatus;
import brivotor.sdk.global.Slider.Utils.LoopViewPager;
import brivotor.sdk.models.Models.Enums.ActivityTypes;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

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
        assertNull(findText(root(page), "Gündem 7"));
        NestedScrollView scroll = page.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 100000);
        idle(600);
        await(() -> findText(root(page), "Gündem 7") != null);
        assertEquals(1, findAll(root(page), AdsView.class).size());
    }

    private static String slider(String path, String indicator) {
        return "[{\"active\":true,\"componentType\":\"COM_SLIDER\",\"apiPath\":\"" + path + "\",\"autoSlide\":true,\"view\":\"1\","
                + "\"widget\":{\"size\":\"16x9\",\"aspectRatio\":1,\"isScrollable\":true},\"indicator\":{\"type\":\"" + indicator + "\"},\"newsTitle\":{\"isActive\":true}}]";
    }

    private static void swipe(View pager, float from, float to) {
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
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.linePageIndicator).getVisibility());
        await(() -> pager.getCurrentItem() == 1, 15000);
        pager.setCurrentItem(4, false);
        swipe(pager, pager.getWidth() - 5, 5);
        assertEquals(0, pager.getCurrentItem());

        CoreNewActivity circle = news(slider("v1/list/news/12", "circle"));
        LoopViewPager circlePager = circle.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.pager);
        await(() -> circlePager.getAdapter() != null);
        assertEquals(View.VISIBLE, circle.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.circlePageIndicator).getVisibility());
    }

    @Test
    public void oneArticleDisablesPaging() throws Exception {
        CoreNewActivity page = news(slider("v1/detail/news?id=12-1", "circle"));
        LoopViewPager pager = page.findViewById(brivotor.general.turkuvazgeneralwidgets.R.id.pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        long t = android.os.SystemClock.uptimeMillis();
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void listRowsShowTheirTitles() throws Exception {
        CoreNewActivity page = news(list("v1/list/programme", "3"));
        await(() -> findText(root(page), "Sabah Haberleri") != null);
        assertNotNull(findText(root(page), "Gece Sineması"));
    }

    @Test
    public void anErrorShowsLoadStatusAndTryAgainLoadsAgain() throws Exception {
        CoreNewActivity page = news(list("v1/nothing", "1"));
        LoadStatus status = page.findViewById(R.id.load_status);
        await(() -> status.getVisibility() == View.VISIBLE && findText(status, page.getString(brivotor.general.turkuvazgeneralwidgets.R.string.baglanti_hatasi)) != null);
        int asked = TestSupport.server().requests().size();
        findAll(status, Button.class).get(0).performClick();
        idle(1000);
        await(() -> TestSupport.server().requests().size() > asked);
        assertTrue(TestSupport.server().requests().get(asked).startsWith("/v1/nothing"));
    }
}
