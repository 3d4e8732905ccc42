/*
 * Maps one banner record from JSON with Gson. @SerializedName ties each field to its JSON key, so
 * fields such as openType can use camelCase while the key stays open_type. Renaming a field is
 * harmless, but changing an annotation value breaks the mapping.
 */
package com.branetor.txzkbsapp.bean;

import com.google.gson.annotations.SerializedName;

public class BannerItem {
    @SerializedName(value = "picurl")
    private String picurl;
    /**
     * Stored exactly as received, with no format check.
     */
    @SerializedName(value = "linkurl")
    private String linkurl;
    /**
     * open_type and open_type_format follow the same pairing of raw value and display text as
     * isshow.
     */
    @SerializedName(value = "open_type")
    private String openType;
    @SerializedName(value = "open_type_format")
    private String openTypeFormat;
    /**
     * A primitive int, so a record without this key leaves 0 rather than null, and an ascending
     * sort puts such banners first.
     */
    @SerializedName(value = "showorder")
    private int showorder;
    /**
     * Raw flag as a string; isshowFormat holds the matching display text, and nothing here keeps
     * the two in step.
     */
    @SerializedName(value = "isshow")
    private String isshow;
    @SerializedName(value = "isshow_format")
    private String isshowFormat;
    @SerializedName(value = "title")
    private String title;
    /**
     * As with showorder, a missing id gives 0.
     */
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "created_at")
    private String createdAt;
    @SerializedName(value = "updated_at")
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getIsshowFormat() {
        return isshowFormat;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenTypeFormat() {
        return openTypeFormat;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getShoworder() {
        return showorder;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public void setIsshowFormat(String isshowFormat) {
        this.isshowFormat = isshowFormat;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOpenTypeFormat(String openTypeFormat) {
        this.openTypeFormat = openTypeFormat;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setShoworder(int showorder) {
        this.showorder = showorder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
