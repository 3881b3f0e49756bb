/*
 * Plain holder filled through setters and read by CategoryTabs.init when it builds the tabs. The
 * kind decides which of the other fields init reads: the cached likes for MY_LIST, the two JSON
 * lists for PROGRAM, and the sub-tabs plus cid otherwise.
 */
package brivotor.general.turkuvazgeneralwidgets.CategoryTabs;

import android.content.Context;

import java.util.List;

import brivotor.sdk.models.Models.ConfigBase.LeftMenu;

/**
 * What a category bar is built from: its kind, the screen's category, and either its sub-tabs or,
 * for programmes, the JSON lists of the ids and titles to show.
 */
public class ParamTabs {
    /**
     * Starts as DEFAULT, so init sees a non-null kind unless null is set explicitly.
     */
    private CategoryType catType = CategoryType.DEFAULT;
    private Context context;
    /**
     * Parsed by Gson as a JSON array of strings, one id per tab.
     */
    private String cidListJson;
    /**
     * Parsed the same way. Its titles pair with the ids by index.
     */
    private String baslikListJson;
    /**
     * Used as the cid of any sub-tab that has none of its own.
     */
    private String cid;
    private String title;
    private List<LeftMenu> subTabs;

    public CategoryType getCatType() {
        return catType;
    }

    public void setCatType(CategoryType catType) {
        this.catType = catType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getCidListJson() {
        return cidListJson;
    }

    public void setCidListJson(String cidListJson) {
        this.cidListJson = cidListJson;
    }

    public String getBaslikListJson() {
        return baslikListJson;
    }

    public void setBaslikListJson(String baslikListJson) {
        this.baslikListJson = baslikListJson;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null until set.
     */
    public List<LeftMenu> getSubTabs() {
        return subTabs;
    }

    public void setSubTabs(List<LeftMenu> subTabs) {
        this.subTabs = subTabs;
    }
}
