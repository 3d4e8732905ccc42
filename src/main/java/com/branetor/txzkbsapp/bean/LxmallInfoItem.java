/*
 * Holds five nullable values, name, url, app_id, points and display_points, which DeviceDetailItem
 * exposes through getLxmall_info().
 */
package com.branetor.txzkbsapp.bean;

public class LxmallInfoItem {
    /**
     * name
     */
    private String name;

    /**
     * url
     */
    private String url;

    /**
     * app_id
     */
    private String app_id;

    /**
     * points
     */
    private Integer points;

    /**
     * display_points
     */
    private String display_points;

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getUrl(){
        return url;
    }

    public void setApp_id(String app_id){
        this.app_id = app_id;
    }

    public String getApp_id(){
        return app_id;
    }

    /**
     * points is an Integer and display_points a separate String; setting points does not reformat
     * or update display_points, so the two can disagree.
     */
    public void setPoints(Integer points){
        this.points = points;
    }

    public Integer getPoints(){
        return points;
    }

    public void setDisplay_points(String display_points){
        this.display_points = display_points;
    }

    public String getDisplay_points(){
        return display_points;
    }
}
