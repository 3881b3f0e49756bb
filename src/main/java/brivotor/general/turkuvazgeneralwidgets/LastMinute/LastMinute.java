/*
 * Adds a fixed label view first, then the strip of titles. setText fills the label, and init
 * starts loading page 1. The strip hides itself whenever a load leaves no articles.
 */
package brivotor.general.turkuvazgeneralwidgets.LastMinute;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.sdk.models.Models.Enums.ClickViewType;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * Breaking news under its label, one title a row of a horizontal strip. A tap reports click type
 * LAST_MINUTE.
 */
public class LastMinute extends ArticleListView {
    private final TextView label;

    public LastMinute(Context context) {
        super(context);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.parseColor("#C62828"));
        label.setPadding(16, 8, 16, 8);
        addView(label);
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * The constructor does not call this, so the caller can finish setting up the strip before the
     * first load.
     */
    public void init() {
        showList(1);
        load(1, "", null);
    }

    @Override
    protected void bindRow(Article article, ImageView image, TextView title, TextView sub) {
        title.setText(article.getTitle());
        image.setVisibility(GONE);
        sub.setVisibility(GONE);
    }

    @Override
    protected void onRowClick(int position) {
        if (onSelectedNewsListener != null) onSelectedNewsListener.onSelect(articles, position, ClickViewType.LAST_MINUTE);
    }

    @Override
    protected void onLoaded(boolean hasNextPage) {
        // An empty result hides the whole strip, label included, rather than leaving a bare label.
        // A later load that brings items shows it again.
        setVisibility(articles.isEmpty() ? GONE : VISIBLE);
    }
}
