/*
 * Holds a device's price options, displayed prices and pulse counts as lists, plus three string
 * settings. The fields are public and also have getters and setters, so code can change them
 * either way.
 */
package com.branetor.txzkbsapp.bean;

import java.util.ArrayList;

public class DeviceConfigItem {
    public ArrayList<String> price;
    public ArrayList<String> show_price;
    public ArrayList<Integer> pulse;
    public String consumer_channel;
    /**
     * A string, not a boolean, so checks must compare text.
     */
    public String is_switch;
    public String extend_type;

    public String getConsumer_channel() {
        return consumer_channel;
    }

    public String getExtend_type() {
        return extend_type;
    }

    public String getIs_switch() {
        return is_switch;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes alter this
     * object; it is null until set.
     */
    public ArrayList<String> getPrice() {
        return price;
    }

    public ArrayList<Integer> getPulse() {
        return pulse;
    }

    public ArrayList<String> getShow_price() {
        return show_price;
    }

    public void setConsumer_channel(String consumer_channel) {
        this.consumer_channel = consumer_channel;
    }

    public void setExtend_type(String extend_type) {
        this.extend_type = extend_type;
    }

    public void setIs_switch(String is_switch) {
        this.is_switch = is_switch;
    }

    public void setPrice(ArrayList<String> price) {
        this.price = price;
    }

    public void setPulse(ArrayList<Integer> pulse) {
        this.pulse = pulse;
    }

    public void setShow_price(ArrayList<String> show_price) {
        this.show_price = show_price;
    }
}
