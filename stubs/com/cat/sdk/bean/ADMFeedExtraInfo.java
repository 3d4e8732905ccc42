// Stand-in for the ad SDK's feed-ad binding options (com.cat.sdk, not served): the close view hides
// the ad it sits in.
package com.cat.sdk.bean;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ADMFeedExtraInfo {
    public void setCloseView(View closeView) {
        closeView.setOnClickListener(v -> ((View) v.getParent()).setVisibility(View.GONE));
    }

    public void setChoiceViewLayoutParams(ViewGroup.LayoutParams params) {}

    public void setClickViewList(List<View> views) {}
}
