/*
 * Gson model of one content item from the content API, read through getters. Only external and ads
 * can change after parsing: setExternal() replaces the link, and getExternalType() re-derives its
 * type from it on every call, so the two never disagree. setAds() marks a client-built row and
 * returns the same object, so a caller can create and flag it in one expression.
 */
package brivotor.sdk.models.Models.GlobalModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import brivotor.sdk.models.Models.Enums.ExternalTypes;

/**
 * One item of a content list (news, video, gallery, columnist article, series, programme). Keys
 * follow the content API's PascalCase. A missing key leaves its getter null (0/false for the
 * primitive flags).
 */
public class Article {
    /**
     * Id and ArticleId map to separate fields; nothing here copies one into the other when only
     * one is present.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("ArticleId")
    @Expose
    private String articleId;
    /**
     * Title, TitleShort and Name are separate keys; the getters return each as sent, with no
     * fallback from one to another.
     */
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("TitleShort")
    @Expose
    private String titleShort;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Spot")
    @Expose
    private String spot;
    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("External")
    @Expose
    private String external;
    @SerializedName("ArticleSourceType")
    @Expose
    private String articleSourceType;
    @SerializedName("CategoryId")
    @Expose
    private String categoryId;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    @SerializedName("CategoryType")
    @Expose
    private String categoryType;
    @SerializedName("NameForUrl")
    @Expose
    private String nameForUrl;
    @SerializedName("NameForUrl2")
    @Expose
    private String nameForUrl2;
    @SerializedName("PrimaryImage")
    @Expose
    private String primaryImage;
    @SerializedName("SecondaryImage")
    @Expose
    private String secondaryImage;
    /**
     * Dates and times stay as the strings the API sends; no parsing happens here.
     */
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    @SerializedName("ModifiedDate")
    @Expose
    private String modifiedDate;
    @SerializedName("OutputDate")
    @Expose
    private String outputDate;
    @SerializedName("CreatedDateReal")
    @Expose
    private String createdDateReal;
    /**
     * A JSON number, so Gson gives a Double such as 12.0; callers strip the ".0".
     */
    @SerializedName("Episode")
    @Expose
    private Object episode;
    /**
     * Boxed, so a missing key gives null, and unboxing it into an int throws NullPointerException.
     */
    @SerializedName("VideoTypeId")
    @Expose
    private Integer videoTypeId;
    @SerializedName("VideoDuration")
    @Expose
    private String videoDuration;
    @SerializedName("VideoSmilUrl")
    @Expose
    private String videoSmilUrl;
    /**
     * The three video address fields are kept side by side; no choice between them is made here.
     */
    @SerializedName("VideoUrl")
    @Expose
    private String videoUrl;
    @SerializedName("VideoMobileUrl")
    @Expose
    private String videoMobileUrl;
    @SerializedName("BroadcastType")
    @Expose
    private String broadcastType;
    @SerializedName("BroadcastSummary")
    @Expose
    private String broadcastSummary;
    @SerializedName("BroadcastKind")
    @Expose
    private String broadcastKind;
    @SerializedName("ActorName")
    @Expose
    private String actorName;
    @SerializedName("CharacterName")
    @Expose
    private String characterName;
    /**
     * These two flags are null when absent; Boolean.TRUE.equals(...) reads that as false without
     * risking an unboxing exception.
     */
    @SerializedName("SurmansetBaslik")
    @Expose
    private Boolean surmansetBaslik;
    @SerializedName("SurmansetBaslikKategori")
    @Expose
    private Boolean surmansetBaslikKategori;
    /**
     * Set only on the client: marks the ad row put between two pages of a list.
     */
    private boolean ads;

    public String getId() {
        return id;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleShort() {
        return titleShort;
    }

    public String getName() {
        return name;
    }

    public String getSpot() {
        return spot;
    }

    public String getUrl() {
        return url;
    }

    public String getExternal() {
        return external;
    }

    /**
     * Replacing the link also changes getExternalType(), which reads this field each time.
     */
    public void setExternal(String external) {
        this.external = external;
    }

    /**
     * Derived from the prefix of getExternal(); EMPTY when there is none or it is unknown.
     */
    public ExternalTypes getExternalType() {
        // Rescans the ExternalTypes values on each call; the result is not stored.
        return ExternalTypes.fromExternal(external);
    }

    public String getArticleSourceType() {
        return articleSourceType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getNameForUrl2() {
        return nameForUrl2;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public String getSecondaryImage() {
        return secondaryImage;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getOutputDate() {
        return outputDate;
    }

    public String getCreatedDateReal() {
        return createdDateReal;
    }

    /**
     * Typed as Object, so the caller must check the runtime type; a JSON string here would come
     * back as a String, not a Double.
     */
    public Object getEpisode() {
        return episode;
    }

    public Integer getVideoTypeId() {
        return videoTypeId;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoSmilUrl() {
        return videoSmilUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoMobileUrl() {
        return videoMobileUrl;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public String getBroadcastSummary() {
        return broadcastSummary;
    }

    public String getBroadcastKind() {
        return broadcastKind;
    }

    public String getActorName() {
        return actorName;
    }

    public String getCharacterName() {
        return characterName;
    }

    public Boolean getSurmansetBaslik() {
        return surmansetBaslik;
    }

    /**
     * Named is..., while the sibling flag uses get...; both return a nullable Boolean.
     */
    public Boolean isSurmansetBaslikKategori() {
        return surmansetBaslikKategori;
    }

    public boolean isAds() {
        return ads;
    }

    /**
     * Returns this, so for example new Article().setAds(true) builds a marker row in one
     * expression.
     */
    public Article setAds(boolean ads) {
        this.ads = ads;
        return this;
    }
}
