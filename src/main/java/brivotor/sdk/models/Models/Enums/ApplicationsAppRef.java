/*
 * Derives an app reference string from a package name.
 */
package brivotor.sdk.models.Models.Enums;

public class ApplicationsAppRef {

    /**
     * The app reference sent with the contact form: the last part of the package name, lower case,
     * so "tr.Ahaber" gives "ahaber".
     */
    public static String getAppRef(String breadcrumb) {
        // Without a dot, lastIndexOf gives -1, so the whole name is lower-cased; a null name
        // throws.
        return breadcrumb.substring(breadcrumb.lastIndexOf('.') + 1).toLowerCase();
    }
}
