/*
 * RecyclerView that attaches the SDK's SnapHelper to itself when built. The one-argument
 * constructor delegates with null attributes, so both construction paths get the snapping.
 */
package brivotor.general.turkuvazgeneralwidgets.AuthorsSnap.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import brivotor.sdk.global.ScrollList.SnapHelper;

/**
 * A horizontal list that snaps to the start of an item and moves up to two items a fling, with
 * the app's SnapHelper.
 */
public class MultiSnapRecyclerView extends RecyclerView {

    public MultiSnapRecyclerView(Context context) {
        this(context, null);
    }

    public MultiSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new SnapHelper().attachToRecyclerView(this);
    }
}
