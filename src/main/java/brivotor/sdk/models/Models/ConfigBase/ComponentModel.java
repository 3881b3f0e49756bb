/*
 * Gson model of one page component, read from configuration JSON and used through getters only.
 * The raw componentType string is stored and mapped to ComponentType on every call, so an unknown
 * name survives deserialization and only becomes COM_UNKNOWN when asked for. Nested menus reuse
 * LeftMenu, and the styling blocks come from the ComGridNewsV2 models; each of these is null when
 * its key is missing. Primitive fields read 0 or false when absent, while the boxed flags keep
 * null as a third state.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import brivotor.sdk.models.Models.ComGridNewsV2.Episode;
import brivotor.sdk.models.Models.ComGridNewsV2.Icon;
import brivotor.sdk.models.Models.ComGridNewsV2.Indicator;
import brivotor.sdk.models.Models.ComGridNewsV2.NewsCategory;
import brivotor.sdk.models.Models.ComGridNewsV2.NewsDate;
import brivotor.sdk.models.Models.ComGridNewsV2.NewsTitle;
import brivotor.sdk.models.Models.ComGridNewsV2.Widget;
import brivotor.sdk.models.Models.ComGridNewsV2.WidgetTitle;
import brivotor.sdk.models.Models.Enums.ComponentType;

/**
 * One component of a page definition (*_COMPONENT_JSON). The boxed flags stay null when their
 * key is absent, which the page builder tells apart from false.
 */
public class ComponentModel {
    /**
     * A missing key reads as false, so a component is active only when the JSON says so.
     */
    @Expose
    @SerializedName("active")
    private boolean active;
    /**
     * Kept as the raw string; getComponentType() converts it, so the JSON may give names in any
     * letter case.
     */
    @Expose
    @SerializedName("componentType")
    private String componentType;
    @Expose
    @SerializedName("apiPath")
    private String apiPath;
    @Expose
    @SerializedName("apiPath2")
    private String apiPath2;
    @Expose
    @SerializedName("categoryId")
    private String categoryId;
    @Expose
    @SerializedName("nameForUrl")
    private String nameForUrl;
    @Expose
    @SerializedName("customPageName")
    private String customPageName;
    @Expose
    @SerializedName("dataKey")
    private String dataKey;
    @Expose
    @SerializedName("dataName")
    private String dataName;
    @Expose
    @SerializedName("exceptItem")
    private String exceptItem;
    @Expose
    @SerializedName("activeTab")
    private String activeTab;
    @Expose
    @SerializedName("list")
    private String list;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("size")
    private String size;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("view")
    private String view;
    /**
     * The int fields from here down read 0 when their key is missing, so an explicit 0 cannot be
     * told apart from an absent value.
     */
    @Expose
    @SerializedName("selectedIndex")
    private int selectedIndex;
    @Expose
    @SerializedName("numberOfLine")
    private int numberOfLine;
    @Expose
    @SerializedName("scrollType")
    private int scrollType;
    @Expose
    @SerializedName("takeCountHeadline")
    private int takeCountHeadline;
    @Expose
    @SerializedName("takeCountCategory")
    private int takeCountCategory;
    /**
     * The Boolean flags from here down are null when absent; unboxing one straight into an if or a
     * boolean throws NullPointerException, so callers must check for null first.
     */
    @Expose
    @SerializedName("autoSlide")
    private Boolean autoSlide;
    @Expose
    @SerializedName("singleType")
    private Boolean singleType;
    @Expose
    @SerializedName("dateShow")
    private Boolean dateShow;
    @Expose
    @SerializedName("isAddSlideList")
    private Boolean isAddSlideList;
    @Expose
    @SerializedName("isAddTopOfTab")
    private Boolean isAddTopOfTab;
    @Expose
    @SerializedName("isAdv")
    private Boolean isAdv;
    @Expose
    @SerializedName("isChangeApiPath")
    private Boolean isChangeApiPath;
    @Expose
    @SerializedName("isDarkMode")
    private Boolean isDarkMode;
    @Expose
    @SerializedName("isDefaultOpen")
    private Boolean isDefaultOpen;
    @Expose
    @SerializedName("isRelatedNews")
    private Boolean isRelatedNews;
    @Expose
    @SerializedName("isSlider")
    private Boolean isSlider;
    /**
     * Both lists hold LeftMenu entries, which may themselves nest further subLinks; each list is
     * null, not empty, when its key is missing.
     */
    @Expose
    @SerializedName("subActions")
    private List<LeftMenu> subActions;
    @Expose
    @SerializedName("subLinks")
    private List<LeftMenu> subLinks;
    /**
     * Styling blocks, each null when its key is absent; their shape is set by the ComGridNewsV2
     * models.
     */
    @Expose
    @SerializedName("widget")
    private Widget widget;
    @Expose
    @SerializedName("widgetTitle")
    private WidgetTitle widgetTitle;
    @Expose
    @SerializedName("newsTitle")
    private NewsTitle newsTitle;
    @Expose
    @SerializedName("episode")
    private Episode episode;
    @Expose
    @SerializedName("newsDate")
    private NewsDate newsDate;
    @Expose
    @SerializedName("newsCategory")
    private NewsCategory newsCategory;
    @Expose
    @SerializedName("icon")
    private Icon icon;
    @Expose
    @SerializedName("indicator")
    private Indicator indicator;

