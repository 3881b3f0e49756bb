/*
 * Declares the callback interfaces that lists, sliders, dialogs and pages implement to pass back
 * loaded data, load status, selections, refresh state, tab changes and article actions. Each is a
 * small nested interface, so a class implements only the events it handles.
 */
package brivotor.sdk.global;

import java.util.ArrayList;
import java.util.List;

import brivotor.sdk.models.Models.Enums.ActivityTypes;
import brivotor.sdk.models.Models.Enums.ClickViewType;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.NewsList.Pagination;

/**
 * The listeners the lists, sliders and pages talk through.
 */
public interface ICommon {

    interface ObserverListener {
        /**
         * Delivers one loaded page of articles together with its pagination, so the receiver can
         * tell whether another page exists.
         */
        void onNext(List<Article> list, Pagination pagination);

        void onError(Throwable e);

        void onComplete();
    }

    interface OnStatusListener {
        /**
         * onStartLoad, onSuccess and onError report one load's start and its outcome.
         */
        void onSuccess(boolean success);

        void onError(String message);

        void onStartLoad();
    }

    /**
     * type is 1 for a list and 2 for a search.
     */
    interface OnNewsLoadListener {
        void onLoad(int type);

        void onError(int errorType);
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    interface OnSelectedNewsListener {
        /**
         * A selection comes either as a whole Params or as the list, the tapped position and the
         * kind of view tapped.
         */
        void onSelect(Params params);

        void onSelect(ArrayList<Article> articles, int pos, ClickViewType clickType);
    }

    interface OnRefreshingListener {
        void onRefreshing(boolean refreshing);
    }

    interface OnTabListener {
        void onTabChange(ActivityTypes type, String nameForUrl, String cid);
    }

    /**
     * 0 is the info action, 1 the remove action.
     */
    interface OnBottomDialogListener {
        void onClickType(int type);
    }

    interface OnSnapListener {
        void onSnapped(int position);
    }

    interface OnArticleListener {
        void onArticle(Article article);
    }
}
