// Stand-in for the ad SDK's feed ad (com.cat.sdk, not served): a text-only ad with no images or video.
package com.cat.sdk.bean;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class ADMFeedAd {
    public static class ImageInfo {
        public String getImgUrl() { return ""; }
        public int getWidth() { return 0; }
        public int getHeight() { return 0; }
    }

    public static class VideoInfo {
        public String getVideoUrl() { return ""; }
        public long getVideoDuration() { return 0; }
    }

    public String getSource() { return "广告"; }
    public String getTitle() { return "推广内容"; }
    public String getDescription() { return "这是一条广告"; }
    public ImageInfo getIconMaterialInfo() { return null; }
    public boolean isVideo() { return false; }
    public VideoInfo getVideoInfo() { return null; }
    public ImageInfo getMainImgInfo() { return null; }
    public View getAdMediaView() { return null; }
    public List<ImageInfo> getImageList() { return Collections.emptyList(); }
    public DownloadAppInfo getDownloadAppInfo() { return null; }
    public int getInteractionType() { return 0; }
}
