/*
 * Persists a list of liked items as one JSON string in private SharedPreferences and mirrors it in
 * a static list that every instance shares. Each constructor reloads that list from storage. add
 * and remove change it in place and then write it back, deleting the stored key instead when the
 * list becomes empty. isLiked and getIds read only the in-memory list.
 */
package brivotor.sdk.global.Cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import brivotor.sdk.global.Params;
import brivotor.sdk.models.Models.Enums.ActivityTypes;

public class Cached {

    /**
     * Static, so constructing a new Cached replaces the list seen by every instance.
     */
    private static List<LikeItem> holderList;
    private static final String LIKED_ITEM_CACHE = "LIKED_ITEM_CACHE";
    private static final String TAG = "TAG_LIKED_ITEM";
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public Cached(Context ctx) {
        preferences = ctx.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
        holderList = getList();
    }

    public void add(LikeItem likeItem) {
        List<LikeItem> holder = holderList;
        // There is no duplicate check, so adding the same id twice stores two entries.
        holder.add(likeItem);
        Log.i(TAG, "likedItem: " + likeItem);
        cacheList(holder);
    }

    public void remove(String id) {
        try {
            List<LikeItem> holder = holderList;
            for (Iterator<LikeItem> iterator = holder.iterator(); iterator.hasNext(); ) {
                LikeItem likedItem = iterator.next();
                // Removes every entry whose id matches ignoring case; a null id is compared as the
                // text "null".
                if (id.equalsIgnoreCase(likedItem.getId() + ""))
                    iterator.remove();
            }
            cacheList(holder);
        } catch (NoSuchElementException ex) {
            Log.i(TAG, "removeItemException: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void cacheList(List<LikeItem> list) {
        if (list.isEmpty()) {
            disCacheList();
        } else {
            holderList = list;
            editor.putString(LIKED_ITEM_CACHE, new Gson().toJson(list));
            editor.apply();
        }
    }

    public void disCacheList() {
        editor.remove(LIKED_ITEM_CACHE);
        editor.apply();
    }

    public List<LikeItem> getList() {
        List<LikeItem> items;
        String json = preferences.getString(LIKED_ITEM_CACHE, "");
        if (json.isEmpty()) {
            items = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<LikeItem>>() {
            }.getType();
            items = new Gson().fromJson(json, type);
        }
        // Gson returns null for a JSON null literal, so an empty list is returned in that case
        // too.
        return items == null ? new ArrayList<>() : items;
    }

    public boolean isLiked(String id) {
        for (LikeItem likedItem : holderList) {
            if (likedItem.getId() != null && likedItem.getId().equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    public String getIds(Params param) {
        StringBuilder catIds = new StringBuilder();
        try {
            // For the my-list-by-id screen, the category id from the params is returned as it is,
            // instead of the liked ids.
            if (param.getActivityType() == ActivityTypes.CATEGORY_MYLIST_BY_ID) {
                return param.getCategoryID();
            }
            if (holderList == null)
                return "";
            for (int i = 0; i < holderList.size(); i++) {
                LikeItem item = holderList.get(i);
                // Builds a JSON-style array of quoted ids, so ids a and b give ["a","b"]; an empty
                // list skips the loop and yields "".
                catIds.append(i == 0 ? "[" : "").append("\"").append(item.getId()).append("\"").append(i == holderList.size() - 1 ? "]" : ",");
            }
            return catIds.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

}
