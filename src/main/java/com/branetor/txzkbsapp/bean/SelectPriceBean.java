/*
 * One selectable price entry: id and price are fixed at construction, and only the selected flag
 * can change afterwards.
 */
package com.branetor.txzkbsapp.bean;

/**
 * 充值金额
 */
public class SelectPriceBean {
    private int id;
    private String price;
    private boolean isSelected;

    public SelectPriceBean(int id, String price, boolean isSelected) {
        this.id = id;
        this.price = price;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes this entry only; other entries are not cleared.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
