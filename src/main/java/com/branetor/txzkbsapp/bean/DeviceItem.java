/*
 * Holds one entry of a device list as eight String fields and a primitive int id with plain
 * accessors and no logic.
 */
package com.branetor.txzkbsapp.bean;

public class DeviceItem {
    private String device_code;
    private String device_icon;
    private String device_name;
    /**
     * distance and show_distance are two independent Strings; neither setter derives or updates
     * the other.
     */
    private String distance;
    private String geohash;
    /**
     * id is a primitive int, so an item whose id was never set reads back 0 rather than null,
     * unlike the Integer id in DeviceInfoItem.
     */
    private int id;
    private String open_type;
    private String position_info;
    private String show_distance;

    public String getDevice_code() {
        return device_code;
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

    public int getId() {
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

    public void setDevice_icon(String device_icon) {
        this.device_icon = device_icon;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * The geohash is stored verbatim and is never decoded into coordinates here.
     */
    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public void setId(int id) {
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
