/*
 * Store tab that shows a web page from the API host, together with the user's ID, nickname,
 * avatar, current points and total sign-in days. The profile fields come from values stored in
 * AccountManager and are refilled each time the tab becomes visible, which also requests the
 * points data. The server's reply arrives later as a PointsUserInfosEvent, whose handler fills the
 * two count fields. The view fields stay null until onViewCreated runs, which is why the
 * visibility path checks them.
 */
package com.branetor.txzkbsapp.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AccountManager;
import app.pref.UserPrefKeys;
import app.glide.CircleCropTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.BaseFragment;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.PointsUserInfosEvent;
import com.branetor.txzkbsapp.http.ApiConfig;
import com.branetor.txzkbsapp.http.HttpManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseFragment {

    public WebView webView;
    //用户ID
    public TextView userIdText;
    //昵称
    public TextView nicknameText;
    //用户头像
    public ImageView avatarImage;
    //当前积分
    public TextView currentPointText;
    //累计签到天数
    public TextView signCountText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_store_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        // The page loads once each time the view is created, not on every visibility change.
        webView.loadUrl(ApiConfig.getBaseUrl() + "/content/adsarticle/5");
        // The ID text is written into the tv_my_points view held by this field.
        userIdText = view.findViewById(R.id.tv_my_points);
        nicknameText = view.findViewById(R.id.tv_user_nickname);
        avatarImage = view.findViewById(R.id.img_avatar);
        currentPointText = view.findViewById(R.id.tv_current_count);
        signCountText = view.findViewById(R.id.tv_sign_count);
        // A hint that came before the views (a pager's first page) is applied now.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    /**
     * Refills the profile fields every time the tab is shown. The avatar URL is loaded through the
     * application context, cropped to a circle, and replaced by user_default if the load fails.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This callback can arrive before onViewCreated; with the views still null it waits for
        // onViewCreated, which calls it again.
        super.setUserVisibleHint(isVisibleToUser);
        //显示时，加载界面数据
        if (isVisibleToUser && userIdText != null) {
            //用户ID
            userIdText.setText("ID："+ AccountManager.getInstance().getString("user-id"));
            //昵称
            nicknameText.setText(AccountManager.getInstance().getString(UserPrefKeys.nicknameKey));
            //设置用户头像
            Glide.with(BaseApplication.getContext())
                    .load(AccountManager.getInstance().getString(UserPrefKeys.headKey))
                    .apply(RequestOptions.bitmapTransform(new CircleCropTransform()))
                    .error(R.mipmap.user_default)
                    .into(avatarImage);
            // This only starts the request; the counts change later in the event handler below,
            // once the reply arrives.
            loadPointsUserInfo();
        }
    }

    /**
     * 加载用户和积分信息
     */
    public final void loadPointsUserInfo(){
        // Each call sends a new request, so showing the tab again fetches fresh counts.
        HttpManager.getInstance().getPointsUserInfoData();
    }

    /**
     * Delivered on the main thread because it updates views; BaseFragment registers this fragment
     * with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PointsUserInfosEvent(PointsUserInfosEvent userInfosEvent) {
        //设置当前积分
        currentPointText.setText(String.valueOf(userInfosEvent.getCurrentPoint()));
        //设置累计签到天数
        signCountText.setText(String.valueOf(userInfosEvent.getSignCount()));
    }
}
