/*
 * Holds only a name; no constructor or setter assigns it, so it stays null unless set
 * reflectively.
 */
package com.branetor.txzkbsapp.bean;

//楼层
public class FloorItem {

    private String name;

    public String getName() {
        return name;
    }
}
