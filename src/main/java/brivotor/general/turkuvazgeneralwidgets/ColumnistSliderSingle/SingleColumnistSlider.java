package brivotor.general.turkuvazgeneralwidgets.ColumnistSliderSingle;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;

import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.sdk.models.Models.Enums.ClickViewType;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * Columnists' articles one a page, snapping page by page. The view value is kept for the page's
 * look; every value shows the author, the title and the spot.
 */
public class SingleColumnistSlider extends ArticleListView {
    private String view;

    public SingleColumnistSlider(Context context) {
        super(context);
    }

    public void setView(String view) {
        this.view = view;
    }

    public void init() {
        showList(1);
        new PagerSnapHelper().attachToRecyclerView(list);
        load(1, "", null);
    }

    @Override
    protected void bindRow(Article article, ImageView image, TextView title, TextView sub) {
        title.setText(article.getName() + ": " + article.getTitle());
        sub.setText(article.getSpot());
        Glide.with(getContext()).load(article.getPrimaryImage()).into(image);
    }

    @Override
    protected void onRowClick(int position) {
        if (onSelectedNewsListener != null) onSelectedNewsListener.onSelect(articles, position, ClickViewType.COLUMNIST_SLIDER);
    }

    @Override
    protected void onLoaded(boolean hasNextPage) {
    }
}
