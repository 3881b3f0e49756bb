/*
 * Feeds a RecyclerView with article rows taken from a Params object, choosing a box, list or ad
 * layout for each row. A row's view type is 10 when its article is flagged as an ad, and otherwise
 * the layout type read from Params at construction. onCreateViewHolder inflates and wraps the
 * matching holder, and onBindViewHolder hands it to BaseBind together with the Params. The methods
 * that change the list edit the articles list in place, store it back into Params, then notify the
 * RecyclerView. Scrolling works only once the adapter is attached to a RecyclerView and
 * setNestedScrollView has been called.
 */
package brivotor.sdk.global.ScrollList;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.Params;
import brivotor.sdk.models.Models.GlobalModels.Article;

public class NewsAdapter extends RecyclerView.Adapter {

    private static final String TAG = "NewsAdapter";

    /**
     * Backing list of rows, including ad markers; getItemCount treats null as zero rows.
     */
    private final ArrayList<Article> articles;
    /**
     * Read once in the constructor and used as the view type of every non-ad row, so all content
     * rows share one layout.
     */
    private final int layoutType;
    public Params params;
    public RecyclerView recyclerView;
    NestedScrollView nestedScrollView;
    private int resource;
    /**
     * Copy of the starting articles that nothing in this class changes afterwards; update matches
     * incoming rows against it by start time.
     */
    private ArrayList<Article> articlesOrj;

    public NewsAdapter(Params params) {
        this.params = params;
        this.articles = (params != null) ? params.getArticles() : null;
        this.articlesOrj = new ArrayList<>();
        this.articlesOrj.addAll(params.getArticles());
        this.layoutType = params.getLayoutType();
        Log.i(TAG, "NewsAdapter: " + layoutType);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that scrollRecycler can find child views and bindList receives the RecyclerView.
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // view types: 1 and 2 box, 3 list, 10 ad; other types keep the last resource
        switch (viewType) {

            case 1:
            case 2:
                resource = R.layout.a_row_item_grid_box;
                break;
            case 3:
                resource = R.layout.a_row_item_grid_list;
                break;
            case 10:
                resource = R.layout.a_row_item_ad_view;
                break;
        }

        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);

        switch (viewType) {
            case 1:
            case 2:
                return new BaseHolder.HolderBox(view);
            case 3:
                return new BaseHolder.HolderList(view);
            case 10:
                return new BaseHolder.HolderAds(view);
        }
        // For any view type other than 1, 2, 3 or 10 no holder is built and null is returned.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Any exception during binding, such as a holder of an unexpected class, is printed and
        // swallowed, so that row stays partly bound.
        try {
            switch (getItemViewType(position)) {
                case 1:
                case 2:
                    BaseBind.bindBox((BaseHolder.HolderBox) holder, position, params);
                    break;
                case 3:
                    new BaseBind().bindList((BaseHolder.HolderList) holder, position, params,recyclerView);
                    break;
                case 10:
                    new BaseBind().bindAds((BaseHolder.HolderAds) holder, position, params);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with layoutType 3, a normal article gives 3 (list row) and an ad marker gives
        // 10.
        return (articles.get(position).isAds() ? 10 : layoutType);
    }

    /**
     * Appends an ad marker and then the new page. For example, 20 rows plus 10 new gives 31 rows,
     * with the ad at index 20 and rows 20 to 30 inserted. lastItem is the page size without the
     * marker.
     */
    public void notifyDataSet(ArrayList<Article> articles) {
        // Counted before the marker is added, so it is the size of the new page only.
        int lastItem = articles.size();
        this.articles.add(this.articles.size(), new Article().setAds(true));
        this.articles.addAll(articles);
        params.setArticles(this.articles);
        // getItemCount already includes the marker and the new page here, so subtracting lastItem
        // + 1 gives the old size as the insert start.
        notifyItemRangeInserted(getItemCount() - lastItem - 1, lastItem + 1);
    }

    /**
     * Rebuilds the list in the order of the given articles, taking each entry from articlesOrj by
     * equal start time. Articles with no match (another day's) are shown as given, and on
     * duplicate start times the first match wins.
     */
    public void update(ArrayList<Article> articles, Context mContext) {

        // Current time, taken once and compared with each row's start and end.
        Date date = Calendar.getInstance().getTime();
        // The pattern carries no zone, so the times parse in the device's default time zone.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        ArrayList<Article> response = new ArrayList<>();
        for (int i = 0; i < articles.size(); ++i) {
            Article article = articles.get(i);
            for (int j = 0; j < articlesOrj.size(); ++j) {
                if (articles.get(i).getStartTime().equals(articlesOrj.get(j).getStartTime())) {
                    article = articlesOrj.get(j);
                    break;
                }
            }
            response.add(article);
        }

        // Scrolls to the top first; the loop below may post a second scroll to the row now airing,
        // and both run in posting order.
        scrollRecycler(0, mContext);

        try {
            for (int i = 0; i < response.size(); i++) {
                // A row counts as current only strictly between start and end: with start 10:00
                // and end 11:00, 10:30 matches but 10:00 does not. A parse error ends the search
                // and leaves only the scroll to the top.
                if (date.after((dateformat.parse(response.get(i).getStartTime())))
                        && date.before(dateformat.parse(response.get(i).getEndTime()))) {
                    scrollRecycler(i, mContext);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "NewsAdapter: update");
        // articles is final, so its contents are replaced in place rather than the list itself.
        this.articles.clear();
        this.articles.addAll(response);
        params.setArticles(this.articles);
        notifyDataSetChanged();
    }

    public void scrollRecycler(int position, Context mContext) {
        // Does nothing until both views are set; recyclerView is set only once the adapter is
        // attached.
        if (nestedScrollView != null && recyclerView != null) {
            recyclerView.post(() -> {
                try {
                    // getChildAt indexes the child views currently laid out, not adapter
                    // positions, and returns null past the last one, so such a position is
                    // skipped.
                    if (recyclerView.getChildAt(position) != null) {
                        // Example: RecyclerView at y 400 and child at y 250 inside it gives a
                        // scroll target of 650.
                        float y = recyclerView.getY() + recyclerView.getChildAt(position).getY();
                        nestedScrollView.smoothScrollTo(0, (int) y);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Redraws every row without changing the list.
     */
    public void notifyItem() {
        Log.i(TAG, "notifyItem: ");
        notifyDataSetChanged();
    }

    public void remove(Article article, int index) {
        try {
            // Removes only the first article whose id matches ignoring case; "" + id turns a null
            // id into the text "null".
            for (Iterator<Article> it = articles.iterator(); it.hasNext(); ) {
                if (article.getId().equalsIgnoreCase("" + it.next().getId())) {
                    it.remove();
                    break;
                }
            }
            // Uses the caller's index, not where the match was found, and fires even when nothing
            // was removed, so callers must pass the matching position.
            notifyItemRemoved(index);
        } catch (NoSuchElementException e) {
            Log.i(TAG, "removeItemException: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public Params getParams() {
        return params;
    }

    /**
     * Replaces only the Params passed to the bind calls; articles and layoutType keep the values
     * read from the constructor's Params.
     */
    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Required, with an attached RecyclerView, before scrollRecycler has any effect.
     */
    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }
}
