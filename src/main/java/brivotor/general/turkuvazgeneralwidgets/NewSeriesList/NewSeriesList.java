/*
 * The choices map is the only state. init fills it from preferences. Each row switch and the all
 * switch change it and write it back as JSON, and sendNotifySettings turns it into the request
 * query. Rows are built only from the series response. The all switch is a view the caller owns
 * and hands in. init should run first; otherwise sending finds an empty map, and any switch change
 * overwrites the kept JSON.
 */
package brivotor.general.turkuvazgeneralwidgets.NewSeriesList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import brivotor.general.turkuvazgeneralwidgets.R;
import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.models.Models.NewSeries.Data;
import brivotor.sdk.models.Models.NewSeries.NewSeriesModel;
import brivotor.sdk.models.Models.Preferences;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The series notification settings: a switch for each series from the API beside the "all"
 * switch. Every choice is kept at once, so a new instance can send them: sendNotifySettings sends
 * the kept choices to the API and reports through the status listener with its progress dialog.
 */
public class NewSeriesList extends LinearLayout {
    public static final String SERIES_PATH = "v1/series";
    public static final String NOTIFY_PATH = "v1/notify";
    private static final String CHOICES = "seriesNotify";
    private static final String ALL = "allSeriesNotify";
    /**
     * Maps each series category id to on or off. The whole map is saved under CHOICES as a JSON
     * object after every change.
     */
    private final Map<String, Boolean> choices = new HashMap<>();
    private SwitchButton switchTumBildirim;
    private onStatusListener onStatusListener;

    public interface onStatusListener {
        void onSuccess(ProgressDialog progress);

        void onError(String msg, ProgressDialog progress);
    }

    public NewSeriesList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setSwitchTumBildirim(SwitchButton switchTumBildirim) {
        this.switchTumBildirim = switchTumBildirim;
    }

    public void setOnStatusListener(onStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    /**
     * Reads the kept choices; when shown, loads the series and lists them.
     */
    public void init() {
        // With nothing kept, the default "{}" gives an empty map. Every kept value must be a JSON
        // boolean for getAsBoolean.
        JsonObject kept = new Gson().fromJson(Preferences.getString(getContext(), CHOICES, "{}"), JsonObject.class);
        for (String cid : kept.keySet()) choices.put(cid, kept.get(cid).getAsBoolean());
    }

    public void showNotifySettings(boolean show) {
        // With false this does nothing: no listener, no request and no rows. The choices loaded by
        // init stay in place.
        if (!show) return;
        if (switchTumBildirim != null) switchTumBildirim.setOnCheckedChangeListener((view, checked) -> {
            Preferences.save(getContext(), ALL, checked);
            // Only ids already in the map are switched. Series added later take the new all value
            // as their default, because addRow reads ALL.
            for (String cid : choices.keySet()) choices.put(cid, checked);
            save();
            // Every child is expected to be a row inflated by addRow and to hold a switchSeries.
            for (int i = 0; i < getChildCount(); i++) ((SwitchButton) getChildAt(i).findViewById(R.id.switchSeries)).setChecked(checked);
        });
        // The series come from getDizilist().getResponse(). A failed request only prints its stack
        // trace: no rows appear and the status listener is not told.
        ApiClient.getClientApi(getContext()).create(RestInterface.class).getJsonObject(SERIES_PATH)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    Data data = new Gson().fromJson(json, Data.class);
                    for (NewSeriesModel series : data.getDizilist().getResponse()) addRow(series);
                }, Throwable::printStackTrace);
    }

    private void addRow(NewSeriesModel series) {
        // A new series takes the ALL value as its default, which is true if ALL was never saved.
        // An id that already has a choice keeps it.
        boolean all = Preferences.getBoolean(getContext(), ALL, true);
        if (!choices.containsKey(series.getCategoryId())) choices.put(series.getCategoryId(), all);
        LinearLayout row = (LinearLayout) inflate(getContext(), R.layout.series_notify_item, null);
        ((TextView) row.findViewById(R.id.txtSeriesName)).setText(series.getDisplayName());
        SwitchButton switchButton = row.findViewById(R.id.switchSeries);
        // The id is always in the map at this point because of the step above, so unboxing gets a
        // value.
        switchButton.setChecked(choices.get(series.getCategoryId()));
        switchButton.setOnCheckedChangeListener((view, checked) -> {
            choices.put(series.getCategoryId(), checked);
            save();
        });
        addView(row);
    }

    private void save() {
        Preferences.save(getContext(), CHOICES, new Gson().toJson(choices));
    }

    /**
     * Sends the kept choices (each series' id with true or false, and "all").
     */
    public void sendNotifySettings(boolean showProgress, Activity activity) {
        ProgressDialog progress = null;
        if (showProgress) {
            progress = new ProgressDialog(activity);
            progress.setMessage(activity.getString(R.string.yukleniyor));
            progress.setCancelable(false);
            progress.show();
        }
        Map<String, String> query = new HashMap<>();
        // Each id becomes a query parameter set to "true" or "false". For example, {12=true,
        // 15=false} gives 12=true and 15=false, plus the all parameter.
        for (Map.Entry<String, Boolean> choice : choices.entrySet()) query.put(choice.getKey(), String.valueOf(choice.getValue()));
        // The all value is read from preferences, not from the switch view, and is true if it was
        // never saved.
        query.put("all", String.valueOf(Preferences.getBoolean(getContext(), ALL, true)));
        // A final copy so the lambdas can capture the dialog. It is null when showProgress is
        // false, and dismissing it is left to the listener.
        ProgressDialog finalProgress = progress;
        ApiClient.getClientApi(getContext()).create(RestInterface.class).getJsonObject(NOTIFY_PATH, query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    if (onStatusListener != null) onStatusListener.onSuccess(finalProgress);
                }, e -> {
                    if (onStatusListener != null) onStatusListener.onError(e.getMessage(), finalProgress);
                });
    }
}
