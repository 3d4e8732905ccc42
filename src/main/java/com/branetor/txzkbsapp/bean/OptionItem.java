package com.branetor.txzkbsapp.bean;

/**
 * A price option: the text shown and the value sent.
 */
public class OptionItem {

    private String label;
    private String value;

    public OptionItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
