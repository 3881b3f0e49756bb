/*
 * Variant of the columnist slider whose init always uses a single horizontal row, ignoring
 * rowCount. A PagerSnapHelper on the list makes each fling stop on one item. The second line shows
 * the article's spot instead of the date, while loading and taps are inherited unchanged.
 */
package brivotor.general.turkuvazgeneralwidgets.ColumnistSliderSingle;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;

import brivotor.general.turkuvazgeneralwidgets.ColumnistSlider.ColumnistSlider;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * Columnists' articles one a page, snapping page by page, each with its spot. The view value is
 * kept for the page's look; every value shows the author, the title and the spot.
 */
public class SingleColumnistSlider extends ColumnistSlider {
    /**
     * Only stored; nothing shown here reads it.
     */
    private String view;

    public SingleColumnistSlider(Context context) {
        super(context);
    }

    public void setView(String view) {
        this.view = view;
    }

    @Override
    public void init() {
        showList(1);
        // The list already exists from the base constructor, so the snap helper can be attached
        // right after showList.
        new PagerSnapHelper().attachToRecyclerView(list);
        load(1, "", null);
    }

    @Override
    protected void bindRow(Article article, ImageView image, TextView title, TextView sub) {
        title.setText(article.getName() + ": " + article.getTitle());
        // Always shows the spot, whatever dateShow holds.
        sub.setText(article.getSpot());
        Glide.with(getContext()).load(article.getPrimaryImage()).into(image);
    }
}
