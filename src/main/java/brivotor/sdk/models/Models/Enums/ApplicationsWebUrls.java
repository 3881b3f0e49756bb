/*
 * Builds an app's web domain from its package name.
 */
package brivotor.sdk.models.Models.Enums;

public class ApplicationsWebUrls {

    /**
     * The web domain of an app, with its scheme and without a trailing slash: the package name's
     * parts in reverse order, so "tr.atv" gives "https://atv.tr". A null package name throws.
     */
    public static String getDomain(String breadcrumb) {
        String[] parts = breadcrumb.toLowerCase().split("\\.");
        StringBuilder host = new StringBuilder();
        for (int i = parts.length - 1; i >= 0; i--) {
            // The dot goes after every part but the last one written, so "com.brivotor.aspor"
            // becomes "aspor.brivotor.com".
            host.append(parts[i]).append(i > 0 ? "." : "");
        }
        return "https://" + host;
    }
}
