/*
 * Shows the top-up screen for one shop's balance account. onCreate reads the shop id, refundable
 * amount and recharge type from the launching Intent, wires the views, then requests balance info
 * while a loading dialog is shown. The reply arrives as a GetBalanceInfoEvent on the main thread,
 * which fills in the name, the instructions and the grid of preset prices, and preselects the
 * first price. The user either taps a preset or taps the selected-price label to type an amount of
 * their own, which is capped at 100 unless it equals a preset. showPriceView holds the amount that
 * the confirm button checks and hands to MakeRechargeOrderActivity; priceSelected says whether
 * that amount came from a preset, which decides whether the text watcher reacts.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdEventKeys;
import app.util.DecimalInputFilter;
import app.util.DialogManager;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.SelectPriceBean;
import com.branetor.txzkbsapp.event.GetBalanceInfoEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.RechargePriceItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeTicketActivity extends BaseActivity {

    public TextView balanceNameView, instructionView,selectPriceButton, showPriceView, confirmButton,refundButton;

    public RecyclerView priceList;
    public EditText priceInput;

    public RechargePriceItemAdapter priceAdapter;

    public String tuikuanAmount; //退款金额
    public int shopId;//项目id
    public int rechargeType;//充值类型
    /**
     * True while the shown amount comes from a preset (the first price on load, or a tapped grid
     * item). The input watcher only syncs and caps typed text while this is false.
     */
    public boolean priceSelected = false;//开始设置为 false
    /**
     * Forwarded unchanged to ConsumptionPwdActivity, so it stays empty there until a successful
     * balance response has arrived.
     */
    public String pwdConsumeDate = "";//密码修改日期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrage_ticket_layout);
        // Defaults to 0 when the extra is absent. It is sent as the shop_id request parameter and
        // forwarded to every screen opened from here.
        shopId = getIntent().getIntExtra("shop_id",0);
        // Must be a numeric string, because initView and the refund click parse it with
        // Double.parseDouble.
        tuikuanAmount = getIntent().getStringExtra("tuikuan_amount");//退款余额
        rechargeType = getIntent().getIntExtra("torecharge_type",0);//充值类型
        // initView must run first, because setupPriceList and setupInputListeners dereference the
        // views it looks up. loadBalanceInfo runs last, so the response handler finds both the
        // views and priceAdapter already set.
        initView();
        setupPriceList();
        setupInputListeners();
        loadBalanceInfo();
    }

    /**
     * Dismisses the loading dialog from loadBalanceInfo whatever the outcome. On a failed or empty
     * response the screen keeps its layout defaults and an empty grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetBalanceInfoEvent(GetBalanceInfoEvent event){
        LoadingDialog.dismissCurrent(this);
        if(event.getState() == ConstantConfig.successState){
            if(!event.isEmptyData()){
                GetBalanceInfoEvent.BalanceInfoDTO balanceInfo = event.getBalance_info();
                //余额名称
                String balance_name = balanceInfo.getBalance_name();
                //密码修改日期
                pwdConsumeDate = event.getPwd_consume_date();
                if(!TextUtils.isEmpty(balance_name)){
                    balanceNameView.setText(balance_name);
                }
                //说明
                String instruction = balanceInfo.getInstruction();
                if(!TextUtils.isEmpty(instruction)){
                    instructionView.setText(instruction);
                }
                //价格列表
                List<String> select_price = balanceInfo.getSelect_price();
                // Index 0 is marked selected and copied into both price views, which also switches
                // the screen back to preset mode. For example, ["10","50","100"] gives items
                // (0,"10",true), (1,"50",false) and (2,"100",false), and shows 10.
                if(select_price != null && select_price.size() > 0){
                    List<SelectPriceBean> list = new ArrayList<>();
                    for(int i = 0; i < select_price.size(); i ++){
                        if(i == 0){
                            //显示默认价格
                            showPriceView.setText(select_price.get(0));
                            selectPriceButton.setText(select_price.get(0));
                            priceSelected = true;
                            selectPriceButton.setVisibility(View.VISIBLE);
                            priceInput.setVisibility(View.GONE);
                            // Runs after priceSelected is set to true, so the text watcher ignores
                            // this clearing and leaves showPriceView alone.
                            priceInput.setText("");
                            list.add(new SelectPriceBean(i,select_price.get(i),true));
                        }else{
                            list.add(new SelectPriceBean(i,select_price.get(i),false));
                        }
                    }
                    // Replaces any earlier list, so a later response resets the selection to its
                    // first price.
                    priceAdapter.setNewData(list);
                }

            }
        }
    }

    public final void initView(){
        priceList = findViewById(R.id.rv_price);
        selectPriceButton = findViewById(R.id.tv_select_price);
        balanceNameView = findViewById(R.id.tv_balance_name);
        instructionView = findViewById(R.id.tv_intaction_content);
        showPriceView = findViewById(R.id.tv_show_price);
        priceInput = findViewById(R.id.et_price);
        confirmButton = findViewById(R.id.tv_confirm_btn);
        refundButton = findViewById(R.id.tv_tuikuan_btn);
        // Only the style depends on the amount: "0" or "0.00" gives the gray shape. The button
        // stays clickable either way.
        if(Double.parseDouble(tuikuanAmount) > 0){
            refundButton.setBackgroundResource(R.drawable.ticket_back_btn_shape);
        }else{
            refundButton.setBackgroundResource(R.drawable.shape_gray_radius17);
        }
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //消费密码
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_xfmm), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RechargeTicketActivity.this, ConsumptionPwdActivity.class);
                intent.putExtra("shop_id",shopId);
                intent.putExtra("balance_name",balanceNameView.getText().toString());
                intent.putExtra("pwd_consume_date",pwdConsumeDate);
                startActivity(intent);
            }
        });

        //点击退款
        ClickUtils.applySingleDebouncing(refundButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checked on click because the gray button still receives taps. Without a
                // positive amount the user only gets a toast.
                if(Double.parseDouble(tuikuanAmount) > 0){
                    //有退款金额才能退款
                    Intent intent = new Intent(RechargeTicketActivity.this, WithdrawTicketActivity.class);
                    // shop_id is put as a String here, unlike the int sent to
                    // ConsumptionPwdActivity. RefundActivity sends it the same way, so the
                    // withdraw screen receives one type.
                    intent.putExtra("shop_id",String.valueOf(shopId));
                    intent.putExtra("withdraw_amount",tuikuanAmount);
                    intent.putExtra("balance_name",balanceNameView.getText().toString());
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("沒有可退款金额！");
                }
            }
        });
    }

    /**
     * Reuses a shared dialog layout and replaces its centre text with a purchase question. Cancel
     * only dismisses. Confirm dismisses, then opens MakeRechargeOrderActivity with the amount as
     * text (for example "50" or "12.5") taken from showPriceView at the moment of the tap.
     */
    public final void showConfirmDialog() {
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.account_dialog_logout, null);
        TextView tvContentCenter = dialogView.findViewById(R.id.tv_content_center);
        tvContentCenter.setText("确定购买到当前项目吗？");
        AlertDialog dialog = DialogManager.showCustomDialog(this, dialogView, true, true);
        //取消
        dialogView.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定
        ClickUtils.applySingleDebouncing(dialogView.findViewById(R.id.tv_confirm_btn), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(RechargeTicketActivity.this, MakeRechargeOrderActivity.class);
                intent.putExtra("shop_id",shopId);
                intent.putExtra("price", showPriceView.getText().toString());
                intent.putExtra("torecharge_type",rechargeType);
                startActivity(intent);
            }
        });
    }

    //获取余额信息
    public final void loadBalanceInfo(){
        // The result is not returned here. It is posted later as a GetBalanceInfoEvent, whose
        // handler dismisses this dialog.
        LoadingDialog.showLoading(this);
        Map<String,String> params = new HashMap<>();
        params.put("shop_id",String.valueOf(shopId));
        HttpManager.getInstance().getBalanceInfo(params);
    }

    public final void setupPriceList(){
        // Four prices per row. Fixed size lets RecyclerView skip re-measuring itself on adapter
        // changes.
        priceList.setLayoutManager(new GridLayoutManager(this, 4));
        priceList.setHasFixedSize(true);

        priceAdapter = new RechargePriceItemAdapter();
        priceList.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SelectPriceBean> list = adapter.getData();
                // Tapping the already-selected item does nothing. Otherwise only the tapped item
                // ends up selected, and its price fills both views just as the first price does on
                // load.
                if(!list.get(position).isSelected()){
                    for(int i = 0;i <list.size();i++){
                        if(i == position){
                            list.get(i).setSelected(true);
                            showPriceView.setText(list.get(i).getPrice());
                            selectPriceButton.setText(list.get(i).getPrice());
                            priceSelected = true;
                            selectPriceButton.setVisibility(View.VISIBLE);
                            priceInput.setVisibility(View.GONE);
                            // Cleared after priceSelected becomes true, so the watcher skips this
                            // change.
                            priceInput.setText("");
                        }else{
                            list.get(i).setSelected(false);
                        }
                    }
                    // A full refresh is used because at least two items change state, the old
                    // selection and the new one.
                    priceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void setupInputListeners(){
        // Typed text passes through DecimalInputFilter before the watcher below sees it.
        priceInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputPrice = s.toString();
                //按照输入的金额显示
                if(!priceSelected){
                    showPriceView.setText(inputPrice);
                    //选中与输入金额相同的 priceAdapter 项
                    List<SelectPriceBean> list = priceAdapter.getData();
                    for(int i = 0;i<list.size();i++){
                        if(list.get(i).getPrice().equals(inputPrice)){
                            list.get(i).setSelected(true);
                        }else{
                            list.get(i).setSelected(false);
                        }
                    }
                    priceAdapter.notifyDataSetChanged();
                    boolean selected = false;
                    for(SelectPriceBean selectPriceBean : list){
                        if(selectPriceBean.isSelected()){
                            //选中了 priceAdapter 其中一项item
                            selected = true;
                            break;
                        }
                    }
                    // The cap applies only when no preset matches. A preset of 200 can therefore
                    // be typed in full, while typing "150" with no such preset becomes "100".
                    if(!selected){
                        //如果输入框显示的金额和 priceAdapter 里面的数据不相等，限制输入的金额为 100
                        if(inputPrice.contains(".")){
                            //如果包含小数
                            if(inputPrice.startsWith(".")){
                                // A leading dot is not kept. setText re-enters this watcher with
                                // empty text, which passes every check, so the return simply ends
                                // the outer call.
                                priceInput.setText("");
                                return;
                            }
                            if(Double.parseDouble(inputPrice) > 100){
                                // This setText re-enters the watcher with "100", which is not
                                // above 100, so the recursion stops after one nested call. The
                                // cursor is then moved to the end of the text.
                                priceInput.setText("100");
                                priceInput.setSelection(priceInput.getText().length());
                            }
                        }else{
                            //不包含小数
                            if(!TextUtils.isEmpty(inputPrice)){
                                // Parsed as double, so a pasted run of digits beyond int range
                                // is capped too.
                                if(Double.parseDouble(inputPrice) > 100){
                                    priceInput.setText("100");
                                    priceInput.setSelection(priceInput.getText().length());
                                }
                            }
                        }
                    }
                }
            }
        });

        selectPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPriceButton.setText("");
                // Cleared before the input is emptied, so the watcher does run: it blanks
                // showPriceView and deselects every grid item, since no preset equals "".
                priceSelected = false;
                selectPriceButton.setVisibility(View.GONE);
                priceInput.setVisibility(View.VISIBLE);
                priceInput.setText("");
                priceInput.requestFocus();
            }
        });

        ClickUtils.applySingleDebouncing(confirmButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                String price = showPriceView.getText().toString();
                if(TextUtils.isEmpty(price)){
                    ToastUtils.showShort("金额不能为空");
                    return;
                }
                // A dotted value is parsed as a double and anything else as an int; either must be
                // above 0. "0" and "0.00" get the same toast as empty text, while "12.5" opens the
                // confirmation dialog.
                if(price.contains(".")){
                    if(Double.parseDouble(price) > 0){
                        showConfirmDialog();
                    }else{
                        ToastUtils.showShort("金额不能为空");
                    }
                }else{
                    if(Integer.parseInt(price) > 0){
                        showConfirmDialog();
                    }else {
                        ToastUtils.showShort("金额不能为空");
                    }
                }
            }
        });
    }



}
