/*
 * Shows a list of news articles as a RecyclerView with a StaggeredGridLayoutManager, fetching
 * pages through the REST client and handing them to a NewsAdapter. init sets layout and padding
 * from the Params widget, then loadData picks a search, plain list, related-news or "my list"
 * fetch from the activity type and widget. A first successful page builds a new adapter over
 * mResponse and reports to the status listener. onLoadMore or onLoadMoreManually waits 500 ms,
 * bumps mPageIndex and loads again, and later pages push only their new items through
 * notifyDataSet. mPageIndex, mapIndex, mResponse and isPagination are shared across these
 * callbacks, so init must run before any load.
 */
package brivotor.sdk.global.ScrollList;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.Constants;
import brivotor.sdk.global.CustomObserver;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.ICommon;
import brivotor.sdk.global.Params;
import brivotor.sdk.models.Models.ComGridNewsV2.Widget;
import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.NewsList.NewsListData;
import brivotor.sdk.models.Models.NewsList.Pagination;

/**
 * Registers itself on Params as the load-more listener in init, so whoever holds those Params can
 * call onLoadMore to ask for the next page.
 */
public class NewsScrollList extends RecyclerView implements ICommon.OnLoadMoreListener {

    /**
     * mPageIndex starts at 1, which every fetch method treats as the first page. mapIndex is the
     * key each page is stored under in the slide map, and it is multiplied by the new page number
     * on every load-more.
     */
    private int mPageIndex=1, mapIndex;
    private Params mParams;
    private RestInterface mRestInterface;
    /**
     * Collects the articles used to build the adapter. First-page handlers may trim it in place,
     * to one article in advert mode or to the related-news count, before it goes to
     * mParams.setArticles.
     */
    private final ArrayList<Article> mResponse =new ArrayList<>();
    private NewsAdapter mAdapter;

    /**
     * Arrow buttons for snapped horizontal scrolling. snapArrowControl dereferences nextSnap
     * without a check, and previousSnap inside its horizontal-snap branch, so both must be set
     * before getNewsList's first page arrives.
     */
    private ImageButton previousSnap, nextSnap;

    private NestedScrollView nestedScrollView;

    /**
     * Only TODAY is passed to getDate in this class; the other values move the date back before
     * formatting.
     */
    private enum DATE_TYPE {
        TODAY, A_WEEK_AGO, A_MONTH_AGO, A_YEAR_AGO
    }

    public NewsScrollList(Context context) {
        super(context);
    }
    public NewsScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsScrollList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPreviousSnap(ImageButton previousSnap) {
        this.previousSnap = previousSnap;
    }

    public void setNextSnap(ImageButton nextSnap) {
        this.nextSnap = nextSnap;
    }

    /**
     * True when the last response carried a non-empty next URL; onLoadMoreManually loads another
     * page only while it holds.
     */
    boolean isPagination;
    private int spanCount, orientation;

