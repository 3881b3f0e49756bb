/*
 * Shows each settings menu entry as one padded TextView row built in code, with no click handling
 * of its own. The list is kept as passed, and its size is the item count on every call.
 */
package brivotor.general.turkuvazgeneralactivitys.Settings.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brivotor.sdk.global.GlobalMethods.GlobalMethods;
import brivotor.sdk.models.Models.ConfigBase.SettingsMenu;

/**
 * The settings menu rows: each row's title. Taps are handled by the screen's touch listener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.Holder> {
    private final ArrayList<SettingsMenu> items;
    private final Context context;

    public SettingsAdapter(ArrayList<SettingsMenu> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Rows take the full list width and wrap their text height.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 10 dp is converted to pixels for the device density; rows get 20 dp side padding and 10
        // dp top and bottom.
        int padding = GlobalMethods.dpToPx(context, 10);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setTextSize(16);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder adds nothing of its own; binding casts itemView back to TextView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
