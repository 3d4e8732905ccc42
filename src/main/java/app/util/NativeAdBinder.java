/*
 * Fills a native feed-ad template view from an ADMFeedAd. It registers with ADMFeedExtraInfo which
 * views count as ad clicks and which view closes the ad. Text fields come straight from the ad,
 * and the icon and main image are loaded with Glide into views created at runtime. For a video ad,
 * the SDK's own media view goes into the content area instead of an image. For download ads, an
 * app-info block is revealed whose links open CommonWebActivity. Each call adds new child views to
 * the icon and content containers without removing existing ones.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cat.sdk.bean.ADMFeedAd;
import com.cat.sdk.bean.ADMFeedExtraInfo;
import com.cat.sdk.bean.DownloadAppInfo;
import com.cat.sdk.utils.ScreenUtils;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.CommonWebActivity;

import java.util.ArrayList;

public class NativeAdBinder {

    public static void bindNativeAd(
            Context context,
            ADMFeedAd ad,
            View adview,
            ADMFeedExtraInfo adMFeedExtraInfo

    ) {
        // 获取广告模板中的各视图控件
        TextView tvADTitle = adview.findViewById(R.id.native_ad_title);
        TextView tvADSource = adview.findViewById(R.id.native_ad_source);
        TextView tvADInfo = adview.findViewById(R.id.native_ad_desc);
        FrameLayout imageViewlogo = adview.findViewById(R.id.native_ad_image);
        FrameLayout imageContent = adview.findViewById(R.id.native_ad_content_image_area);

        View closeView = adview.findViewById(R.id.native_ad_close);

        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content area, description, title and icon container are click targets. A video view
        // may be added later, and the list is handed over only after that so it is included.
        ArrayList<View> clickViewList = new ArrayList<>();
        clickViewList.add(imageContent);
        clickViewList.add(tvADInfo);
        clickViewList.add(tvADTitle);
        // 加入logo点击
        clickViewList.add(imageViewlogo);
        // The close view and a 0 by 0 layout for the choice view are set on the extra info before
        // the fields are bound.
        adMFeedExtraInfo.setCloseView(closeView);

        adMFeedExtraInfo.setChoiceViewLayoutParams(new FrameLayout.LayoutParams(0, 0));

        // 绑定广告信息
        tvADSource.setText(ad.getSource());
        tvADTitle.setText(ad.getTitle());
        tvADInfo.setText(ad.getDescription());
        // The icon is added only when the ad has icon material with a non-empty URL; otherwise the
        // logo container keeps its inflated contents.
        if (ad.getIconMaterialInfo() != null && !TextUtils.isEmpty(ad.getIconMaterialInfo().getImgUrl())) {
            ImageView imageViewicon = new ImageView(context);
            FrameLayout.LayoutParams paramsicon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageViewicon.setLayoutParams(paramsicon);
            Glide.with(imageViewicon)
                    .load(ad.getIconMaterialInfo().getImgUrl())
                    .into(imageViewicon);
            imageViewlogo.addView(imageViewicon, paramsicon);
        }

        Log.e("_admore_pub_feed_native", " 广告是否是视频 " + ad.isVideo());
        if (ad.getVideoInfo() != null) {
            Log.e("_admore_pub_feed_native", " 视频地址 " + ad.getVideoInfo().getVideoUrl());
            Log.e("_admore_pub_feed_native", " 视频时长 " + ad.getVideoInfo().getVideoDuration());
        } else if (ad.getMainImgInfo() != null) {
            Log.e("_admore_pub_feed_native", " 图片宽： " + ad.getMainImgInfo().getWidth() + ad.getMainImgInfo().getHeight());
        }
        View view = ad.getAdMediaView();
        // The SDK media view is used only for video ads; a media view on a non-video ad falls
        // through to the image branch. The view is first detached from any earlier parent, because
        // a view can have only one parent and addView would otherwise throw.
        if (view != null && ad.isVideo()) {
            // 获取视频对象广告
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout.LayoutParams paramsvedie = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsvedie.gravity = Gravity.CENTER;
            view.setLayoutParams(paramsvedie);
            imageContent.addView(view, paramsvedie);
            clickViewList.add(view);
        } else {


            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestOptions requestOptions = new RequestOptions();
            // Corners are rounded by 5 dp converted to pixels, and FIT_XY stretches the bitmap to
            // fill the image view's bounds.
            RequestOptions roundOptions = requestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5)));
            String image_url = "";
            // The main image URL is used first, then the first entry of the image list. If neither
            // exists, image_url stays "".
            if (ad.getMainImgInfo() != null && !TextUtils.isEmpty(ad.getMainImgInfo().getImgUrl())) {
                image_url = ad.getMainImgInfo().getImgUrl();
            } else {
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    image_url = ad.getImageList().get(0).getImgUrl();
                }
            }

            Log.e("_admore_pub_feed_native", " 图片地址 " + image_url);
            Glide.with(context).load(image_url).apply(roundOptions).into(imageView);
            // The image view itself is not in the click list; the content container that holds it
            // is.
            imageContent.addView(imageView, params);

        }

        adMFeedExtraInfo.setClickViewList(clickViewList);


        // The app block is shown only for interaction type 1 with download info; for other ads,
        // appinfoContainer keeps its inflated visibility.
        if (ad.getDownloadAppInfo() != null && ad.getInteractionType() == 1) {
            DownloadAppInfo appInfo = ad.getDownloadAppInfo();
            adview.findViewById(R.id.appinfoContainer).setVisibility(View.VISIBLE);
            TextView textView = adview.findViewById(com.cat.sdk.R.id.appName);
            TextView appVersion = adview.findViewById(R.id.appVersion);
            TextView appPublisher = adview.findViewById(R.id.appPublisher);

            TextView appPermission = adview.findViewById(R.id.appPermission);
            // Each link opens CommonWebActivity with its URL in the linkUrl extra; the permission
            // and function links also pass a title.
            appPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("_admore_pub_feed_native", "权限：url " + appInfo.getPrivacyAgreementUrl());
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("title", "权限");
                    intent.putExtra("linkUrl", appInfo.getPermissionUrl());
                    context.startActivity(intent);
                }
            });
            TextView appAgreement = adview.findViewById(R.id.appAgreement);
            appAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("_admore_pub_feed_native", "隐私：url " + appInfo.getPrivacyAgreementUrl());
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("linkUrl", appInfo.getPrivacyAgreementUrl());
                    context.startActivity(intent);
                }
            });

            TextView description = adview.findViewById(R.id.app_desc);
            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("_admore_pub_feed_native", "功能：url " + appInfo.getFunctionUrl());
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("title", "功能描述");
                    intent.putExtra("linkUrl", appInfo.getFunctionUrl());
                    context.startActivity(intent);
                }
            });

            textView.setText(appInfo.getAppName());
            appVersion.setText(appInfo.getAppVersionName());
            appPublisher.setText(appInfo.getAppPublisher());
        }


    }
}