    /**
     * Precondition: params.getWidget() must be non-null unless getLayoutType() is 2, because the
     * span and orientation lines below read it. init ends by starting the first load.
     */
    public void init (Params params, NestedScrollView nestedScrollView) {
        mRestInterface = ApiClient.getClientApi(getContext()).create(RestInterface.class);
        params.setOnLoadMoreListener(this);
        mParams = params;
        this.nestedScrollView = nestedScrollView;
        // An aspect ratio of 0.5 gives (int)(40 * 0.5) = 20 px of right padding, and a ratio of 1
        // gives none. Turning clipping off lets items draw into that padding.
        if (params.getWidget() != null && params.getWidget().isScrollable() && params.getWidget().isSnap()) {
            // right padding lets the next snapped item peek in
            setPadding(0, 0, (int)(40 * (1 - params.getWidget().getAspectRatio())), 0);
            setClipToPadding(false);
        }

        setLayoutParams( new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Layout type 2 gives two vertical spans. Otherwise a scrollable widget gives one
        // horizontal row, and a non-scrollable one uses params' span count vertically; for
        // example, layout type 1, not scrollable, span count 3 gives a three-column vertical grid.
        spanCount = params.getLayoutType() == 2 ? 2 : params.getWidget().isScrollable() ? 1: params.getSpanCount();
        orientation = params.getLayoutType() == 2 ? StaggeredGridLayoutManager.VERTICAL : params.getWidget().isScrollable() ? StaggeredGridLayoutManager.HORIZONTAL : StaggeredGridLayoutManager.VERTICAL;
        setLayoutManager(new StaggeredGridLayoutManager(spanCount, orientation));
        setHasFixedSize(false);
        // Nested scrolling is off, so this list does not drive the NestedScrollView's scrolling
        // itself; that NestedScrollView is instead passed to each adapter built below.
        setNestedScrollingEnabled(false);
        setFocusable(false);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        loadData();
    }

    /**
     * In this class it is called only from getNewsList's first page. It shows nextSnap when the
     * widget is scrollable, snapping and has arrows. For a horizontal snapping list it also
     * attaches a SnapHelper whose snap listener toggles both arrows, and it wires their clicks.
     * Each call builds and attaches a new SnapHelper.
     */
    public void snapArrowControl() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
        Widget widget = mParams.getWidget();

        boolean snapControl = widget != null && mParams.getWidget().isScrollable() && mParams.getWidget().isSnap() &&
                mParams.getWidget().isSnapArrows();

        nextSnap.setVisibility(snapControl ? View.VISIBLE : View.GONE);
        // Horizontal orientation only arises when layout type is not 2 and the widget is
        // scrollable, so spanCount is 1 here and the position arrays hold a single entry.
        if (orientation == StaggeredGridLayoutManager.HORIZONTAL && mParams.getWidget().isSnap()) {
            SnapHelper snapHelper = new SnapHelper();
            snapHelper.setScrollDistance(1);

            if (layoutManager != null) {
                // One array is reused by every find call below; index 0 is the only span in the
                // horizontal case.
                int[] visibleItemPositions = new int[layoutManager.getSpanCount()];
                snapHelper.setOnSnapListener(snapPosition -> {
                    try {
                        if (previousSnap != null && nextSnap != null && snapControl) {

                            // Previous hides when item 0 is the first visible one. Next hides once
                            // the last visible position reaches the adapter's last index, for
                            // example 9 with 10 items. Any exception, such as a missing adapter,
                            // is printed and the arrows keep their state.
                            previousSnap.setVisibility(layoutManager.findFirstVisibleItemPositions(visibleItemPositions)[0] == 0 ? View.GONE: View.VISIBLE);
                            nextSnap.setVisibility(layoutManager.findLastVisibleItemPositions(visibleItemPositions)[0] >= mAdapter.getItemCount() - 1 ? View.GONE: View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                previousSnap.setOnClickListener(v -> {
                    // Steps back two items when it can. First visible 5 scrolls to 3, first
                    // visible 1 scrolls to 0, and 0 stays at 0.
                    if(layoutManager.findFirstVisibleItemPositions(visibleItemPositions)[0] >= 2) {
                        smoothScrollToPosition(layoutManager.findFirstVisibleItemPositions(visibleItemPositions)[0] - 2);
                    }else if (layoutManager.findFirstVisibleItemPositions(visibleItemPositions)[0] > 0) {
                        smoothScrollToPosition(layoutManager.findFirstVisibleItemPositions(visibleItemPositions)[0] - 1);
                    }else {
                        smoothScrollToPosition(0);
                    }
                });
                // Targets two past the last visible item; for example, last visible 3 scrolls
                // toward 5.
                nextSnap.setOnClickListener(v -> smoothScrollToPosition(layoutManager.findLastVisibleItemPositions(visibleItemPositions)[0] + 2));
            }
            snapHelper.attachToRecyclerView(this);
        }
    }

    
    
    /**
     * Pages at the host's request, and only while the last response had a next URL. It signals
     * onStartLoad, then after 500 ms, on a Handler bound to the calling thread's Looper,
     * increments the page and reloads. With mapIndex 3, page 2 makes it 6 and page 3 makes it 18;
     * a mapIndex of 0 stays 0.
     */
    public void onLoadMoreManually() {

        if (isPagination) {
            mParams.getStatusListener().onStartLoad();
            new Handler().postDelayed(() -> {
                mPageIndex += 1;
                mapIndex *= mPageIndex;
                loadData();
            }, 500);
        }
    }

    
    
    /**
     * Reached through the Params load-more hook and gated by mParams.isLoadMoreMode() rather than
     * isPagination; getSearchNews keeps that mode in step with the next URL. A status listener
     * must be present on mParams, since it is called here without a check.
     */
    @Override
    public void onLoadMore() {
        if (mParams.isLoadMoreMode()) {
            mParams.getStatusListener().onStartLoad();
            new Handler().postDelayed(() -> {
                mPageIndex += 1;
                mapIndex *= mPageIndex;
                loadData();
            }, 500);
        }
    }

    /**
     * Loads related news in two passes. Called with null, it keeps up to getTakeCountHeadline()
     * articles that differ from the current article, builds the adapter, then calls itself with
     * the category saved from mParams. That call lands in the catId branch. There it drops
     * articles already shown or equal to the current one, keeps up to getTakeCountCategory(), and
     * appends them through notifyDataSet.
     */
    public void getRelatedNewsList(String catId) {
        // The category asked for once the first answer is in; the first request goes without one.
        String categoryID = mParams.getCategoryID();
        // The previous category is captured before catId is placed on mParams, so the null pass
        // can hand it to the follow-up call.
        mParams.setCategoryID(catId);
        new CustomObserver(mParams, mRestInterface, mParams.getDataKey(), mPageIndex, "", null)
                .setObserverListener(new ICommon.ObserverListener() {
                    @Override
                    public void onNext(List<Article> list, Pagination pagination) {
                        try {
                            if (catId == null) {
                                if (list != null && list.size() > 0) {
                                    mResponse.addAll(list);

                                    // Outside an Activity context the articles are still appended
                                    // to mResponse, but no adapter, follow-up call or status
                                    // callback happens.
                                    if (getContext() instanceof Activity) {
                                        if (mParams.isRelatedNews()) {
                                            if (mResponse.size() > 0) {
                                                ArrayList<Article> articlesTemp = new ArrayList<>();
                                                for (int i = 0; i < mResponse.size(); i++) {
                                                    // getArticleId() is compared with equals, so an
                                                    // article with a null id throws
                                                    // NullPointerException, which the catch below
                                                    // reports as ERROR_TYPE_1.
                                                    if (!mResponse.get(i).getArticleId().equals(mParams.getArticleId())) {
                                                        if (articlesTemp.size() < mParams.getTakeCountHeadline()) {
                                                            articlesTemp.add(mResponse.get(i));
                                                        }
                                                    }
                                                }
                                                mResponse.clear();
                                                mResponse.addAll(articlesTemp);
                                            }
                                        }

                                        // Only the first pass sets isPagination; the category pass
                                        // leaves it as it is.
                                        isPagination = pagination != null && pagination.getNextUrl() != null && !pagination.getNextUrl().equals("");

                                        mParams.setArticles(mResponse);

                                        mAdapter = new NewsAdapter(mParams);
                                        mAdapter.setNestedScrollView(nestedScrollView);

                                        setAdapter(mAdapter);
                                        getRelatedNewsList(categoryID);
                                        if (mParams.getStatusListener() != null)
                                            mParams.getStatusListener().onSuccess(true);
                                    }
                                }
                            } else {
                                if (list != null && list.size() > 0) {

                                    if (mParams.isRelatedNews()) {
                                        ArrayList<Article> articles = new ArrayList<>();
                                        // Duplicate removal runs only when something is already
                                        // shown, and it removes through the iterator, so list
                                        // itself shrinks. Example: shown ids {1,2}, current
                                        // article 5, incoming {2,3,5,4} leaves {3,4}.
                                        if (mResponse.size() > 0) {
                                            Iterator<Article> iter = list.iterator();
                                            loop:
                                            while (iter.hasNext()) {
                                                Article article = iter.next();
                                                for (Article shownArticle : mResponse) {
                                                    if (article.getArticleId().equals(shownArticle.getArticleId()) || article.getArticleId().equals(mParams.getArticleId())) {
                                                        iter.remove();
                                                        // Moving on to the next incoming article right after
                                                        // a removal means iter.remove() is never called
                                                        // twice for one element.
                                                        continue loop;
                                                    }
                                                }
                                            }
                                        }

                                        // Caps the result at getTakeCountCategory() and skips the
                                        // current article again. In the example above, a cap of 1
                                        // keeps only article 3.
                                        for (int i=0; i<list.size(); i++){
                                            if (!list.get(i).getArticleId().equals(mParams.getArticleId())) {
                                                if (articles.size()<mParams.getTakeCountCategory()) {
                                                    articles.add(list.get(i));
                                                }else
                                                    break;
                                            }
                                        }

                                        list.clear();
                                        list.addAll(articles);
                                    }

                                    // A copy of the filtered list goes to the adapter that holds
                                    // the first-pass articles. When isRelatedNews() is false, no
                                    // filtering or cap is applied.
                                    mAdapter.notifyDataSet(new ArrayList<>(list));
                                    if (mParams.getStatusListener() != null)
                                        mParams.getStatusListener().onSuccess(true);
                                }
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            if (mParams.getStatusListener() != null)
                                mParams.getStatusListener().onError(Constants.ERROR_TYPE_1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path forwards the throwable's own message to the status listener,
                        // and only when a message exists; the other fetchers send a fixed error
                        // constant.
                        if(e != null)
                            if(e.getMessage() != null)
                                if (mParams.getStatusListener() != null)
                                    mParams.getStatusListener().onError(e.getMessage());

                    }
                });
    }

    /**
     * Fetches the plain paged list. A page 1 with items builds a fresh adapter over mResponse,
     * while an empty or null page 1 reports onError(1) and ERROR_TYPE_1. Later pages send only
     * their new items, copied, to notifyDataSet, and an empty later page still reports success.
     */
    private void getNewsList(int pageIndex) {

        new CustomObserver(mParams, mRestInterface, mParams.getDataKey(), pageIndex, "", null)
                .setObserverListener(new ICommon.ObserverListener() {
                    @Override
                    public void onNext(List<Article> list, Pagination pagination) {
                        try {
                            if (pageIndex == 1) {
                                if (list != null && list.size() > 0) {

                                    snapArrowControl();

                                    if (onNewsLoadListener != null)
                                        onNewsLoadListener.onLoad(1);
                                    // Each page is stored under the current mapIndex as its own
                                    // ArrayList copy, so later changes to list do not reach the
                                    // map.
                                    if (mParams.isAddSlideList())
                                        GlobalMethods.setAllArticleMap(mapIndex, new ArrayList<>(list));

                                    mResponse.addAll(list);

                                    if (getContext() instanceof Activity) {
                                        // Advert mode keeps just the first article in mResponse.
                                        if (mParams.isAdv()) {
                                            if (mResponse.size() > 0) {
                                                ArrayList<Article> articles = new ArrayList<>();
                                                articles.add(mResponse.get(0));
                                                mResponse.clear();
                                                mResponse.addAll(articles);
                                            }
                                        }

                                        isPagination = pagination != null && pagination.getNextUrl() != null && !pagination.getNextUrl().equals("");

                                        mParams.setArticles(mResponse);

                                        mAdapter = new NewsAdapter(mParams);
                                        mAdapter.setNestedScrollView(nestedScrollView);

                                        setAdapter(mAdapter);

                                        if (mParams.getStatusListener() != null)
                                            mParams.getStatusListener().onSuccess(true);
                                    }
                                } else {
                                    if (onNewsLoadListener != null)
                                        onNewsLoadListener.onError(1);
                                    if (mParams.getStatusListener() != null)
                                        mParams.getStatusListener().onError(Constants.ERROR_TYPE_1);
                                }

                            } else {
                                // A null list on a later page is ignored with no callback. If page
                                // 1 never set an adapter because the context was not an Activity,
                                // mAdapter is null here and the catch reports ERROR_TYPE_1.
                                if (list != null) {
                                    isPagination = pagination != null && pagination.getNextUrl() != null && !pagination.getNextUrl().equals("");
                                    if (mParams.isAddSlideList())
                                        GlobalMethods.setAllArticleMap(mapIndex, new ArrayList<>(list));
                                    mAdapter.notifyDataSet(new ArrayList<>(list));
                                    if (mParams.getStatusListener() != null)
                                        mParams.getStatusListener().onSuccess(true);
                                }
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            if (onNewsLoadListener != null)
                                onNewsLoadListener.onError(1);
                            if (mParams.getStatusListener() != null)
                                mParams.getStatusListener().onError(Constants.ERROR_TYPE_1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The status error fires only when the throwable has a message, but the
                        // load listener is told about every failure.
                        if(e != null)
                            if(e.getMessage() != null)
                                if (mParams.getStatusListener() != null)
                                    mParams.getStatusListener().onError(Constants.ERROR_TYPE_2);
                        if (onNewsLoadListener != null)
                            onNewsLoadListener.onError(1);
                    }
                });

    }

    /**
     * Follows the same flow as getNewsList, but takes request parameters from getQueryMap, uses
     * code 2 for the load listener and does not call snapArrowControl. Every response also sets
     * mParams' load-more mode from the next URL, which is what lets onLoadMore continue or stop.
     */
    private void getSearchNews(int pageIndex) {
        new CustomObserver(mParams, mRestInterface, mParams.getDataKey(), pageIndex, "", getQueryMap(pageIndex))
                .setObserverListener(new ICommon.ObserverListener() {
                    @Override
                    public void onNext(List<Article> list, Pagination pagination) {
                        try {
                            if (pageIndex == 1) {
                                if (list != null && list.size() > 0) {
                                    if (onNewsLoadListener != null)
                                        onNewsLoadListener.onLoad(2);
                                    if (mParams.isAddSlideList())
                                        GlobalMethods.setAllArticleMap(mapIndex, new ArrayList<>(list));

                                    mResponse.addAll(list);

                                    if (getContext() instanceof Activity) {
                                        if (mParams.isAdv()) {
                                            if (mResponse.size() > 0) {
                                                ArrayList<Article> articles = new ArrayList<>();
                                                articles.add(mResponse.get(0));
                                                mResponse.clear();
                                                mResponse.addAll(articles);
                                            }
                                        }

                                        isPagination = pagination != null && pagination.getNextUrl() != null && !pagination.getNextUrl().equals("");

                                        mParams.setLoadMoreMode(isPagination);
                                        mParams.setArticles(mResponse);
                                        mAdapter = new NewsAdapter(mParams);

                                        mAdapter.setNestedScrollView(nestedScrollView);

                                        setAdapter(mAdapter);

                                        if (mParams.getStatusListener() != null)
                                            mParams.getStatusListener().onSuccess(true);
                                    }
                                } else {
                                    if (onNewsLoadListener != null)
                                        onNewsLoadListener.onError(2);
                                    if (mParams.getStatusListener() != null)
                                        mParams.getStatusListener().onError(Constants.ERROR_TYPE_1);
                                }

                            } else {
                                if (list != null) {
                                    isPagination = pagination != null && pagination.getNextUrl() != null && !pagination.getNextUrl().equals("");
                                    mParams.setLoadMoreMode(isPagination);
                                    if (mParams.isAddSlideList())
                                        GlobalMethods.setAllArticleMap(mapIndex, new ArrayList<>(list));

                                    mAdapter.notifyDataSet(new ArrayList<>(list));
                                    if (mParams.getStatusListener() != null)
                                        mParams.getStatusListener().onSuccess(true);
                                }
                            }

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            if (onNewsLoadListener != null)
                                onNewsLoadListener.onError(2);
                            if (mParams.getStatusListener() != null)
                                mParams.getStatusListener().onError(Constants.ERROR_TYPE_1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e != null)
                            if(e.getMessage() != null)
                                if (mParams.getStatusListener() != null)
                                    mParams.getStatusListener().onError(Constants.ERROR_TYPE_2);
                        if (onNewsLoadListener != null)
                            onNewsLoadListener.onError(2);
                    }
                });
    }

    /**
     * Loads the articles for the given ids in one request, using the by-id endpoint for
     * CATEGORY_MYLIST_BY_ID and the other endpoint otherwise. It subscribes on the io scheduler
     * and handles results on the main thread. No page index is sent, and each successful response
     * appends to mResponse and builds a new adapter over the whole list.
     */
    private void getMyList(String ids) {
        try{
            Observable<NewsListData> observable = mParams.getActivityType() == ActivityTypes.CATEGORY_MYLIST_BY_ID ?
                    mRestInterface.getMyListById(mParams.getApiPath(), ids) : mRestInterface.getMyList(mParams.getApiPath(), ids);
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<NewsListData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(NewsListData listData) {
                            try {
                                if (listData.getData() != null && listData.getData().getArticles() != null
                                        && listData.getData().getArticles().getResponse() != null && listData.getData().getArticles().getResponse().size() > 0) {
                                    if (mParams.isAddSlideList())
                                        GlobalMethods.setAllArticleMap(mapIndex, listData.getData().getArticles().getResponse());
                                    mResponse.addAll(listData.getData().getArticles().getResponse());

                                    // Here a non-Activity context reports ERROR_TYPE_1, and an
                                    // empty or missing article list (the else branch) reports
                                    // ERROR_TYPE_3 along with onError(1).
                                    if (getContext() instanceof Activity) {

                                        isPagination = listData.getPagination() != null && listData.getPagination().getNextUrl() != null && !listData.getPagination().getNextUrl().equals("");

                                        mParams.setArticles(mResponse);

                                        mAdapter = new NewsAdapter(mParams);

                                        mAdapter.setNestedScrollView(nestedScrollView);

                                        setAdapter(mAdapter);
                                        if (mParams.getStatusListener() != null)
                                            mParams.getStatusListener().onSuccess(true);
                                    } else if (mParams.getStatusListener() != null)
                                        mParams.getStatusListener().onError(Constants.ERROR_TYPE_1);
                                }else {
                                    if (onNewsLoadListener != null)
                                        onNewsLoadListener.onError(1);
                                    if (mParams.getStatusListener() != null)
                                        mParams.getStatusListener().onError(Constants.ERROR_TYPE_3);
                                }

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                if (mParams.getStatusListener() != null)
                                    mParams.getStatusListener().onError(Constants.ERROR_TYPE_1);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(e != null)
                                if(e.getMessage() != null)
                                    if (mParams.getStatusListener() != null)
                                        mParams.getStatusListener().onError(Constants.ERROR_TYPE_2);

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }catch (Exception e){
            // An exception raised while choosing the endpoint or subscribing is only printed; no
            // listener is told.
            e.printStackTrace();
        }
    }

    /**
     * Builds the search query: the URL-encoded search text under "key", today's date as "endDate",
     * and "p" only past page 1 (page 3 puts "3"). Extra pairs from getQueryPath() are merged in
     * after these.
     */
    private Map<String, String> getQueryMap(int pageIndex) {
        String queryPath = "";
        // A null query path is treated as empty and adds no extra pairs.
        if (mParams.getQueryPath() != null)
            queryPath = mParams.getQueryPath();

        Map<String, String> map = new HashMap<>();
        try {

            // The catch below is not reached for "UTF-8", since every Java platform must support
            // that charset. If it were, the map would come back empty, because "key" is its first
            // entry.
            map.put("key", URLEncoder.encode(mParams.getSearchText(), "UTF-8"));
            map.put("endDate", getDate(DATE_TYPE.TODAY));

            if (pageIndex > 1)
                map.put("p", "" + pageIndex);

            if (queryPath != null && queryPath.length() > 0) {
                // Each "name=value" segment of queryPath is copied in and can overwrite "key",
                // "endDate" or "p". For example, "sort=date&x=1" adds sort→date and x→1, and
                // "a=b=c" stores a→b, and "a=" stores a→"".
                for (String keyValue : queryPath.split("&")) {
                    // The length and "=" test skips segments such as an empty one or a bare "=". A
                    // segment like "=x" is kept with an empty name.
                    if (keyValue.length() > 1 && keyValue.contains("="))
                        map.put(keyValue.split("=")[0], keyValue.split("=", -1)[1]);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }
    
    /**
     * Returns the date as yyyy-MM-dd in the default locale, moved back by the chosen amount, or
     * the empty string if anything throws. Calendar.add carries across month and year edges, so a
     * week back from early in a month lands in the previous month.
     */
    private String getDate(DATE_TYPE dateType) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String strDate = "";
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(Calendar.getInstance().getTime());

            if (dateType == DATE_TYPE.A_WEEK_AGO)
                c.add(Calendar.DAY_OF_YEAR, -7);
            else if (dateType == DATE_TYPE.A_MONTH_AGO)
                c.add(Calendar.MONTH, -1);
            else if (dateType == DATE_TYPE.A_YEAR_AGO)
                c.add(Calendar.YEAR, -1);
            else
                Log.i("NewsScrollList", "today:");

            strDate = sdf.format(c.getTime());
            Log.i("NewsScrollList", "getDate: "+strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Sets the base slide-map key. Handlers read it as each response arrives, and every load-more
     * multiplies it by the new page number.
     */
    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }

    /**
     * Told onLoad(1) or onLoad(2) on a first page from getNewsList or getSearchNews, and onError
     * with the matching code on failure. It may stay null.
     */
    private ICommon.OnNewsLoadListener onNewsLoadListener;

    public void setOnNewsLoadListener(ICommon.OnNewsLoadListener onNewsLoadListener) {
        this.onNewsLoadListener = onNewsLoadListener;
    }

    /**
     * Null until a first page has been handled in an Activity context.
     */
    public NewsAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Swaps in new Params and loads again at the current mPageIndex. The load-more listener is not
     * registered on the new Params here, and mResponse is not cleared, so a page-1 response
     * appends to the articles already held.
     */
    public void reload(Params params) {
        mParams = params;
        loadData();
    }
    
    /**
     * Search with text goes to getSearchNews. Search with empty text loads the plain list, but
     * only on page 1, so later pages with no text fetch nothing. Both my-list types, and the
     * widget type matching the constant, call getMyList with ids from their caches. Everything
     * else loads related news or the plain list.
     */
    private void loadData() {
        
        if (mParams.getActivityType() == ActivityTypes.CATEGORY_SEARCH) {
            // getSearchText() must be non-null in search mode, since equals is called on it.
            if (!mParams.getSearchText().equals("")) {
                getSearchNews(mPageIndex);
            } else if (mPageIndex == 1)
                getNewsList(mPageIndex);
        }else if (mParams.getActivityType() == ActivityTypes.CATEGORY_MYLIST || mParams.getActivityType() == ActivityTypes.CATEGORY_MYLIST_BY_ID) {

            getMyList(GlobalMethods.getCached(mParams.getActivity()).getIds(mParams));

        }else if (mParams.getWidget() != null && mParams.getWidget().getType() != null && mParams.getWidget().getType().equals(Constants.SIZEOZELSECTIKLERIMIZ)) {

            getMyList(GlobalMethods.getDiscoverCache(mParams.getActivity()).getCatIds());

        }else {
            if (mParams.isRelatedNews())

                getRelatedNewsList(null);

            else
                getNewsList(mPageIndex);
        }
    }

    /**
     * The current page, which stays 1 until a load-more fires.
     */
    public int getmPageIndex() {
        return mPageIndex;
    }
}