    /**
     * Returns the primitive flag, so unlike the boxed getters below it never returns null.
     */
    public boolean getActive() {
        return active;
    }

    /**
     * Never null: a missing or unknown type gives COM_UNKNOWN.
     */
    public ComponentType getComponentType() {
        // Converts on each call by a case-insensitive scan of the enum names, for example
        // "com_slider" gives COM_SLIDER; the result is not cached.
        return ComponentType.fromString(componentType);
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getApiPath2() {
        return apiPath2;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getCustomPageName() {
        return customPageName;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getDataName() {
        return dataName;
    }

    public String getExceptItem() {
        return exceptItem;
    }

    public String getActiveTab() {
        return activeTab;
    }

    public String getList() {
        return list;
    }

    public String getText() {
        return text;
    }

    public String getSize() {
        return size;
    }

    /**
     * A plain string, unlike componentType and unlike LeftMenu's type, it is never mapped to an
     * enum here.
     */
    public String getType() {
        return type;
    }

    public String getView() {
        return view;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getNumberOfLine() {
        return numberOfLine;
    }

    public int getScrollType() {
        return scrollType;
    }

    public int getTakeCountHeadline() {
        return takeCountHeadline;
    }

    public int getTakeCountCategory() {
        return takeCountCategory;
    }

    public Boolean getAutoSlide() {
        return autoSlide;
    }

    public Boolean getSingleType() {
        return singleType;
    }

    public Boolean getDateShow() {
        return dateShow;
    }

    /**
     * Named is... rather than get..., yet returns a nullable Boolean like the other flags.
     */
    public Boolean isAddSlideList() {
        return isAddSlideList;
    }

    public Boolean isAddTopOfTab() {
        return isAddTopOfTab;
    }

    public Boolean isAdv() {
        return isAdv;
    }

    public Boolean isChangeApiPath() {
        return isChangeApiPath;
    }

    public Boolean isDarkMode() {
        return isDarkMode;
    }

    public Boolean isDefaultOpen() {
        return isDefaultOpen;
    }

    public Boolean isRelatedNews() {
        return isRelatedNews;
    }

    public Boolean isSlider() {
        return isSlider;
    }

    /**
     * Returns the list held by the model, not a copy, so changes made through it alter this
     * component.
     */
    public List<LeftMenu> getSubActions() {
        return subActions;
    }

    public List<LeftMenu> getSubLinks() {
        return subLinks;
    }

    public Widget getWidget() {
        return widget;
    }

    public WidgetTitle getWidgetTitle() {
        return widgetTitle;
    }

    public NewsTitle getNewsTitle() {
        return newsTitle;
    }

    public Episode getEpisode() {
        return episode;
    }

    public NewsDate getNewsDate() {
        return newsDate;
    }

    public NewsCategory getNewsCategory() {
        return newsCategory;
    }

    public Icon getIcon() {
        return icon;
    }

    public Indicator getIndicator() {
        return indicator;
    }
}
