/*
 * Gson model of one menu entry that nests recursively: subLinks and subTabs hold more LeftMenu
 * objects, so the depth is set only by the JSON. Fields are filled by deserialization and read
 * through getters; the raw type string is kept and mapped to MenuActionType on demand.
 */
package brivotor.sdk.models.Models.ConfigBase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import brivotor.sdk.models.Models.Enums.MenuActionType;

/**
 * One left-menu entry. The same shape serves as a sub-link of an entry and as a sub-tab of a
 * category screen. The boxed flags stay null when their key is absent.
 */
public class LeftMenu {
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Stored as given; both getType() and getMenuActionType() read it, the second converting on
     * each call.
     */
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("typeCategory")
    private String typeCategory;
    @Expose
    @SerializedName("cid")
    private String cid;
    @Expose
    @SerializedName("nameForUrl")
    private String nameForUrl;
    @Expose
    @SerializedName("apiUrl")
    private String apiUrl;
    @Expose
    @SerializedName("queryPath")
    private String queryPath;
    @Expose
    @SerializedName("activeTab")
    private String activeTab;
    @Expose
    @SerializedName("exceptItem")
    private String exceptItem;
    @Expose
    @SerializedName("dataKey")
    private String dataKey;
    @Expose
    @SerializedName("externalUrl")
    private String externalUrl;
    @Expose
    @SerializedName("imgPath")
    private String imgPath;
    @Expose
    @SerializedName("menuIcon")
    private String menuIcon;
    @Expose
    @SerializedName("isIcon")
    private Boolean isIcon;
    @Expose
    @SerializedName("isCategoryBar")
    private Boolean isCategoryBar;
    @Expose
    @SerializedName("isOpenDefault")
    private Boolean isOpenDefault;
    /**
     * Null rather than empty when the key is absent, so code walking the tree must test each level
     * for null before iterating.
     */
    @Expose
    @SerializedName("subLinks")
    private List<LeftMenu> subLinks;
    @Expose
    @SerializedName("subTabs")
    private List<LeftMenu> subTabs;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * The action named by type, or null when type names none.
     */
    public MenuActionType getMenuActionType() {
        // For example "categorynews" gives CATEGORY_NEWS; a switch over the result throws
        // NullPointerException when it is null, so check it first.
        return MenuActionType.fromString(type);
    }

    public String getTypeCategory() {
        return typeCategory;
    }

    public String getCid() {
        return cid;
    }

    public String getNameForUrl() {
        return nameForUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getQueryPath() {
        return queryPath;
    }

    public String getActiveTab() {
        return activeTab;
    }

    public String getExceptItem() {
        return exceptItem;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public Boolean isIcon() {
        return isIcon;
    }

    public Boolean isCategoryBar() {
        return isCategoryBar;
    }

    /**
     * Returns null, not false, when isOpenDefault is absent; Boolean.TRUE.equals(...) reads absent
     * as false.
     */
    public Boolean getIsOpenDefault() {
        return isOpenDefault;
    }

    public List<LeftMenu> getSubLinks() {
        return subLinks;
    }

    /**
     * Returns the deserialized list itself, so changes through it alter this entry's tree.
     */
    public List<LeftMenu> getSubTabs() {
        return subTabs;
    }
}
