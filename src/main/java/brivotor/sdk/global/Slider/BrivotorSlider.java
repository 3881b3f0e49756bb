/*
 * Shows a horizontally paging slider of articles and loads them asynchronously once `init` has
 * been called with its settings. `init` inflates the layout, styles it from the widget settings,
 * sizes the pager and starts `loadNews`. `loadNews` builds the adapter when data arrives and, on
 * completion, installs it and sets up an optional line or circle page indicator. While the view is
 * attached, a `Timer` can advance the pages every ten seconds, hopping back to the UI thread
 * through the configured Activity. `params` is shared by all these steps and stays null until
 * `init` runs.
 */
package brivotor.sdk.global.Slider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.Constants;
import brivotor.sdk.global.CustomObserver;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.ICommon;
import brivotor.sdk.global.Params;
import brivotor.sdk.global.Slider.Utils.LoopViewPager;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.NewsList.Pagination;

/**
 * A `RelativeLayout` that hosts a `LoopViewPager` and its page indicators.
 */
public class BrivotorSlider extends RelativeLayout {
    private LoopViewPager pager;
    /**
     * Replaced on each successful `onNext`, but only handed to the pager in `onComplete`.
     */
    private BrivotorSliderAdapter mAdapter;
    private RestInterface mRestInterface;
    private Params params;
    private Context context;
    /**
     * Owned by `startTimer`/`stopTimer`; non-null only while auto-slide is running.
     */
    private Timer mTimer;

