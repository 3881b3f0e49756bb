/*
 * Counts how often each category id is visited and persists those counts as JSON in private
 * SharedPreferences, mirrored in a static list that all instances share. add raises an existing
 * counter or creates a new one, then writes the list back. getCatIds reorders the shared list by
 * count and returns the top ids as a JSON-style array string.
 */
package brivotor.sdk.global.Cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DiscoverCache {

    private static final String TAG = "TAG_DISCOVER_CACHE";
    private static final String DISCOVER_CACHE = "DISCOVER_CACHE";
    /**
     * Static, so constructing another DiscoverCache reloads this list for every instance.
     */
    private static List<DiscoverItem> holderList;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public DiscoverCache(Context ctx) {
        preferences = ctx.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
        holderList = getList();
    }

    private void cacheList(List<DiscoverItem> list) {
        if (list.isEmpty()) {
            disCacheList();
        } else {
            holderList = list;
            editor.putString(DISCOVER_CACHE, new Gson().toJson(list));
            editor.apply();
        }
    }

    public void disCacheList() {
        editor.remove(DISCOVER_CACHE);
        editor.apply();
    }

    private List<DiscoverItem> getList() {
        List<DiscoverItem> items;
        String json = preferences.getString(DISCOVER_CACHE, "");
        if (json.isEmpty()) {
            items = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<DiscoverItem>>() {
            }.getType();
            items = new Gson().fromJson(json, type);
        }
        return items == null ? new ArrayList<>() : items;
    }

    public void add(String catId) {
        List<DiscoverItem> holder = holderList;
        boolean isNew = true;
        Iterator<DiscoverItem> iterator = holder.iterator();
        while (iterator.hasNext()) {
            DiscoverItem item = iterator.next();
            // Ids match ignoring case, and the scan stops at the first match, so each id keeps a
            // single counter.
            if (item.getCatId() != null && item.getCatId().equalsIgnoreCase(catId)) {
                isNew = false;
                item.setCount(item.getCount() + 1);
                break;
            }
        }
        if (isNew) {
            DiscoverItem item = new DiscoverItem();
            item.setCatId(catId);
            // A first visit starts the counter at 1.
            item.setCount(1);
            holder.add(item);
        }
        cacheList(holder);
    }

    public String getCatIds() {
        // Sorts in place with the highest count first, which changes the shared list's order; ties
        // keep their earlier order because the sort is stable.
        Collections.sort(holderList, (catData, t1) -> Integer.compare(t1.getCount(), catData.getCount()));
        StringBuilder catIds = new StringBuilder();
        try {
            if (holderList == null)
                return "";
            // At most the 8 most visited categories
            int size = Math.min(holderList.size(), 8);
            for (int i = 0; i < size; i++) {
                DiscoverItem item = holderList.get(i);
                // For counts a=3, b=5 and c=1 the result is ["b","a","c"]; with no entries it is
                // "".
                catIds.append(i == 0 ? "[" : "").append("\"").append(item.getCatId()).append("\"").append(i == size - 1 ? "]" : ",");
            }
            return catIds.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public int getSize() {
        return holderList.size();
    }
}
