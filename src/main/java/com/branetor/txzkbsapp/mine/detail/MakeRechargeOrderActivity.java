/*
 * Walks a member recharge through a chain of server requests and event replies, ending in a WeChat
 * Pay request. onCreate packs shop_id and price into a JSON items string and sends the make-order
 * request. The MakeOrderInfoEvent reply supplies the title, the order number and the pay methods,
 * trimmed to WeChat only. Confirming sends the pay-order request, PayOrderEvent returns a
 * payment_id for the do-pay request, and PaymentDoPayEvent delivers the signed fields that
 * buildPayRequest copies into a PayReq. RechargePayResultCodeEvent then opens the order detail and
 * closes this screen and two ticket screens.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdEventKeys;
import app.data.AccountManager;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.MakeOrderInfoEvent;
import com.branetor.txzkbsapp.event.PayOrderEvent;
import com.branetor.txzkbsapp.event.PaymentDoPayEvent;
import com.branetor.txzkbsapp.event.RechargePayResultCodeEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.RechargePayItemAdapter;
import com.branetor.txzkbsapp.mine.order.OrderDetailActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

//充值
public class MakeRechargeOrderActivity extends BaseActivity {
    public int shopId;//充值的商铺
    public int rechargeType;//充值类型
    public String price;//充值的余额 值
    /**
     * JSON object text built in onCreate from shop_id and price, sent as the items parameter of
     * the make-order request.
     */
    public String items;

    public TextView titleView;
    public TextView payPriceView;
    public TextView confirmPayView;
    public RecyclerView payListView;
    public RechargePayItemAdapter payItemAdapter;
    /**
     * Pay type code of the selected list row; it stays null until the user taps a row, and the
     * confirm button refuses to continue while it is empty.
     */
    public String payTypeCode = null;
    /**
     * Order number from the make-order reply, reused for the pay-order request and passed to the
     * order detail screen; it is null until that reply arrives.
     */
    public String orderNo;

    /**
     * Created in registerWeChatApi at the end of onCreate and used by invokeWeChatPay to send the
     * request.
     */
    public IWXAPI wxApi;
    /**
     * The six fields from here on are written by the PaymentDoPayEvent handler and read by
     * buildPayRequest, so they hold nothing before the do-pay reply.
     */
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrage_make_order_layout);
        shopId = getIntent().getIntExtra("shop_id", 0);
        rechargeType = getIntent().getIntExtra("torecharge_type", 0);
        price = getIntent().getStringExtra("price");//充值的金额
        // Both values are stored as strings, so shop id 12 and price 50 give items like
        // {"shop_id":"12","price":"50"}; a missing price extra puts null in the map, which toJson
        // rejects with a RuntimeException.
        Map<String, Object> items = new HashMap<>();
        items.put("shop_id",String.valueOf(shopId));
        items.put("price", price);
        this.items = toJson(items);
        Log.d("充值==", "onCreate: "+shopId+"--"+price+"--"+this.items);
        // initView must run first because initPayList configures the RecyclerView it looks up, and
        // the adapter must exist before the make-order reply fills it.
        initView();
        initPayList();
        requestMakeOrder();
        registerWeChatApi();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initView() {
        titleView = findViewById(R.id.tv_title_name);
        payPriceView = findViewById(R.id.tv_pay_price);
        confirmPayView = findViewById(R.id.tv_confirm_pay);
        payListView = findViewById(R.id.rv_pay_list);
        payPriceView.setText("¥ " + price);

        //返回
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Taps within AdEventKeys.shortTimeoutMs of the last accepted one are ignored, so repeated
        // taps do not send several pay-order requests.
        ClickUtils.applySingleDebouncing(confirmPayView, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择支付方式去支付
                if (TextUtils.isEmpty(payTypeCode)){
                    ToastUtils.showShort("请选择支付方式");
                    return;
                }
                // Only WeChat goes on, matching the filter applied to the pay list in the
                // MakeOrderInfoEvent handler.
                if (!payTypeCode.equals("weixin_native")){
                    ToastUtils.showShort("暂不支持此支付方式！");
                    return;
                }
                requestPayOrder();
            }
        });
    }
    public final void requestMakeOrder(){
        LoadingDialog.showLoading(MakeRechargeOrderActivity.this);

        Map<String,String> params = new HashMap<>();
        params.put("shop_id",String.valueOf(shopId));
        // Fixed flags tag this as a member-recharge order; getMakeOrder's return is not used, and
        // the results are read in the event handlers below.
        params.put("is_check","false");
        params.put("order_type","member_recharge");
        params.put("items",items);
        HttpManager.getInstance().getMakeOrder(params);
    }
    public final void requestPayOrder(){
        LoadingDialog.showLoading(MakeRechargeOrderActivity.this);
        Map<String,String> params = new HashMap<>();
        params.put("order_no",orderNo);
        params.put("pay_type_code",payTypeCode);
        HttpManager.getInstance().getPaymentPayOrder(params);
    }

    //MakeOrderInfoEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MakeOrderInfoEvent(MakeOrderInfoEvent event) {
        // Dismissed before the state check, so a failed or empty reply still closes the loading
        // dialog.
        LoadingDialog.dismissCurrent(MakeRechargeOrderActivity.this);
        if (event.getState() == ConstantConfig.successState) {
            if (!event.isEmptyData()) {
                MakeOrderInfoEvent.OrderInfoDTO orderInfoDTO = event.getOrder_info();
                if (orderInfoDTO != null) {
                    String titleName = orderInfoDTO.getTitle();
                    titleView.setText(titleName);
                    orderNo = orderInfoDTO.getOrder_no();
                }
                List<MakeOrderInfoEvent.PayListDTO> payListDTOS = event.getPay_list();
                if (payListDTOS != null && payListDTOS.size() > 0){
                    // Walks backwards so that removing index i leaves the indices still to visit
                    // unchanged; every row is reset to unselected, and a list with codes x and
                    // weixin_native ends with only the weixin_native row.
                    for (int i=payListDTOS.size()-1;i>=0;i--){
                        payListDTOS.get(i).setSelectedPay(false);
                        if (!payListDTOS.get(i).getPay_type_code().equals("weixin_native")){
                            payListDTOS.remove(i);//先写死当前只有微信
                        }
                    }
                    payItemAdapter.setNewData(payListDTOS);
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayOrderEvent(PayOrderEvent event) {
        LoadingDialog.dismissCurrent(MakeRechargeOrderActivity.this);
        if (event.getState() == ConstantConfig.successState) {
            if (!event.isEmptyData()) {
                PayOrderEvent.PaymentDTO payment = event.getPayment();
                if (payment != null) {
                    String payment_id = payment.getPayment_id();
                    // A payment without an id stops the chain here with a toast; a failed state,
                    // empty data or null payment ends it with only the dialog dismissed.
                    if (TextUtils.isEmpty(payment_id)){
                        ToastUtils.showShort("支付单生成失败");
                        return;
                    }
                    requestDoPay(payment_id);
                }
            }
        }
    }
    //调启支付
    public final void requestDoPay(String payment_id){
        LoadingDialog.showLoading(MakeRechargeOrderActivity.this);
        Map<String,String> params = new HashMap<>();
        params.put("payment_id",payment_id);
        params.put("is_open","false");
        HttpManager.getInstance().getPaymentDoPay(params);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaymentDoPayEvent(PaymentDoPayEvent event) {
        LoadingDialog.dismissCurrent(MakeRechargeOrderActivity.this);
        if (event.getState() == ConstantConfig.successState) {
            if (!event.isEmptyData()) {
                appId = event.getAppid();
                nonceStr = event.getNoncestr();
                partnerId = event.getPartnerid();
                prepayId = event.getPrepayid();
                sign = event.getSign();
                // The reply's timestamp is turned into text because PayReq.timeStamp is a String.
                timeStamp = String.valueOf(event.getTimestamp());

                // The fields are stored before the delayed send starts, since invokeWeChatPay
                // reads them through buildPayRequest.
                startPayThread();
            }
        }
    }
    //支付结果返回后跳转订单详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RechargePayResultCodeEvent(RechargePayResultCodeEvent event) {
        // Runs on any RechargePayResultCodeEvent without checking its content: it resets the
        // stored pay_code to "0", closes the recharge and ticket screens, and opens the order
        // detail for orderNo with the recharge type passed in.
        AccountManager.getInstance().putString("pay_code", "0");
        ActivityUtils.finishActivity(RechargeTicketActivity.class);
        ActivityUtils.finishActivity(MyTicketActivity.class);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("torecharge_type", rechargeType);
        startActivity(intent);
        finish();
    }
    //线程调启微信支付
    public final void startPayThread() {
        // The one-second wait runs off the main thread so the UI stays responsive; the send itself
        // is posted back to the UI thread.
        new Thread(this::waitAndInvokePay).start();
    }

    private void waitAndInvokePay() {
        try {
            // If the sleep is interrupted, the send is skipped entirely after the stack trace is
            // printed.
            Thread.sleep(1000);
            runOnUiThread(this::invokeWeChatPay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void invokeWeChatPay() {
        PayReq req = buildPayRequest(price);
        // Only the boolean from sendReq is checked here; false leads to a toast asking the user to
        // check that WeChat is installed.
        boolean isSuccess = wxApi.sendReq(req);
        String statusMsg = isSuccess ? "已调起微信支付" : "调起支付失败";
        logPayStatus(statusMsg);
        if (!isSuccess){
            Toast.makeText(this, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
        }
    }
    public final void initPayList(){
        payListView.setLayoutManager(new LinearLayoutManager(MakeRechargeOrderActivity.this));
        payListView.setHasFixedSize(true);
        payItemAdapter = new RechargePayItemAdapter();
        payListView.setAdapter(payItemAdapter);
        payItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MakeOrderInfoEvent.PayListDTO> data = adapter.getData();
                // Tapping an already selected row does nothing; otherwise only the tapped row
                // becomes selected and its code is stored, so tapping row 1 of three leaves rows 0
                // and 2 unselected.
                if (!data.get(position).isSelectedPay()) {
                    for (int i = 0; i < data.size(); i++) {
                        if (i == position) {
                            data.get(i).setSelectedPay(true);
                            payTypeCode = data.get(position).getPay_type_code();
                        } else {
                            data.get(i).setSelectedPay(false);
                        }
                    }
                    // A full refresh, because the old and the new selected rows both change state.
                    payItemAdapter.notifyDataSetChanged();
                }

            }
        });
    }
    public final void registerWeChatApi() {
        // The same id is used to create and to register the API; the result of registerApp is only
        // logged and does not stop the flow.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        boolean registered = wxApi.registerApp("YOUR_WECHAT_APP_ID");
        logPayStatus("微信API注册: " + (registered ? "成功" : "失败"));
    }

    // ======== 公用方法 ========
    public final PayReq buildPayRequest(String money) {
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        Log.d("参数-appId-", appId);
        Log.d("参数-partnerId-", partnerId);
        Log.d("参数-packageValue-", "Sign=WXPay");
        Log.d("参数-nonceStr-", nonceStr);
        Log.d("参数-timeStamp-", timeStamp);
        return request;
    }
    public final void logPayStatus(String status) {
        Log.d("微信支付==", "updateStatus: " + status);
    }

    /**
     * Serialises a map one entry at a time: strings, numbers and booleans go in as they are,
     * nested maps become JSONObject and lists become JSONArray. Any other value, null included,
     * raises IllegalArgumentException, and that or any JSON error is rethrown as RuntimeException.
     * Key order follows the map's iteration, which a HashMap does not fix.
     */
    public final String toJson(Map<String, Object> map) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    jsonObject.put(key, value);
                } else if (value instanceof Map) {
                    jsonObject.put(key, new JSONObject((Map<?, ?>) value));
                } else if (value instanceof List) {
                    jsonObject.put(key, new JSONArray((List<?>) value));
                } else {
                    throw new IllegalArgumentException("Map值必须为JSON序列化类型");
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            throw new RuntimeException("Map转JSON失败", e);
        }
    }
}
