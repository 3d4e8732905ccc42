/*
 * Lets the user refund a balance to a chosen payout channel and submit the request. onCreate reads
 * the shop id, amount and balance name from the Intent, builds the views and the type grid, then
 * asks HttpManager for withdraw info. That reply arrives as a WithdrawInfoEvent, which fills the
 * instructions and the grid and selects the first type. The selected key in withdrawType decides
 * which inputs applyInputLayout shows, which fields validateInput checks and which values
 * submitWithdraw sends. The submit result arrives as a WithdrawDepositEvent, which either opens
 * the refund record screen or shows a dialog.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogManager;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.WithdrawDepositEvent;
import com.branetor.txzkbsapp.event.WithdrawInfoEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.WithdrawItemAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawTicketActivity extends BaseActivity implements View.OnClickListener {

    public TextView balanceNameView;
    public TextView selectPriceView;
    public TextView tipView;
    public TextView introView;
    public EditText accountInput;
    public EditText realNameInput;
    public EditText studentNoInput;
    public RecyclerView payTypeList;
    /**
     * Created in initRecycler. It must exist before a WithdrawInfoEvent arrives, because that
     * handler calls setNewData on it.
     */
    public WithdrawItemAdapter adapter;

    public String shopId;
    public String withdrawAmount;
    public String balanceName;
    /**
     * Key of the selected payout type. It starts as "" so the equals checks never meet null before
     * the info reply sets it.
     */
    public String withdrawType = "";

    /**
     * These five are set only by validateInput, from the inputs of the current type; any field
     * that type does not use stays null and is sent as a single space.
     */
    public String alipayAccount;
    public String alipayRealName;
    public String studentNumber;
    public String weixinName;
    public String userName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WithdrawDepositEvent(WithdrawDepositEvent event) {
        // The loading dialog is closed before the state check, so it also closes on a failed or
        // empty reply.
        LoadingDialog.dismissCurrent(this);

        // On failure or empty data, the dialog text depends only on the selected type; for a key
        // other than "alipay" or "weixin" nothing is shown.
        if (event.getState() != ConstantConfig.successState || event.isEmptyData()) {
            if (withdrawType.equals("alipay")) {
                showMessageDialog("支付宝单次退款不能少于0.1元!");
            }
            if (withdrawType.equals("weixin")) {
                showMessageDialog("微信单次退款不能少于1元!");
            }
            return;
        }

        ToastUtils.showShort("退款申请提交成功");
        // On success the refund record screen opens, and the ticket list screen and this one are
        // both finished.
        startActivity(new Intent(this, RefundRecordActivity.class));
        ActivityUtils.finishActivity(MyTicketActivity.class);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WithdrawInfoEvent(WithdrawInfoEvent event) {
        LoadingDialog.dismissCurrent(this);

        if (event.getState() != ConstantConfig.successState || event.isEmptyData()) {
            return;
        }

        String instruction = event.getInstruction();
        if (!TextUtils.isEmpty(instruction)) {
            introView.setText(instruction);
            // The tip label and the intro text are shown or hidden together, so the tip never
            // appears without instruction text.
            tipView.setVisibility(View.VISIBLE);
            introView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
            introView.setVisibility(View.GONE);
        }

        List<WithdrawInfoEvent.WithdrawTypeDTO> typeList = event.getWithdraw_type();
        // A null or empty type list leaves the grid and withdrawType unchanged, so on first load
        // withdrawType stays "".
        if (typeList != null && typeList.size() > 0) {
            // The first withdraw type is selected by default
            for (int i = 0; i < typeList.size(); i++) {
                if (i == 0) {
                    typeList.get(i).setSelected(true);
                    withdrawType = typeList.get(i).getKey();
                    // Calling applyInputLayout here makes the inputs match the default type before
                    // any tap.
                    applyInputLayout(withdrawType);
                } else {
                    typeList.get(i).setSelected(false);
                }
            }
            adapter.setNewData(typeList);
        }
    }

    public final void showMessageDialog(String message) {
        // The view is inflated with no parent and handed to DialogManager; the cancel button's
        // listener dismisses the returned dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.account_dialog_subfix, null);
        TextView contentView = dialogView.findViewById(R.id.tv_content_center);
        contentView.setText(message);

        AlertDialog dialog = DialogManager.showCustomDialog(this, dialogView, true, true);
        dialogView.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends shop_id with is_weixin fixed to "1". The reply comes back only through
     * WithdrawInfoEvent, which also closes the loading dialog.
     */
    public final void requestWithdrawInfo() {
        LoadingDialog.showLoading(this);

        Map<String, String> params = new HashMap<>();
        params.put("shop_id", String.valueOf(shopId));
        params.put("is_weixin", "1");

        HttpManager.getInstance().getWithdrawInfoEvent(params);
    }

    public final void initView() {
        findViewById(R.id.ivGoBack).setOnClickListener(this);
        findViewById(R.id.tv_tuikuan_btn).setOnClickListener(this);

        balanceNameView = findViewById(R.id.tv_balance_name);
        selectPriceView = findViewById(R.id.tv_select_price);
        tipView = findViewById(R.id.tv_tip);
        introView = findViewById(R.id.tv_intaction_content);
        accountInput = findViewById(R.id.et_input1);
        realNameInput = findViewById(R.id.et_input2);
        studentNoInput = findViewById(R.id.et_input3);
        payTypeList = findViewById(R.id.rv_pay);

        // balanceName and withdrawAmount must already be read from the Intent, as onCreate does,
        // or these labels show empty text.
        balanceNameView.setText(balanceName);
        selectPriceView.setText(withdrawAmount);
    }

    public final void initRecycler() {
        // Three payout types per row.
        payTypeList.setLayoutManager(new GridLayoutManager(this, 3));
        payTypeList.setHasFixedSize(true);

        adapter = new WithdrawItemAdapter();
        payTypeList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData returns the adapter's own list, so the flags set below change the shown
                // items in place; the parameter named adapter hides the field, hence the qualified
                // call further down.
                List<WithdrawInfoEvent.WithdrawTypeDTO> data = adapter.getData();
                // Tapping the already selected type does nothing, so no layout change or redraw
                // happens.
                if (data.get(position).isSelected()) {
                    return;
                }

                // Exactly one item ends up selected, the tapped one, and withdrawType and the
                // input layout follow it. Example: tapping position 2 of [alipay, weixin, jrhx]
                // leaves only jrhx selected and shows all three inputs with the jrhx hints.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setSelected(true);
                        withdrawType = data.get(i).getKey();
                        applyInputLayout(withdrawType);
                    } else {
                        data.get(i).setSelected(false);
                    }
                }

                // A full refresh redraws every item, since both the old and the new selection
                // changed.
                WithdrawTicketActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps a type key to visible inputs and hints. "weixin" hides the account field, and any key
     * other than "alipay" and "weixin" gets the three-field layout used for jrhx.
     */
    public final void applyInputLayout(String type) {
        if (type.equals("alipay")) {
            accountInput.setVisibility(View.VISIBLE);
            realNameInput.setVisibility(View.VISIBLE);
            studentNoInput.setVisibility(View.VISIBLE);
            accountInput.setHint("请输入支付宝账号");
            realNameInput.setHint("请输入支付宝账号对应的真实姓名");
            studentNoInput.setHint("请输入学号");
        } else if (type.equals("weixin")) {
            accountInput.setVisibility(View.GONE);
            realNameInput.setVisibility(View.VISIBLE);
            studentNoInput.setVisibility(View.VISIBLE);
            realNameInput.setHint("请输入姓名");
            studentNoInput.setHint("请输入学号");
        } else {
            accountInput.setVisibility(View.VISIBLE);
            realNameInput.setVisibility(View.VISIBLE);
            studentNoInput.setVisibility(View.VISIBLE);
            accountInput.setHint("请输入用户姓名");
            realNameInput.setHint("请输入姓名");
            studentNoInput.setHint("请输入学号");
        }
    }

    /**
     * Stops at the first empty field with a toast. Only "alipay", "weixin" and "jrhx" are checked,
     * and any other key submits directly. The stored values are cleared first, so text saved
     * under an earlier type is not sent after switching.
     */
    public final void validateInput() {
        alipayAccount = alipayRealName = studentNumber = weixinName = userName = null;
        if (withdrawType.equals("alipay")) {
            alipayAccount = accountInput.getText().toString();
            if (TextUtils.isEmpty(alipayAccount)) {
                ToastUtils.showShort("请输入支付宝账号");
                return;
            }

            alipayRealName = realNameInput.getText().toString();
            if (TextUtils.isEmpty(alipayRealName)) {
                ToastUtils.showShort("请输入支付宝账号对应的真实姓名");
                return;
            }

            studentNumber = studentNoInput.getText().toString();
            if (TextUtils.isEmpty(studentNumber)) {
                ToastUtils.showShort("请输入学号");
                return;
            }
        }

        if (withdrawType.equals("weixin")) {
            // For weixin the name comes from the second input and is kept in weixinName, which is
            // sent as withdrawal_name.
            weixinName = realNameInput.getText().toString();
            if (TextUtils.isEmpty(weixinName)) {
                ToastUtils.showShort("请输入姓名");
                return;
            }

            studentNumber = studentNoInput.getText().toString();
            if (TextUtils.isEmpty(studentNumber)) {
                ToastUtils.showShort("请输入学号");
                return;
            }
        }

        if (withdrawType.equals("jrhx")) {
            // For jrhx the first input holds the user name. The second input is also kept in
            // weixinName, so it goes out as withdrawal_name too.
            userName = accountInput.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showShort("请输入用户姓名");
                return;
            }

            weixinName = realNameInput.getText().toString();
            if (TextUtils.isEmpty(weixinName)) {
                ToastUtils.showShort("请输入姓名");
                return;
            }

            studentNumber = studentNoInput.getText().toString();
            if (TextUtils.isEmpty(studentNumber)) {
                ToastUtils.showShort("请输入学号");
                return;
            }
        }

        // Reached only when every field the current type requires is non-empty.
        submitWithdraw();
    }

    public final void submitWithdraw() {
        LoadingDialog.showLoading(this);

        Map<String, String> params = new HashMap<>();
        params.put("shop_id", String.valueOf(shopId));
        // A null or empty value is sent as a single space. Example: for weixin,
        // withdrawal_account, alipayRealName and user_name are a single space, while
        // withdrawal_name and student_number carry the typed text.
        params.put("withdrawal_type_code", TextUtils.isEmpty(withdrawType) ? " " : withdrawType);
        params.put("withdrawal_amount", TextUtils.isEmpty(withdrawAmount) ? " " : withdrawAmount);
        params.put("student_number", TextUtils.isEmpty(studentNumber) ? " " : studentNumber);
        params.put("alipayRealName", TextUtils.isEmpty(alipayRealName) ? " " : alipayRealName);
        params.put("withdrawal_name", TextUtils.isEmpty(weixinName) ? " " : weixinName);
        params.put("withdrawal_account", TextUtils.isEmpty(alipayAccount) ? " " : alipayAccount);
        params.put("user_name", TextUtils.isEmpty(userName) ? " " : userName);
        params.put("bank_no", " ");
        params.put("cardholder", " ");
        params.put("withdrawal_bank", " ");

        // The result returns as a WithdrawDepositEvent, whose handler closes the loading dialog.
        HttpManager.getInstance().getWithdrawDepositEvent(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivGoBack:
                finish();
                break;
            case R.id.tv_tuikuan_btn:
                // The refund button goes through validateInput, which calls submitWithdraw only
                // after all checks pass.
                validateInput();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuikuan_ticket_layout);
        // Extras are read before initView because it copies balanceName and withdrawAmount into
        // labels. initRecycler must come before requestWithdrawInfo so the adapter exists when the
        // info event arrives.
        shopId = getIntent().getStringExtra("shop_id");
        withdrawAmount = getIntent().getStringExtra("withdraw_amount");
        balanceName = getIntent().getStringExtra("balance_name");
        initView();
        initRecycler();
        requestWithdrawInfo();
    }
}
