/*
 * Shared base for the article list widgets. A subclass stores its settings through the setters,
 * calls showList to pick the layout and attach an adapter, then calls load to fetch a page. Each
 * load's CustomObserver appends its pages to the shared articles list. On completion it may
 * register the list for the slide view, refreshes the adapter if one is attached, and passes
 * whether a next page exists to onLoaded. The adapter reads articles live, so every load shows up
 * after the next notify.
 */
package brivotor.general.turkuvazgeneralwidgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.global.CustomObserver;
import brivotor.sdk.global.GlobalIntent;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.global.ICommon;
import brivotor.sdk.global.Params;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.GlobalModels.Article;
import brivotor.sdk.models.Models.NewsList.Pagination;

/**
 * Base of the page components that load a list of articles from the API and show it in a
 * RecyclerView of component_item rows: the common setters, the load through CustomObserver, the
 * slide-list registration and the row taps.
 */
public abstract class ArticleListView extends LinearLayout {
    /**
     * Shared by the adapter and every load. Loads only append to it, so a subclass that wants to
     * replace the rows must clear it itself.
     */
    protected final ArrayList<Article> articles = new ArrayList<>();
    /**
     * Created in the constructor but only added to the layout the first time showList runs.
     */
    protected final RecyclerView list;
    protected String apiPath;
    /**
     * Defaults to an empty key and is passed both to Params and to CustomObserver.
     */
    protected String dataKey = "";
    protected String nameForUrl;
    protected String cid;
    protected boolean addSlideList;
    /**
     * Read only when addSlideList is true, as the slot given to GlobalMethods.setAllArticleMap.
     */
    protected int mapIndex;
    protected ICommon.OnSelectedNewsListener onSelectedNewsListener;

    protected ArticleListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        list = new RecyclerView(context);
        // Nested scrolling is switched off, so the list does not take part in the nested scrolling
        // of an enclosing scrolling page.
        list.setNestedScrollingEnabled(false);
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAddSlideList(boolean addSlideList) {
        this.addSlideList = addSlideList;
    }

    public void setMapIndex(int mapIndex) {
        this.mapIndex = mapIndex;
    }

    public void setOnSelectedNewsListener(ICommon.OnSelectedNewsListener onSelectedNewsListener) {
        this.onSelectedNewsListener = onSelectedNewsListener;
    }

    /**
     * Shows the rows in a horizontal strip (rows rows high), or a vertical list for rows 0.
     */
    protected void showList(int rows) {
        // The rows value picks the layout manager: 0 gives a vertical list, 1 a single horizontal
        // row, and 2 or more a horizontal grid with that many rows, so 2 stacks two items per
        // column.
        list.setLayoutManager(rows == 0 ? new LinearLayoutManager(getContext())
                : rows == 1 ? new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                : new GridLayoutManager(getContext(), rows, GridLayoutManager.HORIZONTAL, false));
        // A new adapter is made on each call. It reads articles directly, so rows reflect whatever
        // the list holds at bind time.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(getContext()).inflate(R.layout.component_item, parent, false);
                // In the horizontal modes each row is three quarters of the screen width, for
                // example 810px on a 1080px-wide screen.
                if (rows != 0) row.getLayoutParams().width = GlobalMethods.getScreenWidth(getContext()) * 3 / 4;
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View row = holder.itemView;
                bindRow(articles.get(position), row.findViewById(R.id.imgItem), row.findViewById(R.id.txtItemTitle), row.findViewById(R.id.txtItemSub));
                // The default isSelected is false, so rows are highlighted only when a subclass
                // overrides it.
                row.setSelected(isSelected(position));
                // The position is read when the tap happens rather than captured at bind time, so
                // it follows any later changes to the adapter.
                row.setOnClickListener(v -> onRowClick(holder.getBindingAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return articles.size();
            }
        });
        // Without this guard a second showList call would add the same RecyclerView again, and
        // ViewGroup.addView throws for a child that already has a parent.
        if (list.getParent() == null) addView(list);
    }

    /**
     * Fills a row; the default shows the image and the title.
     */
    protected void bindRow(Article article, ImageView image, TextView title, TextView sub) {
        title.setText(article.getTitle());
        // The default hides the second line completely.
        sub.setVisibility(GONE);
        Glide.with(getContext()).load(article.getPrimaryImage()).into(image);
    }

    protected boolean isSelected(int position) {
        return false;
    }

    protected abstract void onRowClick(int position);

    /**
     * A button for each configured action, opened as GlobalIntent.openExternal opens links.
     */
    protected void addActions(List<LeftMenu> actions) {
        // A null action list adds nothing.
        if (actions == null) return;
        for (LeftMenu action : actions) {
            Button button = new Button(getContext());
            button.setText(action.getTitle());
            // Each listener captures its own action, so every button opens its own URL, name and
            // cid.
            button.setOnClickListener(v -> GlobalIntent.openExternal(getContext(), action.getExternalUrl(), action.getNameForUrl(), action.getCid()));
            // The buttons are appended after whatever the layout already holds, so their position
            // depends on whether showList ran first.
            addView(button);
        }
    }

    /**
     * Loads a page from apiPath (for an author when authorId is given) and appends it.
     */
    protected void load(int page, String authorId, Map<String, String> query) {
        Params params = new Params();
        params.setApiPath(apiPath);
        params.setDataKey(dataKey);
        // The category id is always sent empty here, whatever cid holds.
        params.setCategoryID("");
        // Only errors from this listener are forwarded. Success is handled in the observer's
        // onComplete instead.
        params.setOnStatusListener(new ICommon.OnStatusListener() {
            @Override
            public void onSuccess(boolean success) {
            }

            @Override
            public void onError(String message) {
                onFailed(message);
            }

            @Override
            public void onStartLoad() {
            }
        });
        RestInterface rest = ApiClient.getClientApi(getContext()).create(RestInterface.class);
        // CustomObserver receives the page number, the author id (may be empty or null) and the
        // extra query map.
        new CustomObserver(params, rest, dataKey, page, authorId, query).setObserverListener(new ICommon.ObserverListener() {
            // Keeps the pagination of the last onNext for this load only, so each call starts with
            // none.
            private Pagination pagination;

            @Override
            public void onNext(List<Article> response, Pagination p) {
                // Each response is appended, so page 2 follows page 1 in the same list.
                articles.addAll(response);
                pagination = p;
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Registers the whole accumulated list, not just the new page.
                if (addSlideList) GlobalMethods.setAllArticleMap(mapIndex, articles);
                // Skipped when showList has not run yet. The rows still appear once an adapter is
                // attached, because it reads articles.
                if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
                // hasNextPage is true only when a pagination arrived and its next URL is neither
                // null nor empty. No pagination, or a nextUrl of "", gives false.
                onLoaded(pagination != null && pagination.getNextUrl() != null && !pagination.getNextUrl().isEmpty());
            }
        });
    }

    protected abstract void onLoaded(boolean hasNextPage);

    /**
     * Does nothing by default. Subclasses override it to report errors.
     */
    protected void onFailed(String message) {
    }
}
