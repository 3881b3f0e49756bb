/*
 * Intent extra keys of the podcast screen, the text appended to its titles, and the API path of
 * its episode list.
 */
package brivotor.general.apps.podcast.util;

/**
 * Extras of the podcast screen and the suffix of its titles.
 */
public class Constants {
    public static final String PC_CID = "pcCid";
    public static final String PC_TITLE = "pcTitle";
    public static final String PC_SUB_LINK = "pcSubLink";
    public static final String LISTEN = " Dinle";
    /**
     * The episodes of every podcast category, or of the one in PC_CID.
     */
    public static final String PODCAST_PATH = "v1/list/podcast";
}
