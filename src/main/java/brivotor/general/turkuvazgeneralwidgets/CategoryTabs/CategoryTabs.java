/*
 * Tab bar whose init turns a ParamTabs into a list of Tab values, sets a horizontal layout and
 * installs a CategoryTabsAdapter starting at the clamped selected position. The adapter owns both
 * the tab list and the selection. A tap moves the selection, redraws, and sends the tab's fields
 * plus actionType's type to the CategoryListener. setSelectedCategoryPosition only counts if
 * called before init, while actionType and the listener are read on each tap.
 */
package brivotor.general.turkuvazgeneralwidgets.CategoryTabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.global.BrivotorTextView.TTextView;
import brivotor.sdk.global.Cache.LikeItem;
import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.ConfigBase.LeftMenu;
import brivotor.sdk.models.Models.Enums.MenuActionType;

/**
 * The horizontal tab bar of a category screen. Its tabs come from ParamTabs: the liked series
 * (after an "all" tab) for MY_LIST, the id and title lists for PROGRAM, the sub-tabs otherwise.
 * The selection lives in the adapter, so two bars sharing it show the same tab.
 */
public class CategoryTabs extends RecyclerView {

    /**
     * Broadcast type of the "all" tab of My List.
     */
    public static final String ALL = "tümü";
    /**
     * Defaults to CATEGORY_NEWS. Its getType value goes out as the menuId argument of onSelect.
     */
    private MenuActionType actionType = MenuActionType.CATEGORY_NEWS;
    /**
     * Read only by init, to choose the initial tab.
     */
    private int selectedCategoryPosition;
    private CategoryListener categoryListener;

    public interface CategoryListener {
        void onSelect(String nameForUrl, String cid, String title, String position, String menuId,
                      String apiPath2, String queryPath, String broadcastType, String catType);
    }

    public CategoryTabs(@NonNull Context context) {
        super(context);
    }

    public CategoryTabs(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuActionType getActionType() {
        return actionType;
    }

    public void setActionType(MenuActionType actionType) {
        this.actionType = actionType;
    }

    public void setSelectedCategoryPosition(int selectedCategoryPosition) {
        this.selectedCategoryPosition = selectedCategoryPosition;
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public CategoryTabsAdapter getCategoryAdapter() {
        // Null before init, because no adapter is set until then.
        return (CategoryTabsAdapter) getAdapter();
    }

    public void init(ParamTabs paramTabs) {
        List<Tab> tabs = new ArrayList<>();
        // A null kind is reported as DEFAULT's name.
        String catType = paramTabs.getCatType() != null ? paramTabs.getCatType().name() : CategoryType.DEFAULT.name();
        if (paramTabs.getCatType() == CategoryType.MY_LIST) {
            // The "all" tab has empty cid and nameForUrl and carries ALL in lower case as its
            // broadcast type, while its title is upper-cased.
            tabs.add(new Tab(ALL.toUpperCase(), "", "", null, null, ALL));
            // One tab per cached liked item, with its name upper-cased. A null name gives an empty
            // title.
            for (LikeItem item : GlobalMethods.getCached(getContext()).getList()) {
                tabs.add(new Tab(item.getName() != null ? item.getName().toUpperCase() : "", item.getCatId(), item.getNameForUrl(), null, null, item.getBroadcastType()));
            }
        } else if (paramTabs.getCatType() == CategoryType.PROGRAM && paramTabs.getCidListJson() != null) {
            // Only a PROGRAM bar with an id JSON takes this branch. A PROGRAM bar without one
            // falls through to the sub-tab check.
            List<String> cids = new Gson().fromJson(paramTabs.getCidListJson(), new TypeToken<List<String>>() {
            }.getType());
            // Titles are matched to ids by index, and missing titles become empty. With 3 ids and
            // 2 titles, the third tab has an empty title.
            List<String> titles = new Gson().fromJson(paramTabs.getBaslikListJson(), new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < cids.size(); i++) {
                tabs.add(new Tab(titles != null && i < titles.size() ? titles.get(i) : "", cids.get(i), "", null, null, null));
            }
        } else if (paramTabs.getSubTabs() != null) {
            for (LeftMenu sub : paramTabs.getSubTabs()) {
                // A sub-tab without its own cid uses the screen's cid.
                String cid = sub.getCid() != null ? sub.getCid() : paramTabs.getCid();
                tabs.add(new Tab(sub.getTitle(), cid, sub.getNameForUrl(), sub.getApiUrl(), sub.getQueryPath(), sub.getType()));
            }
        }
        // Every tab carries the same kind, set after the tabs are built.
        for (Tab tab : tabs) tab.catType = catType;
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The initial selection is clamped to the tab range. Asking for 5 with 3 tabs selects 2,
        // and with no tabs min gives -1 and max lifts it to 0.
        setAdapter(new CategoryTabsAdapter(tabs, Math.max(0, Math.min(selectedCategoryPosition, tabs.size() - 1))));
    }

    static class Tab {
        final String title, cid, nameForUrl, apiUrl, queryPath, broadcastType;
        /**
         * Not final, because init fills it in after construction.
         */
        String catType;

        Tab(String title, String cid, String nameForUrl, String apiUrl, String queryPath, String broadcastType) {
            this.title = title;
            this.cid = cid;
            this.nameForUrl = nameForUrl;
            // A null API URL is stored as empty; the other fields keep null.
            this.apiUrl = apiUrl != null ? apiUrl : "";
            this.queryPath = queryPath;
            this.broadcastType = broadcastType;
        }
    }

    public class CategoryTabsAdapter extends RecyclerView.Adapter<CategoryTabsAdapter.Holder> {
        private final List<Tab> tabs;
        /**
         * Index of the highlighted tab, changed by taps and by removeItem.
         */
        private int selected;

        CategoryTabsAdapter(List<Tab> tabs, int selected) {
            this.tabs = tabs;
            this.selected = selected;
        }

        /**
         * The position of the tab with this (upper-case) title, -1 when there is none.
         */
        public int removedItemPos(String title) {
            // Linear search that returns the first exact, case-sensitive title match.
            for (int i = 0; i < tabs.size(); i++) {
                if (title.equals(tabs.get(i).title)) return i;
            }
            return -1;
        }

        public void removeItem(int position) {
            tabs.remove(position);
            // If the selection now points past the end it falls back to 0. For example, with tab 2
            // of 3 selected, any removal leaves 2 tabs and the selection becomes 0.
            if (selected >= tabs.size()) selected = 0;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_tabs_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Tab tab = tabs.get(position);
            holder.title.setText(tab.title);
            // Selection is shown both through the selected state and the text colour: white for
            // the chosen tab, light grey for the others.
            holder.title.setSelected(position == selected);
            holder.title.setTextColor(position == selected ? Color.WHITE : Color.LTGRAY);
            holder.title.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                // Ignores taps on a holder that no longer has an adapter position.
                if (pos == NO_POSITION) return;
                selected = pos;
                // Rebinds every tab so the previously selected one loses its highlight.
                notifyDataSetChanged();
                Tab t = tabs.get(pos);
                if (categoryListener != null)
                    categoryListener.onSelect(t.nameForUrl, t.cid, t.title, String.valueOf(pos), actionType.getType(),
                            t.apiUrl, t.queryPath, t.broadcastType, t.catType);
            });
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TTextView title;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_categoryTabsTitle);
            }
        }
    }
}
