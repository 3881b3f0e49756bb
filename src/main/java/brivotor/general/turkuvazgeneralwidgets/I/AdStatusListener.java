/*
 * Callbacks for one ad load: an error message, or success with the ad's type.
 */
package brivotor.general.turkuvazgeneralwidgets.I;

public interface AdStatusListener {
    void onAdsError(String message);

    /**
     * type 0 is a masthead, any other value a showcase.
     */
    void onAdsSuccess(int type);
}
