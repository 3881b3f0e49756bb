/*
 * Holds one static setting that any code can read or change at run time.
 */
package brivotor.sdk.global.AnimationUtils;

public class Common {
    /**
     * The animation AnimationUtil plays: 0 translateY, 1 translateX, 2 rotate, anything else none.
     */
    public static int anim_type = 0;
}
