/*
 * Wraps a single Android View, set at construction and replaceable later, which DeviceListMutiItem
 * carries as its ad entry.
 */
package com.branetor.txzkbsapp.event;

import android.view.View;

public class AdEntity {
    private View adView;

    public AdEntity(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }
}
