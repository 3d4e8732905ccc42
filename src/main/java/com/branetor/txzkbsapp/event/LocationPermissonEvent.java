/*
 * Carries one boolean that the required constructor argument always sets, replacing the false
 * initializer; setHavePermisson can change it later.
 */
package com.branetor.txzkbsapp.event;

/**
 * 用于判断当前是否已经获得定位权限
 */
public class LocationPermissonEvent {

    private boolean isHavePermisson = false;//是否已获得定位权限

    public LocationPermissonEvent(boolean isHavePermisson) {
        this.isHavePermisson = isHavePermisson;
    }

    public boolean isHavePermisson() {
        return isHavePermisson;
    }

    public void setHavePermisson(boolean havePermisson) {
        isHavePermisson = havePermisson;
    }
}
