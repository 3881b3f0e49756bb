/*
 * Tracks playback progress for each video id, keeping each entry's position, duration and watched
 * flag in a static list that all instances share and that is persisted as JSON in private
 * SharedPreferences. add records or updates progress and saves the list. isViewed, getPosition and
 * getProgress look up an entry by id and derive their answers from its position and duration.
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

public class ViewedVideo {

    private static List<LikeItem> holderList;
    private static final String TAG = "TAG_VIEWED_VIDEO_CACHED";
    private static final String VIEWED_VIDEO_CACHED = "VIEWED_VIDEO_CACHED";
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public ViewedVideo(Context ctx) {
        preferences = ctx.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
        holderList = getList();
    }

    public void add(LikeItem likeItem) {
        List<LikeItem> holder = holderList;
        // An existing entry for the id keeps its watched flag and takes only the new duration and
        // position; otherwise the given item is added.
        LikeItem hasItem = getHasItem(likeItem.getId());
        if (hasItem != null) {
            hasItem.setDuration(likeItem.getDuration());
            hasItem.setPosition(likeItem.getPosition());
        } else {
            holder.add(likeItem);
        }
        cacheList(holder);
        Log.i(TAG, "likeItems: " + likeItem);
    }

    public void remove(String id) {
        try {
            List<LikeItem> holder = holderList;
            for (Iterator<LikeItem> iterator = holder.iterator(); iterator.hasNext(); ) {
                LikeItem likedItem = iterator.next();
                // Drops every entry whose id matches ignoring case; a null id is compared as
                // "null".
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
            editor.putString(VIEWED_VIDEO_CACHED, new Gson().toJson(list));
            // commit writes synchronously, unlike the apply used for removal, so saved progress is
            // on disk when add returns.
            editor.commit();
        }
    }

    public void disCacheList() {
        editor.remove(VIEWED_VIDEO_CACHED);
        editor.apply();
    }

    private List<LikeItem> getList() {
        List<LikeItem> items;
        String json = preferences.getString(VIEWED_VIDEO_CACHED, "");
        if (json.isEmpty()) {
            items = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<LikeItem>>() {
            }.getType();
            items = new Gson().fromJson(json, type);
        }
        return items == null ? new ArrayList<>() : items;
    }

    public boolean contains(String id) {
        for (LikeItem likedItem : holderList) {
            if (likedItem.getId() != null && likedItem.getId().equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry whose id matches ignoring case, skipping entries without an id, or
     * null if none matches.
     */
    public LikeItem getHasItem(String id) {
        for (LikeItem likedItem : holderList) {
            if (likedItem.getId() != null && likedItem.getId().equalsIgnoreCase(id)) {
                return likedItem;
            }
        }
        return null;
    }

    public boolean isViewed(String id) {
        LikeItem likedItem = getHasItem(id);
        // A video counts as viewed once its position divided by its duration, times 100, exceeds
        // 15, or once it has been flagged as watched before.
        boolean isWatchedForFiftyPercent = likedItem != null && ((likedItem.getPosition() / likedItem.getDuration()) * 100 > 15);
        if (likedItem != null && !likedItem.isWatched() && isWatchedForFiftyPercent)
            likedItem.setWatched(true);
        return isWatchedForFiftyPercent || (likedItem != null && likedItem.isWatched());
    }

    public double getPosition(String id) {
        LikeItem likedItem = getHasItem(id);
        if (likedItem != null)
            return likedItem.getPosition();
        // An unknown id starts from position 0.
        return 0;
    }

    public int getProgress(String id) {
        LikeItem likedItem = getHasItem(id);
        if (likedItem != null) {
            // Gives the percentage played, truncated to an int: position 45 of duration 180 gives
            // 4500 / 180 = 25, and an unknown id gives 0.
            double watchedForFiftyPercent = likedItem.getPosition() * 100 / likedItem.getDuration();
            return (int) watchedForFiftyPercent;
        }
        return 0;
    }
}
