/*
 * Fetches the author list from apiUrl on each init and shows the names in a Spinner whose first
 * row is the NONE entry. data keeps the author objects in spinner order, shifted by one, which is
 * why the listener gets position - 1. The listener is attached only after the initial selection is
 * set, inside the reply handler.
 */
package brivotor.general.turkuvazgeneralwidgets.AllAuthors;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import brivotor.sdk.api.ApiClient;
import brivotor.sdk.api.RestInterface;
import brivotor.sdk.models.Models.AllAuthors.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The authors in a dropdown, after a "None" entry. A choice made by the user calls the listener
 * with the author's position in getData() (-1 for "None"), its row id and its name.
 */
public class AllAuthors extends FrameLayout {
    public static final String NONE = "None";
    private final Spinner spinner;
    /**
     * Parsed authors in reply order; index i matches spinner row i + 1.
     */
    private final ArrayList<Response> data = new ArrayList<>();
    private String apiUrl;
    private OnSpinnerItemClickListener listener;

    public interface OnSpinnerItemClickListener {
        void onItemClick(int position, long id, String value);
    }

    public AllAuthors(Context context) {
        super(context);
        spinner = new Spinner(context);
        addView(spinner);
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setOnSpinnerItemClickListener(OnSpinnerItemClickListener listener) {
        this.listener = listener;
    }

    public ArrayList<Response> getData() {
        return data;
    }

    public void init() {
        ApiClient.getClientApi(getContext()).create(RestInterface.class).getJsonObject(apiUrl)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // Replies are appended, so a second init adds a second copy of every author to
                    // data and to the spinner.
                    data.addAll(new Gson().<ArrayList<Response>>fromJson(json.get("data"), new TypeToken<ArrayList<Response>>() {
                    }.getType()));
                    ArrayList<String> names = new ArrayList<>();
                    names.add(NONE);
                    for (Response author : data) names.add(author.getName());
                    spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
                    // Selects the NONE row without animation.
                    spinner.setSelection(0, false);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The NONE row gives -1; e.g. row 3 gives position 2 and the third
                            // author's name.
                            if (listener != null) listener.onItemClick(position - 1, id, names.get(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }, Throwable::printStackTrace);
    }
}
