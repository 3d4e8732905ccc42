/*
 * Home screen fragment: shows a four-tile service grid, a rotating promo banner, a location label,
 * a daily check-in button and the user's nickname, and lets the user scan a device QR code to open
 * that device's detail screen. Requests go out through HttpManager and LocationManager. Their
 * results come back as EventBus events that the @Subscribe methods handle on the main thread.
 * Location goes through service check, then permission check, then request, then fetch. The two
 * pending flags make onResume repeat the check once the user returns from system settings. The
 * persisted "is_prohibit_location" flag stops automatic prompts after a denial until fetchLocation
 * clears it.
 */
package com.branetor.txzkbsapp.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AdManager;
import app.data.LocationManager;
import app.data.AccountManager;
import app.data.UserInfoCache;
import app.ad.AdEventKeys;
import app.util.ConfirmCallback;
import app.util.DialogUtils;
import app.util.LocationServiceUtils;
import app.util.PermissionChecker;
import app.util.UrlParams;
import app.util.LoadingDialog;

import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.branetor.txzkbsapp.BaseFragment;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.base.CommonWebActivity;
import com.branetor.txzkbsapp.bean.AppConfigData;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.DeviceDetailItem;
import com.branetor.txzkbsapp.bean.GridItem;
import com.branetor.txzkbsapp.bean.LocationBean;
import com.branetor.txzkbsapp.bean.UserInfoItem;
import com.branetor.txzkbsapp.event.AdLoadStatusEvent;
import com.branetor.txzkbsapp.event.DeviceEvent;
import com.branetor.txzkbsapp.event.MainSignEvent;
import com.branetor.txzkbsapp.event.PointsBanerListEvent;
import com.branetor.txzkbsapp.event.PointsUserInfosEvent;
import com.branetor.txzkbsapp.event.TagSignEvent;
import com.branetor.txzkbsapp.event.TaggedEvent;
import com.branetor.txzkbsapp.event.UserInfoEvent;
import com.branetor.txzkbsapp.http.HttpCallBack;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.main.detail.BlowWindActivity;
import com.branetor.txzkbsapp.main.detail.DrinkingActivity;
import com.branetor.txzkbsapp.main.detail.GiftPagerActivity;
import com.branetor.txzkbsapp.main.detail.ShowerActivity;
import com.branetor.txzkbsapp.main.detail.WashActivity;
import com.branetor.txzkbsapp.main.detail.WelfareDetailPage;
import com.branetor.txzkbsapp.main.detail.device.DrinkDetailActivity;
import com.branetor.txzkbsapp.main.detail.device.SearchDeviceListActivity;
import com.branetor.txzkbsapp.main.detail.device.ShowerDetailActivity;
import com.branetor.txzkbsapp.main.detail.device.WashDetailActivity;
import com.branetor.txzkbsapp.main.detail.device.WindDetailActivity;
import com.branetor.txzkbsapp.mine.detail.FixActivity;
import com.branetor.txzkbsapp.views.GridAdapter;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class FirstFragment extends BaseFragment {
    public ImageView scanButton;
    public TextView searchText;
    public TextView userNameText;
    public Banner<PointsBanerListEvent, BannerImageAdapter<PointsBanerListEvent>> bannerView;
    public List<PointsBanerListEvent> banners = new ArrayList<>();
    public TextView checkInText;
    public FrameLayout bannerContainer;
    public ImageView enterImage;
    public RecyclerView tabRecyclerView;
    public GridLayoutManager gridLayoutManager;
    public GridAdapter gridAdapter;
    public List<GridItem> gridItems = new ArrayList<>();
    public TextView locationText;
    public LocationManager locationManager;
    /**
     * Created once and reused for every scan started by startScanner.
     */
    public ScanRequest scanRequest = new ScanRequest();
    public AppConfigData appConfig;
    /**
     * Mirrors the server's check-in state, set by PointsUserInfosEvent and TagSignEvent; decides
     * whether a tap on the check-in button only toasts or loads the sign ad.
     */
    public boolean signed = false;
    /**
     * Updated only by setUserVisibleHint; onAdLoadStatusEvent sends the sign request only while
     * this is true.
     */
    public boolean userVisible = false;
    /**
     * Set just before opening this app's system settings page; onResume consumes it once and
     * re-runs the permission check.
     */
    public boolean pendingAppSettings = false;
    /**
     * Set just before opening the system location settings; onResume consumes it once and re-runs
     * the service check.
     */
    public boolean pendingLocationServiceCheck  = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept so ad-load events received while this page is not shown to the user do not trigger
        // a check-in.
        userVisible = isVisibleToUser;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scanButton = view.findViewById(R.id.img_scan_btn);
        searchText = view.findViewById(R.id.edtSearch);
        userNameText = view.findViewById(R.id.tvUserName);
        bannerView = view.findViewById(R.id.bannerView);
        checkInText = view.findViewById(R.id.tv_check_in);
        bannerContainer = view.findViewById(R.id.flBanner);
        enterImage = view.findViewById(R.id.ivGyEnter);
        tabRecyclerView = view.findViewById(R.id.tabRecycleView);
        locationText = view.findViewById(R.id.tviLocation);
        // Four columns, so the four tiles added by initGridItems fill a single row.
        gridLayoutManager = new GridLayoutManager(requireContext(), 4);
        gridAdapter = new GridAdapter(gridItems, requireContext());
        tabRecyclerView.setLayoutManager(gridLayoutManager);
        tabRecyclerView.setAdapter(gridAdapter);
        // Must run after gridAdapter is created, because it registers the tile click listener on
        // the adapter; initGridItems likewise needs the adapter for notifyDataSetChanged.
        bindListeners();
        loadPointsBanners();
        initGridItems();
        initLocation();
        // Loads a banner ad into the flBanner container under the mainPage ad source name.
        AdManager.getInstance().showBanner(getActivity(), bannerContainer, AdSource.mainPage.name());
        loadUserPoints();

        appConfig = UserInfoCache.getInstance().getAppConfig();
        // The check-in button is shown only when the cached config's main sign state is exactly 1;
        // any other value hides it.
        if (appConfig.getMainSignState() != 1) {
            checkInText.setVisibility(View.GONE);
        } else {
            checkInText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First gate of the location flow: with location services on it moves on to the permission
     * check, otherwise it explains and offers the system location settings.
     */
    public final void checkLocationService() {
        //判断是否开启位置服务
        if (LocationServiceUtils.isLocationServiceEnabled(getActivity())) {
            //判断是否获取位置权限
            checkLocationPermission();
        } else {
            // Confirming sets pendingLocationServiceCheck before leaving, so onResume runs this
            // check again when the user comes back.
            DialogUtils.showTipDialog(getActivity(), "您未开启位置服务，请先开启位置服务", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    //标记用户要去打开位置服务了，再次进入页面重新申请定位
                    pendingLocationServiceCheck =true;
                    //系统定位打开页面
                    LocationServiceUtils.openLocationSettings(getActivity());
                }
            });
        }
    }

    /**
     * Granted permission goes straight to fetchLocation; after an earlier denial it returns
     * silently, and only the location label's click handler prompts again; otherwise an
     * explanation dialog comes before the system request.
     */
    public final void checkLocationPermission() {
        if (LocationServiceUtils.hasLocationPermission(getActivity())) {
            fetchLocation();
            return;
        }
        //用户已经拒绝过位置权限
        if (AccountManager.getInstance().getBool("is_prohibit_location")) {
            return;
        }
        //说明性弹窗
        DialogUtils.showTipDialog(getActivity(), "为了您能够正常使用附近设备查询功能，我们需要向您申请位置权限，请您知悉", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                //申请位置权限
                requestLocationPermission();
            }
        });
    }

    /**
     * 申请位置权限
     */
    public final void requestLocationPermission() {
        // Requests the "LOCATION" permission group; any denial, permanent or not, goes to
        // onDenied.
        PermissionUtils.permission("LOCATION")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        fetchLocation();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // Persisting the denial makes later automatic checkLocationPermission
                        // calls return without prompting, until fetchLocation resets it to false.
                        AccountManager.getInstance().putBool("is_prohibit_location", true);
                        DialogUtils.showTipDialog(getActivity(), "拒绝位置权限，将影响您正常使用就近设备查询功能哦,请点击确定，前往应用权限中开启", new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                //标记已跳转应用设置页
                                pendingAppSettings = true;
                                // A "package:" URI with this app's package name opens this app's
                                // details page in system settings; pendingAppSettings, set above,
                                // makes onResume check the permission again.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                //注意就是"package",不用改成自己的包名
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                    }
                }).request();
    }

    public void loadPointsBanners() {
        HashMap<String, Object> params = new HashMap<>();
        // The matching result comes back as a TaggedEvent tagged "banner"; TaggedEvent only
        // accepts it when its locType is also "shouye".
        params.put("locType", "shouye");
        HttpManager.getInstance().getPointsBannerList(params);
    }

    private void showMainPageAd() {
        AdManager.getInstance().show(getActivity(), AdSource.mainPage.name());
    }

    private void onGridItemClick(View view) {
        if (!isAdded()) {
            return;
        }
        // The view tag is unboxed as an int position, so it must hold an Integer.
        int pos = (int) view.getTag();
        Intent intent = new Intent();
        // Positions 0–3 open the four service screens in the order initGridItems adds them, e.g.
        // position 1 opens WashActivity; 4–6 only show a toast, 7 opens FixActivity, and any other
        // value does nothing.
        switch (pos) {
            case 0:
                intent.setClass(requireContext(), ShowerActivity.class);
                break;
            case 1:
                intent.setClass(requireContext(), WashActivity.class);
                break;
            case 2:
                intent.setClass(requireContext(), DrinkingActivity.class);
                break;
            case 3:
                intent.setClass(requireContext(), BlowWindActivity.class);
                break;
            case 4:
            case 5:
            case 6:
                Toast.makeText(requireContext(), "敬请期待", Toast.LENGTH_SHORT).show();
                return;
            case 7:
                Intent i = new Intent(getActivity(), FixActivity.class);
                startActivity(i);
                return;
            default:
                return;
        }
        // Reached only through the break of cases 0–3, since every other case returns earlier.
        startActivity(intent);
    }

    private void onSearchClick(View view) {
        Intent intent = new Intent(getActivity(), SearchDeviceListActivity.class);
        startActivity(intent);
    }

    private void onLocationClick(View view) {
        // After a denial, tapping the label is the way back: it offers this app's settings page,
        // otherwise it runs the normal permission check.
        if (AccountManager.getInstance().getBool("is_prohibit_location")) {
            DialogUtils.showTipDialog(getActivity(), "您已拒绝申请位置权限，如果要使用就近设备查询功能,请点击确定，前往应用权限中开启", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    pendingAppSettings = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    //注意就是"package",不用改成自己的包名
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
        } else {
            checkLocationPermission();
        }
    }

    private void onEnterClick(View view) {
        Intent intent = new Intent(getActivity(), WelfareDetailPage.class);
        startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceDetailEvent(DeviceEvent event) {

        // Only flag -8, the request id used by loadDeviceDetail, is handled, so device-detail
        // responses posted with any other flag are ignored here.
        switch (event.getFlag()) {
            case -8:
                // The loading dialog opened by loadDeviceDetail is dismissed before the success or
                // failure is handled.
                LoadingDialog.dismissCurrent(getActivity());
                if (event.getState() == ConstantConfig.failedState) {
                    ToastUtils.showLong(event.getMsg() == null ? "请求失败" : event.getMsg());
                } else {
                    DeviceDetailItem result = event.getData();

                    Log.d("ppt", "success: result1111=" + event.getData().getDevice_info().getDevice_consume_use());
                    Intent intent = null;
                    // A null consume-use value is treated as a device that does not exist.
                    if (result.getDevice_info().getDevice_consume_use() == null) {
                        ToastUtils.showLong("扫码设备不存在！");
                        return;
                    } else {
                        // Consume-use codes map "11" to drink, "12" to wash, "13" to shower and
                        // "14" to blow-dryer detail screens; any other code leaves intent null.
                        if (Objects.equals(result.getDevice_info().getDevice_consume_use(), "11")) {
                            intent = new Intent(getActivity(), DrinkDetailActivity.class);
                        }
                        if (Objects.equals(result.getDevice_info().getDevice_consume_use(), "12")) {
                            intent = new Intent(getActivity(), WashDetailActivity.class);
                        }
                        if (Objects.equals(result.getDevice_info().getDevice_consume_use(), "13")) {
                            intent = new Intent(getActivity(), ShowerDetailActivity.class);
                        }
                        if (Objects.equals(result.getDevice_info().getDevice_consume_use(), "14")) {
                            intent = new Intent(getActivity(), WindDetailActivity.class);
                        }
                        // 未知设备类型时不跳转
                        if (intent == null) {
                            return;
                        }
                        // The detail screen receives the device code taken from the response, not
                        // the scanned text.
                        intent.putExtra("device_code", result.getDevice_info().getDevice_code());
                        startActivity(intent);
                    }

                }
                break;
        }
    }

    public final void startScanner() {
        // Opens the full-screen scanner; the callback below handles the decoded text.
        MPScan.startMPaasScanFullScreenActivity(getActivity(), scanRequest, new MPScanCallbackAdapter() {
            @Override
            public boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter) {
                String resultText = result.getText();
                if (TextUtils.isEmpty(resultText)) {
                    Toast.makeText(getActivity(), "扫码失败，请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    // The device code is the "m" query parameter of the scanned text; it must be
                    // longer than 10 characters, and only its last 10 are kept, e.g. a
                    // 14-character value yields substring(4). A value of exactly 10 characters is
                    // rejected.
                    String scanCode = UrlParams.getQueryParam(resultText, "m");
                    if (TextUtils.isEmpty(scanCode) || scanCode.length() <= 10) {
                        Toast.makeText(getActivity(), "设备码格式错误", Toast.LENGTH_SHORT).show();
                    } else {
                        //拿到设备码
                        String deviceCode = scanCode.substring(scanCode.length() - 10);
                        loadDeviceDetail(deviceCode);
                    }
                }
                ((Activity) context).finish();
                return true;
            }
        });
    }

    public void loadDeviceDetail(String code) {
        LoadingDialog.showLoading(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("device_code", code);
        // Flag -8 routes the response to DeviceDetailEvent above.
        params.put("is_open", "false");
        HttpManager.getInstance().getDeviceDetail(params, -8);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each pending flag is cleared after its check runs, so a later resume without a trip to
        // settings does not repeat the check.
        if (pendingLocationServiceCheck == true) {
            Log.d("xyc", "onResume: 去打开位置服务，再次进入页面，申请定位");
            checkLocationService();
            pendingLocationServiceCheck = false;
        }
        if (pendingAppSettings == true) {
            checkLocationPermission();
            pendingAppSettings = false;
        }
    }

    public final void showLocationText(String text) {
        // Location callbacks can arrive after the fragment is detached or after onDestroyView has
        // set locationText to null, so both cases are skipped.
        if (isAdded()) {
            if (locationText != null) {
                locationText.setText(text);
            }
        }
    }

    public final void fetchLocation() {
        // Clears the stored denial, since this is reached only with permission present.
        AccountManager.getInstance().putBool("is_prohibit_location", false);
        //启动定位
        if (locationManager == null) {
            locationManager = new LocationManager();
        }
        LocationManager.getInstance().requestLocation(getActivity(), new HttpCallBack() {
            @Override
            public void onSuccess(Object result, String message) {
                // Storing the fix time lets initLocation's expiry check reuse the cached address
                // on later launches.
                LocationManager.getInstance().saveLastLocationTime(System.currentTimeMillis());
                // Shows the result's string form, or a fixed success text when the result is null.
                showLocationText(result != null ? result.toString() : "定位成功");
            }

            @Override
            public void failed(int errorType, String message) {
                showLocationText("定位失败");
            }
        });
    }

    public final void initLocation() {
        boolean expired = LocationManager.getInstance().isLocationExpired();
        LocationBean location = LocationManager.getInstance().getCachedLocation();

        // A cached address is shown only when it has not expired and is non-null; otherwise the
        // full service, permission and fetch flow runs.
        if (expired == false && location.getAddress() != null) {
           showLocationText(location.getAddress() == null ? "定位成功" : location.getAddress());
        } else {
            //检查位置服务权限
            checkLocationService();
        }
    }

    public final void loadUserPoints() {
        // The reply arrives as a PointsUserInfosEvent handled below.
        HttpManager.getInstance().getPointsUserInfoData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PointsUserInfosEvent(PointsUserInfosEvent event) {
        // This handler, and the sign and ad-load handlers below, return early whenever
        // GiftPagerActivity is anywhere in the activity stack, leaving this page's check-in state
        // untouched.
        if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) {
            return;
        }
        // Main sign state 1 means already checked in: the button shows the finished style and
        // text, and any other value restores the clickable style.
        if (event.getMainSignState() == 1) {
            signed = true;
            checkInText.setText("已签到");
            checkInText.setBackgroundResource(R.drawable.shape_score_finishpoints_bg);
        } else {
            signed = false;
            checkInText.setText("点击签到");
            checkInText.setBackgroundResource(R.drawable.shape_score_points_bg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TagSignEvent(TagSignEvent event) {
        if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) {
            return;
        }
       // Only results tagged "mai_page" are handled; the payload is then cast to MainSignEvent.
       if (!event.getEventTag().equals("mai_page")) {
            return;
        }
         MainSignEvent data = (MainSignEvent) event.getData();
         signed = true;
         checkInText.setText("已签到");
         checkInText.setBackgroundResource(R.drawable.shape_score_finishpoints_bg);

        // With zero points earned only a toast is shown; otherwise the points dialog appears and
        // the main page ad is shown from the dialog's callback.
        if (data.getSignPoint() == 0) {
            ToastUtils.showLong("签到成功");
            return;
        }
        DialogUtils.showSignSuccessDialog(getActivity(), (int) data.getSignPoint(), ()->{
            showMainPageAd();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TaggedEvent(TaggedEvent event) {
        if (!event.getEventTag().equals("banner")) {
            return;
        }
        if (!"shouye".equals(event.getLocType())) {
            return;
        }
        // The payload is cast unchecked to a banner list; a null or empty list keeps the banners
        // already shown.
        List<PointsBanerListEvent> result = (List<PointsBanerListEvent>) event.getData();
        if (result == null || result.isEmpty()) {
            return;
        }
        // Refills the existing list in place, because the banner adapter and its click handlers
        // read this same field by position.
        banners.clear();
        banners.addAll(result);
        setupBanner();
    }

    public final void initGridItems() {
        // Cleared first so a recreated view does not duplicate the tiles; tile order fixes the
        // positions used by onGridItemClick.
        gridItems.clear();
        gridItems.add(new GridItem(R.mipmap.ly_icon, "淋浴"));
        gridItems.add(new GridItem(R.mipmap.xh_icon, "洗烘"));
        gridItems.add(new GridItem(R.mipmap.ys_icon, "饮水"));
        gridItems.add(new GridItem(R.mipmap.cf_icon, "吹风"));
        gridAdapter.notifyDataSetChanged();
    }

    public final void bindListeners() {
        gridAdapter.setOnItemClickListener(this::onGridItemClick);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If camera permission is not already granted the scanner does not start.
                if (!PermissionChecker.ensureCameraPermission(FirstFragment.this.getActivity())) {
                    return;
                }
                startScanner();
            }
        });
        searchText.setOnClickListener(this::onSearchClick);
        locationText.setOnClickListener(this::onLocationClick);
        // Debounced by AdEventKeys.shortTimeoutMs so rapid taps act once; when not signed a tap
        // only loads the sign ad, and the sign request itself is sent from onAdLoadStatusEvent.
        ClickUtils.applySingleDebouncing(checkInText, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signed) {
                    ToastUtils.showShort("已完成签到");
                } else {
                        AdManager.getInstance().loadAd(FirstFragment.this.getActivity(), AdSource.mainPageSign.name());
                }
            }
        });
        enterImage.setOnClickListener(this::onEnterClick);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadStatusEvent(AdLoadStatusEvent event){
            if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) {
                return;
            }
            // Only load-status events whose ad type is the sign ad type are handled.
            if (!event.getAdType().equals(AdEventKeys.SIGN_AD_TYPE)) {
                return;
            }
        // Sends the check-in request only if not yet signed and this page is marked visible; the
        // result returns as a TagSignEvent.
        if (!signed && userVisible) {
            HttpManager.getInstance().toMainPageSignByApp();
        }
    }

    public final void setupBanner() {
        if (bannerView == null) {
            return;
        }
        // A new adapter is built on each refresh, wrapping the shared banners list.
        bannerView.setAdapter(new BannerImageAdapter<PointsBanerListEvent>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, PointsBanerListEvent data, int position, int size) {
                // The item is read from banners by position rather than from the data argument.
                PointsBanerListEvent item = banners.get(position);
                if (getActivity() == null) {
                    return;
                }
                Glide.with(getActivity())
                        .load(item.getImageUrl())
                        .placeholder(R.mipmap.lbt)
                        .error(R.mipmap.lbt)
                        .into(holder.imageView);
                holder.imageView.setOnClickListener((v) -> {
                    // The list may have been replaced since binding, so the position is checked
                    // against its current size before reading.
                    if (position >= banners.size()) {
                        return;
                    }
                    PointsBanerListEvent banner = banners.get(position);
                    if (banner.getTargetUrl() == null ||
                            banner.getTargetUrl().isEmpty()) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    if (banner.getTargetUrl() != null) {
                        intent.putExtra("linkUrl", banner.getTargetUrl());
                    }
                    getActivity().startActivity(intent);
                });
            }
        });
        bannerView.setIndicator(new CircleIndicator(getActivity()));
        // Each slide stays for 3000 ms before autoplay moves on.
        bannerView.setLoopTime(3000);
        bannerView.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, pausing the carousel while the page is
        // not visible.
        bannerView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_first_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location updates for this page; views are then set to null, which
        // showLocationText's null check relies on.
        LocationManager.getInstance().stopLocation();
        tabRecyclerView = null;
        gridAdapter = null;
        locationText = null;
    }

    /**
     * Sticky, so the latest UserInfoEvent posted before registration is delivered as soon as this
     * subscriber registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        // On failure the server message is toasted, or a fixed text when it is null; on success
        // the nickname fills the user name view.
        if (event.getState() == ConstantConfig.failedState) {
            // 获取失败
            String msg = event.getMsg();
            ToastUtils.showLong(msg == null ? "接口请求失败" : msg);
        } else {
            UserInfoItem result = event.getData();
            userNameText.setText(result.getNick_name());
        }
    }
}
