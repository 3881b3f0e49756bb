/*
 * Bundles the inputs of a gallery screen into one serializable value.
 */
package brivotor.sdk.models.Models.InfinityGalleryModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a gallery screen needs: the domain, the gallery and video detail APIs, one gallery id or
 * the ids of a list of galleries, and the app icon. It travels as an intent extra.
 */
public class ShowGalleryModel implements Serializable {
    /**
     * All fields are final and set once in the private constructor, so they are never reassigned;
     * the ids list itself is held as passed, not copied.
     */
    private final String title;
    private final String domain;
    private final String galleryApi;
    private final String id;
    private final ArrayList<String> ids;
    private final String videoApi;
    private final int iconRes;

    /**
     * Single-gallery form: ids is left null.
     */
    public ShowGalleryModel(String title, String domain, String galleryApi, String id, String videoApi, int iconRes) {
        this(title, domain, galleryApi, id, null, videoApi, iconRes);
    }

    /**
     * List form: id is left null, so a caller can tell the two forms apart by which one is
     * non-null.
     */
    public ShowGalleryModel(String title, String domain, String galleryApi, ArrayList<String> ids, String videoApi, int iconRes) {
        this(title, domain, galleryApi, null, ids, videoApi, iconRes);
    }

    private ShowGalleryModel(String title, String domain, String galleryApi, String id, ArrayList<String> ids, String videoApi, int iconRes) {
        this.title = title;
        this.domain = domain;
        this.galleryApi = galleryApi;
        this.id = id;
        this.ids = ids;
        this.videoApi = videoApi;
        this.iconRes = iconRes;
    }

    public String getGalleryApi() {
        return galleryApi;
    }

    public String getId() {
        return id;
    }
}
