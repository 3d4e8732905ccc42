/*
 * Bundles the parameters of a device-list query as eight String fields with plain accessors, plus
 * a toString that prints them all.
 */
package com.branetor.txzkbsapp.bean;

public class DeviceListReq {
    private String shop_id;
    private String search_keyword;
    /**
     * startIndex and pageSize are Strings, so paging values are neither parsed nor range-checked
     * here; "-1" or "abc" is stored as readily as "20".
     */
    private String startIndex;
    private String pageSize;
    private String orderBy;
    private String device_consume_use;
    private String coordinate;
    private String map_open;

    public String getCoordinate() {
        return coordinate;
    }

    public String getDevice_consume_use() {
        return device_consume_use;
    }

    public String getMap_open() {
        return map_open;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getSearch_keyword() {
        return search_keyword;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDevice_consume_use(String device_consume_use) {
        this.device_consume_use = device_consume_use;
    }

    public void setMap_open(String map_open) {
        this.map_open = map_open;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearch_keyword(String search_keyword) {
        this.search_keyword = search_keyword;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order, and null fields print as the word null;
        // with shop_id "5", pageSize "20" and the rest unset the result is DeviceListReq [shop_id
        // = 5, search_keyword = null, startIndex = null, pageSize = 20, orderBy = null, ...].
        return "DeviceListReq [shop_id = " + shop_id + ", search_keyword = " + search_keyword + ", startIndex = "
                + startIndex + ", pageSize = " + pageSize + ", orderBy = " + orderBy + ", device_consume_use = "
                + device_consume_use + ", coordinate = " + coordinate + ", map_open = " + map_open + "]";
    }
}