    /**
     * This is the only constructor that stores `context`. The Activity check in init reads that
     * field.
     */
    public BrivotorSlider(Context context) {
        super(context);
        this.context = context;
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public BrivotorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrivotorSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BrivotorSlider(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Any exception from these steps is caught and printed, so `loadNews` is skipped. Examples are
     * an unparsable colour in `Color.parseColor` or a non-numeric size part in `Integer.parseInt`.
     */
    public void init(Params params) {
        try {
            this.params = params;
            LayoutInflater.from(getContext()).inflate(R.layout.brivotor_slider, this, true);
            mRestInterface = ApiClient.getClientApi(getContext()).create(RestInterface.class);
            pager = findViewById(R.id.pager);
            RelativeLayout rlSlider = findViewById(R.id.rlSlider);
            rlSlider.setBackgroundColor(Color.parseColor(this.params.getWidget() != null && this.params.getWidget().getBgColor() != null ? this.params.getWidget().getBgColor() : "#171920"));
            int margin = GlobalMethods.dpToPx(getContext(), this.params.getWidget() != null ? this.params.getWidget().getMargins() : 0);
            // The cast expects `RelativeLayout.LayoutParams`, such as the ones the one-argument
            // constructor installs.
            LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
            if (this.params.getWidget() != null && !this.params.getWidget().isScrollable()) {
                pager.setPagingEnabled(false);
            }
            // With the default 100 by 100 the pager comes out square.
            int sliderSizeHeight = 100;
            int sliderSizeWidth = 100;
            // Size is given as "<width>x<height>" and sets the pager's aspect ratio
            if (this.params.getWidget() != null && this.params.getWidget().getSize() != null) {
                String size = this.params.getWidget().getSize().toLowerCase();
                String[] splitSize = size.split("x");
                // A size without an "x" splits into one part, so the defaults are kept.
                if (splitSize.length > 1) {
                    sliderSizeWidth = Integer.parseInt(splitSize[0]);
                    sliderSizeHeight = Integer.parseInt(splitSize[1]);
                }
            }
            if (context instanceof Activity) {
                // Height follows the screen width times height over width. For example, "16x9" on
                // a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, with integer division
                // dropping the .5.
                pager.getLayoutParams().height = GlobalMethods.getScreenWidth(this.context) * sliderSizeHeight / sliderSizeWidth;
            }
            loadNews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the article list again, reusing the `params` and REST client set up by `init`, so it
     * needs `init` to have run first.
     */
    public void reload() {
        loadNews();
    }

    private void loadNews() {
        // Requests the first page for the configured data key. Results come through the listener
        // below.
        new CustomObserver(this.params, mRestInterface, this.params.getDataKey(), 1, "", null).setObserverListener(new ICommon.ObserverListener() {

            @Override
            public void onNext(List<Article> articleList, Pagination pagination) {
                try {
                    if (articleList != null) {
                        // A single article gets no swiping.
                        if (articleList.size() == 1) {
                            pager.setPagingEnabled(false);
                        }
                        if (params.isAddSlideList()) {
                            GlobalMethods.setAllArticleMap(params.getMapIndex(), new ArrayList<Article>(articleList));
                        }
                        // The adapter reads its articles from `params`, so this copy must be
                        // stored before the adapter is built.
                        params.setArticles(new ArrayList<Article>(articleList));
                        mAdapter = new BrivotorSliderAdapter(params);
                        if (params.getStatusListener() != null) {
                            params.getStatusListener().onSuccess(true);
                        }
                    } else {
                        if (params.getStatusListener() != null) {
                            // A null list is reported as `ERROR_TYPE_1`, the same code used when
                            // handling the list throws.
                            params.getStatusListener().onError(Constants.ERROR_TYPE_1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (params.getStatusListener() != null) {
                        params.getStatusListener().onError(Constants.ERROR_TYPE_1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only errors that carry a message reach the status listener; others produce no
                // callback here.
                if (e != null && e.getMessage() != null) {
                    if (params.getStatusListener() != null) {
                        params.getStatusListener().onError(Constants.ERROR_TYPE_2);
                    }
                }
            }

            @Override
            public void onComplete() {
                // If `onNext` never produced an adapter, the pager and indicators are left
                // untouched.
                if (pager != null && mAdapter != null) {
                    pager.setAdapter(mAdapter);
                    if (params.getIndicator() != null && params.getIndicator().getType() != null) {
                        if (params.getIndicator().getType().equalsIgnoreCase("line")) {
                            // The line sizes depend on the pager's measured width, so this step
                            // waits for the next layout pass. The listener removes itself so it
                            // runs only once.
                            pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    LinePageIndicator linePageIndicator = findViewById(R.id.linePageIndicator);
                                    linePageIndicator.setVisibility(VISIBLE);
                                    linePageIndicator.setSelectedColor(Color.parseColor(params.getIndicator().getFillColor() != null ? params.getIndicator().getFillColor() : "#FFFFFF"));
                                    if (params.getArticles() != null && params.getArticles().size() > 0) {
                                        // Example: a 1000 px pager with 5 articles gives a gap of
                                        // 1000 / 50 = 20. The line width is then (1000 - (20 * 5 +
                                        // 1)) / 5 = 899 / 5 = 179 px.
                                        linePageIndicator.setGapWidth((pager.getWidth() / (params.getArticles().size() * 10)));
                                        linePageIndicator.setLineWidth((pager.getWidth() - (linePageIndicator.getGapWidth() * params.getArticles().size() + 1)) / params.getArticles().size());
                                    }
                                    // The indicator is shown but linked to the pager only when
                                    // there is more than one page.
                                    if (mAdapter.getCount() > 1) {
                                        linePageIndicator.setViewPager(pager);
                                    }
                                    linePageIndicator.setLayoutParams(getIndicatorLayoutParams());
                                }
                            });

                        }
                        // The circle indicator needs no measured width, so it is set up right
                        // away.
                        if (params.getIndicator().getType().equalsIgnoreCase("circle")) {
                            CirclePageIndicator circlePageIndicator = findViewById(R.id.circlePageIndicator);
                            circlePageIndicator.setVisibility(VISIBLE);
                            circlePageIndicator.setSnap(true);
                            circlePageIndicator.setFillColor(Color.parseColor(params.getIndicator().getFillColor() != null ? params.getIndicator().getFillColor() : "#FFFFFF"));
                            if (mAdapter.getCount() > 1) {
                                circlePageIndicator.setViewPager(pager);
                            }
                            circlePageIndicator.setLayoutParams(getIndicatorLayoutParams());
                        }
                    }
                }
            }
        });
    }

    /**
     * Centres the indicator horizontally. Only called after `params.getIndicator()` has been
     * checked non-null.
     */
    private LayoutParams getIndicatorLayoutParams() {
        LayoutParams indicatorLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (params.getIndicator().isOverImage()) {
            // Overlay mode pins the indicator to the pager's bottom edge, 11 dp up; otherwise it
            // sits below the pager with 6 dp above and below.
            indicatorLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, pager.getId());
            indicatorLayoutParams.setMargins(0, 0, 0, GlobalMethods.dpToPx(getContext(), 11.0F));
        } else {
            indicatorLayoutParams.addRule(RelativeLayout.BELOW, pager.getId());
            indicatorLayoutParams.setMargins(0, GlobalMethods.dpToPx(getContext(), 6.0F), 0, GlobalMethods.dpToPx(getContext(), 6.0F));
        }
        return indicatorLayoutParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // `params` is null until `init`, so auto-slide starts here only if `init` ran before
        // attaching.
        if (this.params != null && this.params.isAutoSlide()) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.params != null && this.params.isAutoSlide()) {
            stopTimer();
        }
    }

    /**
     * Steps forward one page per tick and jumps back to the first page after the last one.
     */
    private class SliderTimerTask extends TimerTask {
        private boolean isNext = true;

        @Override
        public void run() {
            // Without an Activity there is no way to reach the UI thread, so the tick is skipped.
            if (params == null || params.getActivity() == null) {
                return;
            }
            // The timer runs on its own thread, while pager changes must happen on the UI thread.
            params.getActivity().runOnUiThread(() -> {
                if (pager != null && mAdapter != null) {
                    // With 3 pages the sequence is 0, 1, 2, then on the next tick `isNext` turns
                    // false and the pager jumps back to 0.
                    if (pager.getCurrentItem() < mAdapter.getCount() - 1 && isNext) {
                        moveNext();
                    } else {
                        isNext = false;
                    }
                    // Wrap around to the first slide after the last one
                    if (!isNext) {
                        pager.setCurrentItem(0);
                        isNext = true;
                    }
                }
            });
        }
    }

    private void startTimer() {
        // Cancelling any earlier timer first means repeated attaches never leave two timers
        // running.
        stopTimer();
        mTimer = new Timer();
        // The first advance comes 10 seconds after start, then every 10 seconds.
        mTimer.schedule(new SliderTimerTask(), 10000, 10000);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // `cancel` stops future runs, `purge` drops the cancelled tasks from the queue, and
            // nulling the field marks the timer as stopped.
            mTimer.purge();
            mTimer = null;
        }
    }

    private void moveNext() {
        // Called only when the current page is below the last index, so the target stays within
        // the adapter's range.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    private void movePrevious() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
