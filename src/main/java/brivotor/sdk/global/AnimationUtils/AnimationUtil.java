/*
 * Provides two RecyclerView motion helpers: a smooth scroller that lands the target item centred
 * in the list, and an entry animation for an item view whose kind comes from the shared
 * Common.anim_type value.
 */
package brivotor.sdk.global.AnimationUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AnimationUtil {



    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that moves the view's midpoint onto the box's midpoint and ignores
            // snapPreference; for example, box 0..1000 and view 100..300 give 500 - 200 = 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

    public static void animate(RecyclerView.ViewHolder viewHolder){

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(viewHolder.itemView, "translationY", 400, 0);
        animatorTranslateY.setDuration(650);
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(viewHolder.itemView, "translationX", 200, 0);
        animatorTranslateX.setDuration(650);
        ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(viewHolder.itemView, "rotation", 360);
        animatorRotate.setDuration(650);
        // All three animators are built, but only the one for anim_type 0 (rise from 400 px
        // below), 1 (slide in from 200 px right) or 2 (spin from the current rotation to 360) is
        // played; any other value leaves the view still.
        if (Common.anim_type == 0){
            animatorSet.playTogether(animatorTranslateY);
            animatorSet.start();
        } else if (Common.anim_type == 1) {
            animatorSet.playTogether(animatorTranslateX);
            animatorSet.start();
        } else if (Common.anim_type == 2) {
            animatorSet.playTogether(animatorRotate);
            animatorSet.start();
        }
    }
}
