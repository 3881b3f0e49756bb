/*
 * Vertical article list with a "more" button placed below it. init must run first: it marks the
 * view initialised, attaches the list and button, and loads the page at mPageIndex. Each tap on
 * more loads the next page and appends it. After init, setAuthorsID empties the rows and reloads
 * from the current page index. Every completed load toggles the button by whether a next page
 * exists and calls onSuccess, and every failure calls onError.
 */
package brivotor.general.turkuvazgeneralwidgets.AuthorList;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import brivotor.general.turkuvazgeneralwidgets.ArticleListView;
import brivotor.general.turkuvazgeneralwidgets.MyInterfaces;
import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.Enums.ClickViewType;
import brivotor.sdk.models.Models.GlobalModels.Article;

/**
 * The columnists' latest articles, a page at a time with a "more" button, or one author's articles
 * once setAuthorsID names the author. Each load is reported once to the status listener. A tap
 * opens the article by its own link (a columnist's article), or all the authors' articles when
 * tumYazilariEkraniAc is set.
 */
public class AuthorList extends ArticleListView {
    /**
     * Hidden until a load reports a next page.
     */
    private final Button more;
    private MyInterfaces.OnStatusListener onStatusListener;
    private boolean tumYazilariEkraniAc;
    private boolean initialised;
    /**
     * Starts at 1. The more button pre-increments it, so the first tap requests page 2.
     */
    private int mPageIndex = 1;
    private String authorsID;

    public AuthorList(Context context) {
        super(context);
        more = new Button(context);
        more.setText(R.string.daha_fazla);
        more.setVisibility(GONE);
        more.setOnClickListener(v -> load(++mPageIndex, authorsID, null));
    }

    public void setmCategoryID(String categoryID) {
        // Stores the id as the base class's cid.
        setCid(categoryID);
    }

    public void setTumYazilariEkraniAc(boolean tumYazilariEkraniAc) {
        this.tumYazilariEkraniAc = tumYazilariEkraniAc;
    }

    /**
     * The list this one hands its taps for; the page gives the list itself.
     */
    public void setAuthorList(AuthorList authorList) {
        // Copies this list's listener as it is right now. Setting a new listener here later does
        // not reach the other list, and passing this list itself changes nothing.
        if (authorList != this) authorList.setOnSelectedNewsListener(onSelectedNewsListener);
    }

    public void setPaddingCustom(int left, int top, int right, int bottom) {
        // The arguments are in dp and converted to pixels before use.
        setPadding(GlobalMethods.dpToPx(getContext(), left), GlobalMethods.dpToPx(getContext(), top),
                GlobalMethods.dpToPx(getContext(), right), GlobalMethods.dpToPx(getContext(), bottom));
    }

    public void setOnStatusListener(MyInterfaces.OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    /**
     * Takes effect on the next init, reload or more tap. The more button continues counting from
     * this value.
     */
    public void setmPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }

    /**
     * Sets the author (null for none); after init it reloads the list from the current page index
     * and path.
     */
    public void setAuthorsID(String authorsID) {
        this.authorsID = authorsID;
        // Before init the id is only stored, and init loads with it.
        if (initialised) reload();
    }

    public void init() {
        // Set first, so any setAuthorsID call from here on triggers a reload.
        initialised = true;
        showList(0);
        // Added after the list, so the button sits below the rows.
        addView(more);
        load(mPageIndex, authorsID, null);
    }

    private void reload() {
        // Clearing first makes the reload replace the rows; otherwise load would append to the
        // previous author's articles.
        articles.clear();
        // Notifying right away shows the empty list while the new page loads.
        if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
        load(mPageIndex, authorsID, null);
    }

    @Override
    protected void bindRow(Article article, ImageView image, TextView title, TextView sub) {
        title.setText(article.getTitle());
        // The second line shows the author's name instead of being hidden.
        sub.setText(article.getName());
        Glide.with(getContext()).load(article.getPrimaryImage()).into(image);
    }

    @Override
    protected void onRowClick(int position) {
        if (onSelectedNewsListener != null)
            onSelectedNewsListener.onSelect(articles, position, tumYazilariEkraniAc ? ClickViewType.COLUMNIST_SPINNER : ClickViewType.GENERAL);
    }

    @Override
    protected void onLoaded(boolean hasNextPage) {
        // Every load re-decides the button, so it disappears on the last page.
        more.setVisibility(hasNextPage ? VISIBLE : GONE);
        if (onStatusListener != null) onStatusListener.onSuccess();
    }

    @Override
    protected void onFailed(String message) {
        if (onStatusListener != null) onStatusListener.onError(message);
    }
}
