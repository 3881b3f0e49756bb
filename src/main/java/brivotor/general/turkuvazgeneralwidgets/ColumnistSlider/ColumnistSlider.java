/*
 * Columnist slider that shows rowCount horizontal rows and loads only page 1, with an empty author
 * id. onLoaded does nothing, so no further pages are ever requested. Each row shows "name: title",
 * with the date below unless dateShow is turned off. Taps go out with the COLUMNIST_SLIDER type.
 */
package brivotor.general.turkuvazgeneralwidgets.ColumnistSlider;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.sdk.global.DateUtils;
import brivotor.sdk.models.Models.Enums.ClickViewType;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * Columnists' latest articles in a horizontal slider of rowCount rows a page: the author's
 * picture and name, the title and, unless turned off, the date.
 */
public class ColumnistSlider extends ArticleListView {
    private boolean dateShow = true;
    /**
     * Defaults to 2, giving a two-row horizontal grid. A value of 1 gives a single row, and 0 a
     * vertical list.
     */
    private int rowCount = 2;

    public ColumnistSlider(Context context) {
        super(context);
    }

    public void setDateShow(boolean dateShow) {
        this.dateShow = dateShow;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void init() {
        showList(rowCount);
        // Loads page 1 with an empty author id and no extra query.
        load(1, "", null);
    }

    @Override
    protected void bindRow(Article article, ImageView image, TextView title, TextView sub) {
        // The title line joins author and headline, for example "Name: Headline".
        title.setText(article.getName() + ": " + article.getTitle());
        sub.setText(dateShow ? DateUtils.getDayAndTime(getContext(), article.getModifiedDate()) : "");
        // When dates are off, the second line is both emptied and hidden.
        sub.setVisibility(dateShow ? VISIBLE : GONE);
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
