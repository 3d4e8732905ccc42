/*
 * Pairs two Boolean flags that the constructor sets together and the setters can change.
 */
package com.branetor.txzkbsapp.bean;

public class CmbSignItem {
    private Boolean goto_sign;
    private Boolean is_noPwdPay;

    /**
     * Boxed Booleans accept null, so testing a getter's result directly in an if throws
     * NullPointerException when the object was built with null.
     */
    public CmbSignItem(Boolean goto_sign, Boolean is_noPwdPay) {
        this.goto_sign = goto_sign;
        this.is_noPwdPay = is_noPwdPay;
    }

    public Boolean getGoto_sign() {
        return goto_sign;
    }

    public Boolean getIs_noPwdPay() {
        return is_noPwdPay;
    }

    public void setGoto_sign(Boolean goto_sign) {
        this.goto_sign = goto_sign;
    }

    public void setIs_noPwdPay(Boolean is_noPwdPay) {
        this.is_noPwdPay = is_noPwdPay;
    }
}
