/*
 * Drives the personal-center tab. onViewCreated looks up the icons and text views, sends taps on
 * them to onClick, and asks AdManager to place a banner in flBanner. onClick maps each view id to
 * an Activity launch, and order and points-order entries pass an integer tab code through
 * openOrderList or openPointsOrder. User details arrive as a sticky UserInfoEvent on the main
 * thread and are cached in userInfo. setUserVisibleHint redraws that cache whenever the tab
 * becomes visible. View fields are null until onViewCreated runs, so both drawing paths check each
 * view before writing to it.
 */
package com.branetor.txzkbsapp.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.AdManager;
import app.ad.AdEventKeys;
import app.glide.CircleCropTransform;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.BaseFragment;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.UserInfoItem;
import com.branetor.txzkbsapp.event.UserInfoEvent;
import com.branetor.txzkbsapp.mine.detail.CollectDeviceActivity;
import com.branetor.txzkbsapp.mine.detail.CouponCardActivity;
import com.branetor.txzkbsapp.mine.detail.FixActivity;
import com.branetor.txzkbsapp.mine.detail.GuaGuaCardActivity;
import com.branetor.txzkbsapp.mine.detail.MyCardActivity;
import com.branetor.txzkbsapp.mine.detail.MyTicketActivity;
import com.branetor.txzkbsapp.mine.detail.OftenDeviceActivity;
import com.branetor.txzkbsapp.mine.detail.PointsOrderPagerActivity;
import com.branetor.txzkbsapp.mine.detail.SettingsActivity;
import com.branetor.txzkbsapp.mine.detail.UserBaseInfosActivity;
import com.branetor.txzkbsapp.mine.order.OrderLitActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class FourthFragment extends BaseFragment implements View.OnClickListener {
    /**
     * View references are filled by onViewCreated and are null before that call, which is why the
     * user-info code tests each one before using it.
     */
    public ImageView orderAllIcon, orderUnPayIcon, orderPayedIcon, orderFinishIcon, orderCancelIcon;
    public ImageView myCardIcon, guaCardIcon, couponCardIcon, myTicketIcon, myDeviceIcon, collectDeviceIcon, fixIcon;
    public ImageView settingsIcon;
    public ImageView headerIcon;
    public TextView nickNameView;
    public TextView accountView;
    public FrameLayout bannerLayout;
    /**
     * Holds the last successful user info from onUserInfoEvent. It stays null until one arrives,
     * and while it is null setUserVisibleHint draws nothing.
     */
    public UserInfoItem userInfo = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.frag_fourth_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every lookup must finish before the debouncing calls below, since those calls receive
        // these fields and would get null otherwise.
        myCardIcon = view.findViewById(R.id.ivMyCard);
        orderAllIcon = view.findViewById(R.id.ivOrderAll);
        orderUnPayIcon = view.findViewById(R.id.ivOrderUnPay);
        orderPayedIcon = view.findViewById(R.id.ivOrderPayed);
        orderFinishIcon = view.findViewById(R.id.ivOrderFinish);
        orderCancelIcon = view.findViewById(R.id.ivOrderCancel);
        guaCardIcon = view.findViewById(R.id.ivGuaCard);
        couponCardIcon = view.findViewById(R.id.ivCoupCard);
        myTicketIcon = view.findViewById(R.id.ivMyPiao);
        myDeviceIcon = view.findViewById(R.id.ivMyDevice);
        collectDeviceIcon = view.findViewById(R.id.ivCollectDevice);
        fixIcon = view.findViewById(R.id.ivFix);
        settingsIcon = view.findViewById(R.id.ivSettings);
        // tvTip opens the same SettingsActivity as ivSettings, but through a plain listener, so it
        // is not debounced.
        view.findViewById(R.id.tvTip).setOnClickListener(v -> openSettings(v));
        headerIcon = view.findViewById(R.id.ivHeader);
        nickNameView = view.findViewById(R.id.tvNickName);
        accountView = view.findViewById(R.id.tvAccount);
        bannerLayout = view.findViewById(R.id.flBanner);

        // Debounced entries share one handler (this). Taps repeated within AdEventKeys.shortTimeoutMs
        // are dropped, so a quick double tap opens only one Activity.
        ClickUtils.applySingleDebouncing(orderAllIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(orderUnPayIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(orderPayedIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(orderFinishIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(orderCancelIcon, AdEventKeys.shortTimeoutMs, this);

        ClickUtils.applySingleDebouncing(myCardIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(guaCardIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(couponCardIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(myTicketIcon, AdEventKeys.shortTimeoutMs, this);

        ClickUtils.applySingleDebouncing(myDeviceIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(collectDeviceIcon, AdEventKeys.shortTimeoutMs, this);

        ClickUtils.applySingleDebouncing(settingsIcon, AdEventKeys.shortTimeoutMs, this);

        ClickUtils.applySingleDebouncing(fixIcon, AdEventKeys.shortTimeoutMs, this);

        ClickUtils.applySingleDebouncing(headerIcon, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(nickNameView, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(accountView, AdEventKeys.shortTimeoutMs, this);


        // The earn-points text and the three points-order rows use plain listeners with this as
        // the handler, so, unlike the icons above, each rapid tap here reaches onClick.
        view.findViewById(R.id.tv_earn_points).setOnClickListener(this);
        view.findViewById(R.id.rel_all_points_order).setOnClickListener(this);
        view.findViewById(R.id.rel_shipped_points_order).setOnClickListener(this);
        view.findViewById(R.id.rel_success_points_order).setOnClickListener(this);

        // Runs after bannerLayout has been looked up; showBanner receives that container as its
        // target.
        AdManager.getInstance().showBanner(getActivity(), bannerLayout, AdSource.minePage.name());
    }

    /**
     * 打开订单
     */
    public void openOrderList(int orderType) {
        // 0 全部 1 待付款 2 已完成 3 已付款 5 已取消
        Intent intent = new Intent(getActivity(), OrderLitActivity.class);
        // The tab code travels in the "orderType" extra, so this key string must match what the
        // receiving Activity reads.
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    /**
     * 打开设置
     */
    private void openSettings(View view) {
        // The view argument is unused, and only the tvTip lambda calls this method; onClick opens
        // settings on its own.
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * MAIN delivery lets the handler touch views directly. sticky = true means the last
     * UserInfoEvent posted as sticky still reaches this subscriber when it registers, even if it
     * was posted earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserInfoEvent(UserInfoEvent event) {
        // A failed request only shows a toast and leaves userInfo and the screen as they were.
        if (event.getState() == ConstantConfig.failedState) {
            String msg = event.getMsg();
            // Falls back to a fixed message when the event carries none, so the toast always has
            // text.
            if (msg == null) {
                msg = "接口请求失败";
            }
            ToastUtils.showLong(msg);
        } else {
            // Cached so setUserVisibleHint can redraw the same data each time the tab is shown
            // again.
            userInfo = event.getData();
            if (nickNameView != null)
                nickNameView.setText("昵称：" + userInfo.getNick_name());
            if (accountView != null)
                accountView.setText("账号：" + userInfo.getShow_member_id());
            // 头像处理
            if (headerIcon != null) {
                // Glide gets the application context, so the load is bound to the app lifecycle
                // rather than the fragment's. CircleCropTransform crops the avatar, and
                // user_default is shown if the load fails.
                Glide.with(BaseApplication.getContext())
                        .load(userInfo.getAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCropTransform()))
                        .error(R.mipmap.user_default)
                        .into(headerIcon);
            }
        }
    }

    /**
     * 打开积分订单
     */
    public final void openPointsOrder(int order_tag) {
        Intent intent = new Intent(getActivity(), PointsOrderPagerActivity.class);
        // order_tag selects the points-order tab: 0 comes from rel_all_points_order, 1 from
        // rel_shipped_points_order and 2 from rel_success_points_order.
        intent.putExtra("order_tag", order_tag);
        startActivity(intent);
    }

    /**
     * Shared handler for both the debounced and the plain listeners; it dispatches on the tapped
     * view's id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivOrderAll:
                openOrderList(0);
                break;

            case R.id.ivOrderUnPay:
                openOrderList(1);
                break;

            // Order codes do not follow screen order: ivOrderPayed sends 3 while ivOrderFinish
            // sends 2, matching the code list in openOrderList.
            case R.id.ivOrderPayed:
                openOrderList(3);
                break;


            case R.id.ivOrderFinish:
                openOrderList(2);
                break;

            case R.id.ivOrderCancel:
                openOrderList(5);
                break;

            case R.id.ivMyCard:
                Intent myCardIntent = new Intent(getActivity(), MyCardActivity.class);
                startActivity(myCardIntent);
                break;

            case R.id.ivGuaCard:
                Intent guaCardIntent = new Intent(getActivity(), GuaGuaCardActivity.class);
                startActivity(guaCardIntent);
                break;

            case R.id.ivCoupCard:
                Intent couponCardIntent = new Intent(getActivity(), CouponCardActivity.class);
                startActivity(couponCardIntent);
                break;

            case R.id.ivMyPiao:
                Intent myPiaoIntent = new Intent(getActivity(), MyTicketActivity.class);
                startActivity(myPiaoIntent);
                break;

            case R.id.ivMyDevice:
                Intent myDevice = new Intent(getActivity(), OftenDeviceActivity.class);
                startActivity(myDevice);
                break;
            case R.id.ivCollectDevice:
                Intent myCollectDevice = new Intent(getActivity(), CollectDeviceActivity.class);
                startActivity(myCollectDevice);
                break;
            case R.id.ivSettings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.ivFix:
                startActivity(new Intent(getActivity(), FixActivity.class));
                break;
            // Header, account and nickname all fall through to the same profile-info screen.
            case R.id.ivHeader:
            case R.id.tvAccount:
            case R.id.tvNickName:
                startActivity(new Intent(getActivity(), UserBaseInfosActivity.class));
                break;
            case R.id.tv_earn_points:
                // tv_earn_points only shows a toast and starts no Activity.
                ToastUtils.showShort("去赚积分");
                break;
            case R.id.rel_all_points_order:
                openPointsOrder(0);
                break;
            case R.id.rel_shipped_points_order:
                openPointsOrder(1);
                break;
            case R.id.rel_success_points_order:
                openPointsOrder(2);
                break;
            // Any id not listed ends here and does nothing.
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Redraws the cached user info each time the tab becomes visible. Before any successful
        // UserInfoEvent, userInfo is null and the views keep their layout defaults.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (userInfo != null) {
                // 用户信息展示
                if (nickNameView != null)
                    nickNameView.setText("昵称：" + userInfo.getNick_name());
                if (accountView != null)
                    accountView.setText("账号：" + userInfo.getShow_member_id());
                // 头像处理
                if (headerIcon != null) {
                    // Same avatar load as in onUserInfoEvent; a change to one should be mirrored
                    // in the other so both paths render alike.
                    Glide.with(BaseApplication.getContext())
                            .load(userInfo.getAvatar())
                            .apply(RequestOptions.bitmapTransform(new CircleCropTransform()))
                            .error(R.mipmap.user_default)
                            .into(headerIcon);
                }

            }
        }
    }
}
