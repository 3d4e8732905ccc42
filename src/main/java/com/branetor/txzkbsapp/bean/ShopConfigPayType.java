/*
 * Holds one status string, read as an on/off switch.
 */
package com.branetor.txzkbsapp.bean;

/**
 * 自定义消费充值规则
 */
public class ShopConfigPayType {

    private String status;

    public String getStatus() {
        return status;
    }

    /**
     * Only an exact "1" counts; null gives false.
     */
    public boolean isEnabled(){
        return "1".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
