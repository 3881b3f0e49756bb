/*
 * Picks an audience-measurement channel id for a fixed set of package names.
 */
package brivotor.sdk.models.Models.Enums;

public class TiakChannels {

    /**
     * The audience-measurement channel of a TV channel's app, null for the other apps. Matches
     * exactly and case-sensitively, like IconTypes.
     */
    public static String getChannelId(String breadcrumb) {
        // A switch on a null String throws NullPointerException, so a null package name fails
        // rather than giving null.
        switch (breadcrumb) {
            case "tr.atv":
            case "tr.Ahaber":
            case "com.brivotor.aspor":
            case "com.brivotor.anews":
            case "com.brivotor.minikatv":
            case "com.brivotor.minikatv.cocuk":
            case "com.brivotor.minikatv.go":
            case "com.brivotor.vavtv":
                // Returns the last package part in lower case, so "com.brivotor.minikatv.cocuk"
                // gives "cocuk".
                return ApplicationsAppRef.getAppRef(breadcrumb);
        }
        return null;
    }
}
