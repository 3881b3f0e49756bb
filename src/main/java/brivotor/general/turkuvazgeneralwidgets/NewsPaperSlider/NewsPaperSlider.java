/*
 * init sets the newspapers path and loads page 1 into the horizontal list. A tap passes only the
 * tapped article to the listener set with setOnSelectedNewsListener, not the list and index.
 */
package brivotor.general.turkuvazgeneralwidgets.NewsPaperSlider;

import android.app.Activity;
import android.content.Context;

import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * Today's newspaper front pages in a horizontal strip, from the API's newspapers list. A tap hands
 * the newspaper to the listener.
 */
public class NewsPaperSlider extends ArticleListView {
    public static final String NEWSPAPERS_PATH = "v1/newspapers";
    private OnNewsPaperListener onNewsPaperListener;

    public interface OnNewsPaperListener {
        void onSelect(Article newsPaper);
    }

    public NewsPaperSlider(Context context) {
        super(context);
    }

    public void setOnSelectedNewsListener(OnNewsPaperListener onNewsPaperListener) {
        this.onNewsPaperListener = onNewsPaperListener;
    }

    /**
     * The path, the list style and the first load are all set here, so nothing is loaded before
     * init runs.
     */
    public void init(Activity activity) {
        setApiPath(NEWSPAPERS_PATH);
        showList(1);
        load(1, "", null);
    }

    @Override
    protected void onRowClick(int position) {
        if (onNewsPaperListener != null) onNewsPaperListener.onSelect(articles.get(position));
    }

    @Override
    protected void onLoaded(boolean hasNextPage) {
    }
}
