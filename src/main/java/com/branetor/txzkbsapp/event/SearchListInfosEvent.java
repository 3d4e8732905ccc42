/*
 * Carries one page of search results: a total_rows count, a list of ListDTO entries and an
 * isEmptyData flag. Each entry describes a device with a name, code, icon, position text, geohash,
 * distance fields and an open type. total_rows, the list and the flag are set independently, so
 * total_rows can differ from the list's size, and an empty list does not set the flag by itself.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

public class SearchListInfosEvent extends BaseEvent {

    /**
     * Boxed Integer, null when never set. It is stored separately from list and is never
     * recomputed from it.
     */
    private Integer total_rows;
    private boolean isEmptyData = false;

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    /**
     * Holds the reference given to setList and is null until set, so callers must check it before
     * reading its size.
     */
    private List<ListDTO> list;

    public Integer getTotal_rows() {
        return total_rows;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setTotal_rows(Integer total_rows) {
        this.total_rows = total_rows;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Static nested type, so entries exist on their own without an enclosing SearchListInfosEvent.
     */
    public static class ListDTO {

        private String device_consume_use;
        private String device_name;
        private String geohash;
        private String device_icon;
        /**
         * id is a boxed Integer and is null when absent.
         */
        private Integer id;
        private String position_info;
        private String device_code;
        /**
         * distance and show_distance are two separate strings, and nothing here formats one into
         * the other. Sorting by distance needs parsing first.
         */
        private String show_distance;
        private String open_type;
        private String distance;

        public String getDevice_code() {
            return device_code;
        }

        public String getDevice_consume_use() {
            return device_consume_use;
        }

        public String getDevice_icon() {
            return device_icon;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDistance() {
            return distance;
        }

        public String getGeohash() {
            return geohash;
        }

        public Integer getId() {
            return id;
        }

        public String getOpen_type() {
            return open_type;
        }

        public String getPosition_info() {
            return position_info;
        }

        public String getShow_distance() {
            return show_distance;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public void setDevice_consume_use(String device_consume_use) {
            this.device_consume_use = device_consume_use;
        }

        public void setDevice_icon(String device_icon) {
            this.device_icon = device_icon;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setOpen_type(String open_type) {
            this.open_type = open_type;
        }

        public void setPosition_info(String position_info) {
            this.position_info = position_info;
        }

        public void setShow_distance(String show_distance) {
            this.show_distance = show_distance;
        }
    }
}
