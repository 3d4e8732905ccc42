package com.branetor.txzkbsapp.wxapi;

import com.branetor.txzkbsapp.event.RechargePayResultCodeEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调: WeChat opens this page with its PayResp (handled as WXEntryActivity handles its
 * answers); a paid answer is posted as RechargePayResultCodeEvent (the recharge order screen and the
 * device screens listen), then the page closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or failed payment only closes the page; the order stays unpaid.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new RechargePayResultCodeEvent());
        }
        finish();
    }
}
