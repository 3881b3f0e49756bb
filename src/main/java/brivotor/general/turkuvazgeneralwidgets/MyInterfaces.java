/*
 * Holds callback interfaces shared by the widgets; it has no code of its own.
 */
package brivotor.general.turkuvazgeneralwidgets;

public interface MyInterfaces {

    /**
     * Told once per load of a component.
     */
    interface OnStatusListener {
        void onSuccess();

        void onError(String message);
    }
}
