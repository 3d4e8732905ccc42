/*
 * Immutable pair of a drawable resource id and a label, both fixed at construction.
 */
package com.branetor.txzkbsapp.bean;

/**
 * A home-page tile: icon and title.
 */
public class GridItem {

    /**
     * Passed through as given; nothing checks that it names a real resource.
     */
    private int resId;
    private String name;

    public GridItem(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
