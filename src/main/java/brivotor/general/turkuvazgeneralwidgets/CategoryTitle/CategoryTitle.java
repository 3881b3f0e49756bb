/*
 * Section title view: the setters store the title and view values, and init inflates the chosen
 * layout into this frame and sets the text. The setters must come before init, because init reads
 * them only once.
 */
package brivotor.general.turkuvazgeneralwidgets.CategoryTitle;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.models.Models.Enums.CategoryTitleType;

/**
 * A section title. Its view picks the layout: cat_title_view_2 a centred title, any other the
 * title on the left under an accent line.
 */
public class CategoryTitle extends FrameLayout {
    private String title;
    private String view;

    public CategoryTitle(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void init() {
        // equals is called on the constant's type, so a null view safely falls to the default
        // layout.
        boolean centred = CategoryTitleType.TITLE_VIEW_2.getType().equals(view);
        LayoutInflater.from(getContext()).inflate(centred ? R.layout.category_title_2 : R.layout.category_title_1, this, true);
        ((TextView) findViewById(R.id.txtCategoryTitle)).setText(title);
    }
}
