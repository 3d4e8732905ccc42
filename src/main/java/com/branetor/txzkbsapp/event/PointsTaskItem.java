/*
 * Wraps either a PointsTaskListEvent or an AdEntity, with an item type, as a MultiItemEntity. A
 * multi-type list adapter can then pick a row layout from getItemType.
 */
package com.branetor.txzkbsapp.event;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PointsTaskItem implements MultiItemEntity {
    private int itemType= 0;

    /**
     * Leaves adEvent null, while the other constructor leaves event null. Read whichever field
     * matches itemType.
     */
    public PointsTaskItem(PointsTaskListEvent event ,int itemType) {
        this.event = event;
        this.itemType=itemType;
    }

    public AdEntity getAdEvent() {
        return adEvent;
    }

    public PointsTaskListEvent getEvent() {
        return event;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public PointsTaskItem(AdEntity event, int itemType) {
        this.adEvent = event;
        this.itemType=itemType;
    }

    private PointsTaskListEvent event;

    private AdEntity adEvent;

}
