/*
 * Decides for each gesture whether to intercept it. A down event resets the state. A move farther
 * sideways than the touch slop marks the gesture horizontal, and the layout then stops
 * intercepting it.
 */
package brivotor.general.turkuvazgeneralwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh that takes only vertical drags, so the horizontal sliders inside keep their
 * swipes.
 */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private boolean horizontal;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            horizontal = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - startX) > touchSlop) {
            horizontal = true;
        }
        // Returning false leaves horizontal drags to the child; other events still go through the
        // normal refresh handling.
        return !horizontal && super.onInterceptTouchEvent(ev);
    }
}
