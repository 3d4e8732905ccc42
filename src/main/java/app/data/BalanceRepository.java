/*
 * Fetches the balance recharge amounts by passing the caller's callback straight to HttpManager,
 * which delivers the result asynchronously.
 */
package app.data;

import com.branetor.txzkbsapp.bean.BalanceRechargeInfoBean;
import com.branetor.txzkbsapp.http.HttpCallBack;
import com.branetor.txzkbsapp.http.HttpManager;

public class BalanceRepository {

    /**
     * 余额充值金额获取
     *
     * @param callBack 请求回调
     */
    public void fetchBalanceRechargeInfo(HttpCallBack<BalanceRechargeInfoBean> callBack) {

        HttpManager.getInstance().getBalanceRechargeInfo(callBack);
    }
}
