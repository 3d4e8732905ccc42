/*
 * Wraps either a DeviceItem or an AdEntity plus an int type, which getItemType exposes through
 * MultiItemEntity.
 */
package com.branetor.txzkbsapp.event;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.branetor.txzkbsapp.bean.DeviceItem;

public class DeviceListMutiItem implements MultiItemEntity {
    private DeviceItem event;
    private AdEntity adEvent;
    private int itemType = 0;

    /**
     * Sets only event, leaving adEvent null; the AdEntity constructor does the reverse. Check the
     * type before choosing a getter.
     */
    public DeviceListMutiItem(DeviceItem event, int itemType) {
        this.event = event;
        this.itemType = itemType;
    }

    public AdEntity getAdEvent() {
        return adEvent;
    }

    public DeviceItem getEvent() {
        return event;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public DeviceListMutiItem(AdEntity event, int itemType) {
        this.adEvent = event;
        this.itemType = itemType;
    }
}
