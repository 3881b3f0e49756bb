/*
 * Stores set alarms as a JSON list in private SharedPreferences, with a static in-memory copy that
 * all instances share and every constructor reloads. Alarms are identified by their time string.
 * add appends an alarm, remove deletes one by time and writes the list back, and the lookup
 * methods scan the in-memory list.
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

import brivotor.sdk.global.AlarmDialog.AlarmModel;

public class SettedAlarm {

    private static List<AlarmModel> holderList;
    private static final String TAG = "TAG_SETTED_ALARM_CACHED";
    private static final String SETTED_ALARM_CACHED = "SETTED_ALARM_CACHED";
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public SettedAlarm(Context ctx) {
        preferences = ctx.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
        holderList = getList();
    }

    public void add(AlarmModel alarmModel) {
        List<AlarmModel> holder = holderList;
        // Appends even when an alarm with the same time already exists; call contains first to
        // avoid duplicates.
        holder.add(alarmModel);
        cacheList(holder);
    }

    public void remove(String alarmDate) {
        try {
            List<AlarmModel> holder = holderList;
            for (Iterator<AlarmModel> iterator = holder.iterator(); iterator.hasNext(); ) {
                AlarmModel alarmModel = iterator.next();
                // Only the first alarm whose time matches, ignoring case, is removed, because the
                // loop breaks after it.
                if (alarmDate.equalsIgnoreCase(alarmModel.getTime())) {
                    iterator.remove();
                    break;
                }
            }
            cacheList(holder);
        } catch (NoSuchElementException ex) {
            Log.i(TAG, "removeItemException: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public AlarmModel getItemByDate(String time) {
        for (int i = 0; i < holderList.size(); i++) {
            // Matches the time exactly and with case, unlike remove and contains, which ignore
            // case; returns null when nothing matches.
            if (holderList.get(i).getTime().equals(time))
                return holderList.get(i);
        }
        return null;
    }

    public AlarmModel getLastItem() {
        AlarmModel alarmModel = null;
        // Walks the whole list so the last element in insertion order is kept; the result is null
        // when there are no alarms.
        for (AlarmModel item : holderList) {
            alarmModel = item;
        }
        return alarmModel;
    }

    private void cacheList(List<AlarmModel> list) {
        if (list.isEmpty()) {
            // An emptied list deletes the stored key; holderList needs no reset because it is the
            // same object that was just emptied.
            disCacheList();
        } else {
            holderList = list;
            editor.putString(SETTED_ALARM_CACHED, new Gson().toJson(list));
            editor.apply();
        }
    }

    public void disCacheList() {
        editor.remove(SETTED_ALARM_CACHED);
        editor.apply();
    }

    private List<AlarmModel> getList() {
        List<AlarmModel> items;
        String json = preferences.getString(SETTED_ALARM_CACHED, "");
        if (json.isEmpty()) {
            items = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<AlarmModel>>() {
            }.getType();
            items = new Gson().fromJson(json, type);
        }
        return items == null ? new ArrayList<>() : items;
    }

    public int getSize() {
        return holderList.size();
    }

    public boolean contains(String date) {
        for (AlarmModel likedItem : holderList) {
            // Entries with a null time are skipped rather than causing a failure.
            if (likedItem.getTime() != null && likedItem.getTime().equalsIgnoreCase(date)) {
                return true;
            }
        }
        return false;
    }

}
