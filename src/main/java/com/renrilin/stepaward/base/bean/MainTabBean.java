/*
 * A plain holder filled through its setters, either by fastjson or by hand. MainActivity reads the
 * title for each tab's text and the two int icons for its drawables. It pairs beans with tab views
 * by their position in the list.
 */
package com.renrilin.stepaward.base.bean;

/** A main page tab, as the server sends it (fastjson) or the app's own tab config makes it. */
public class MainTabBean {

    private int id;
    private int index;
    private int type;
    private int style;
    /**
     * This is the tab's text. A null title leaves the tab label empty, since TextView shows null
     * as empty text.
     */
    private String title;
    private String url;
    /**
     * These are drawable resource ids for the selected and unselected states.
     * MainActivity.selectTab passes one of them as the tab's top compound drawable, so 0 leaves
     * the tab with no icon.
     */
    private int iconSelInt;
    private int iconUnSelInt;
    private String iconSelected;
    private String iconUnSelect;
    private String textColor;
    private int aroundStyle;
    private boolean showRedPoint;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIconSelInt() {
        return iconSelInt;
    }

    public void setIconSelInt(int iconSelInt) {
        this.iconSelInt = iconSelInt;
    }

    public int getIconUnSelInt() {
        return iconUnSelInt;
    }

    public void setIconUnSelInt(int iconUnSelInt) {
        this.iconUnSelInt = iconUnSelInt;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setIconUnSelect(String iconUnSelect) {
        this.iconUnSelect = iconUnSelect;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setAroundStyle(int aroundStyle) {
        this.aroundStyle = aroundStyle;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
