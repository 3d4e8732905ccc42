/*
 * Carries balance and coin settings as one mutable holder: three nested records sit on the outer
 * object beside two String fields and a local flag. BalanceInfoDTO holds amounts, limits, recharge
 * and withdrawal settings. WxcentInfoDTO holds Integer status values plus a nested DialogDTO with
 * a title, a message and two button labels, while ActivityInfoDTO declares no fields. Every
 * accessor is a plain get or set with no validation, conversion or copying, so a reader sees
 * exactly what the last setter stored. Unset object fields read as null and the flag reads false.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

/**
 * 余额金币信息实体类
 */
public class GetBalanceInfoEvent  extends BaseEvent {

    /**
     * ActivityInfoDTO declares no members, so a stored instance carries no values and callers can
     * only test this field against null.
     */
    private ActivityInfoDTO activity_info;
    private BalanceInfoDTO balance_info;
    /**
     * Kept as a raw String, with pwd_consume_date beside it; nothing here parses either, so any
     * flag value or date format is whatever the setter was given.
     */
    private String is_pwd_consume;
    private String pwd_consume_date;
    private WxcentInfoDTO wxcent_info;
    /**
     * Local flag, separate from every data field: setting it to true clears nothing by itself, and
     * it starts false on each new instance, so a holder reports non-empty until setEmptyData(true)
     * is called.
     */
    private boolean isEmptyData = false;//用于判断该数据是否需要置空

    public ActivityInfoDTO getActivity_info() {
        return activity_info;
    }

    public BalanceInfoDTO getBalance_info() {
        return balance_info;
    }

    public String getIs_pwd_consume() {
        return is_pwd_consume;
    }

    public String getPwd_consume_date() {
        return pwd_consume_date;
    }

    public WxcentInfoDTO getWxcent_info() {
        return wxcent_info;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setActivity_info(ActivityInfoDTO activity_info) {
        this.activity_info = activity_info;
    }

    public void setBalance_info(BalanceInfoDTO balance_info) {
        this.balance_info = balance_info;
    }

    /**
     * Only writer of isEmptyData; the data fields keep their values whichever way the flag is set.
     */
    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setIs_pwd_consume(String is_pwd_consume) {
        this.is_pwd_consume = is_pwd_consume;
    }

    public void setPwd_consume_date(String pwd_consume_date) {
        this.pwd_consume_date = pwd_consume_date;
    }

    public void setWxcent_info(WxcentInfoDTO wxcent_info) {
        this.wxcent_info = wxcent_info;
    }

    public static class ActivityInfoDTO {

    }

    /**
     * Balance settings record. Numbers use boxed Integer, so a field never set is null and
     * unboxing it, as in int f = getFee(), throws NullPointerException; String-typed amounts such
     * as verify_max_fee need parsing before any arithmetic.
     */
    public static class BalanceInfoDTO {
        private String balance_icon;
        private String balance_name;
        private String created_at;
        private Integer fee;
        private Integer id;
        private String instruction;
        /**
         * min_price and max_price are separate Integers and the class enforces no relation between
         * them, so any check that an amount lies between them is up to the caller, with both
         * null-checked first.
         */
        private Integer max_price;
        private Integer min_price;
        private String one_card_status;
        private String open_auto_verify;
        private String open_other_recharge;
        /**
         * price_config and select_price are stored and returned as the same List reference the
         * setter received, so changing a list obtained from a getter changes what this record
         * holds.
         */
        private List<String> price_config;
        private String recharge_bing_card;
        private String recharge_url;
        private List<String> select_price;
        private Integer shop_id;
        private String status;
        private String updated_at;
        private String verify_max_fee;
        /**
         * withdraw_amount is an Integer while the other withdraw_* fields are Strings, so only
         * this one can be compared numerically without parsing.
         */
        private Integer withdraw_amount;
        private String withdraw_is_student;
        private String withdraw_pay_type;
        private String withdraw_phone;
        private String withdraw_status;
        private String withdraw_type;
        private String withdraw_user_type_id;

        public String getBalance_icon() {
            return balance_icon;
        }

        public String getBalance_name() {
            return balance_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Integer getFee() {
            return fee;
        }

        public Integer getId() {
            return id;
        }

        public String getInstruction() {
            return instruction;
        }

        public Integer getMax_price() {
            return max_price;
        }

        public Integer getMin_price() {
            return min_price;
        }

        public String getOne_card_status() {
            return one_card_status;
        }

        public String getOpen_auto_verify() {
            return open_auto_verify;
        }

        public String getOpen_other_recharge() {
            return open_other_recharge;
        }

        /**
         * Returns the stored reference itself, or null if setPrice_config was never called.
         */
        public List<String> getPrice_config() {
            return price_config;
        }

        public String getRecharge_bing_card() {
            return recharge_bing_card;
        }

        public String getRecharge_url() {
            return recharge_url;
        }

        public List<String> getSelect_price() {
            return select_price;
        }

        public Integer getShop_id() {
            return shop_id;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getVerify_max_fee() {
            return verify_max_fee;
        }

        public Integer getWithdraw_amount() {
            return withdraw_amount;
        }

        public String getWithdraw_is_student() {
            return withdraw_is_student;
        }

        public String getWithdraw_pay_type() {
            return withdraw_pay_type;
        }

        public String getWithdraw_phone() {
            return withdraw_phone;
        }

        public String getWithdraw_status() {
            return withdraw_status;
        }

        public String getWithdraw_type() {
            return withdraw_type;
        }

        public String getWithdraw_user_type_id() {
            return withdraw_user_type_id;
        }

        public void setBalance_icon(String balance_icon) {
            this.balance_icon = balance_icon;
        }

        public void setBalance_name(String balance_name) {
            this.balance_name = balance_name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setFee(Integer fee) {
            this.fee = fee;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public void setMax_price(Integer max_price) {
            this.max_price = max_price;
        }

        public void setMin_price(Integer min_price) {
            this.min_price = min_price;
        }

        public void setOne_card_status(String one_card_status) {
            this.one_card_status = one_card_status;
        }

        public void setOpen_auto_verify(String open_auto_verify) {
            this.open_auto_verify = open_auto_verify;
        }

        public void setOpen_other_recharge(String open_other_recharge) {
            this.open_other_recharge = open_other_recharge;
        }

        /**
         * Keeps the caller's list without copying; later edits to that list show through
         * getPrice_config.
         */
        public void setPrice_config(List<String> price_config) {
            this.price_config = price_config;
        }

        public void setRecharge_bing_card(String recharge_bing_card) {
            this.recharge_bing_card = recharge_bing_card;
        }

        public void setRecharge_url(String recharge_url) {
            this.recharge_url = recharge_url;
        }

        public void setSelect_price(List<String> select_price) {
            this.select_price = select_price;
        }

        public void setShop_id(Integer shop_id) {
            this.shop_id = shop_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setVerify_max_fee(String verify_max_fee) {
            this.verify_max_fee = verify_max_fee;
        }

        public void setWithdraw_amount(Integer withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public void setWithdraw_is_student(String withdraw_is_student) {
            this.withdraw_is_student = withdraw_is_student;
        }

        public void setWithdraw_pay_type(String withdraw_pay_type) {
            this.withdraw_pay_type = withdraw_pay_type;
        }

        public void setWithdraw_phone(String withdraw_phone) {
            this.withdraw_phone = withdraw_phone;
        }

        public void setWithdraw_status(String withdraw_status) {
            this.withdraw_status = withdraw_status;
        }

        public void setWithdraw_type(String withdraw_type) {
            this.withdraw_type = withdraw_type;
        }

        public void setWithdraw_user_type_id(String withdraw_user_type_id) {
            this.withdraw_user_type_id = withdraw_user_type_id;
        }
    }

    /**
     * Status record with four Integer values, two Strings and a nested dialog. The Integers are
     * boxed, so each may be null; comparing one with == against an int unboxes it and throws on
     * null, while Integer.valueOf(n).equals(getHas_opened()) returns false instead.
     */
    public static class WxcentInfoDTO {
        /**
         * Null until setDialog is called, so getDialog().getTitle() on an unset record throws
         * NullPointerException.
         */
        private DialogDTO dialog;
        private Integer has_configged;
        private Integer has_opened;
        private Integer has_openid;
        private Integer in_weixin;
        private String in_wx_type;
        /**
         * params and redirect_url are opaque Strings here; nothing in this class splits or
         * validates them.
         */
        private String params;
        private String redirect_url;

        public DialogDTO getDialog() {
            return dialog;
        }

        public Integer getHas_configged() {
            return has_configged;
        }

        public Integer getHas_opened() {
            return has_opened;
        }

        public Integer getHas_openid() {
            return has_openid;
        }

        public Integer getIn_weixin() {
            return in_weixin;
        }

        public String getIn_wx_type() {
            return in_wx_type;
        }

        public String getParams() {
            return params;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public void setDialog(DialogDTO dialog) {
            this.dialog = dialog;
        }

        public void setHas_configged(Integer has_configged) {
            this.has_configged = has_configged;
        }

        public void setHas_opened(Integer has_opened) {
            this.has_opened = has_opened;
        }

        public void setHas_openid(Integer has_openid) {
            this.has_openid = has_openid;
        }

        public void setIn_weixin(Integer in_weixin) {
            this.in_weixin = in_weixin;
        }

        public void setIn_wx_type(String in_wx_type) {
            this.in_wx_type = in_wx_type;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        /**
         * Text-only record of four Strings, a title, a message and two button labels, each null
         * until set.
         */
        public static class DialogDTO {
            private String button_cancel;
            private String button_confirm;
            private String dialog_msg;
            private String title;

            public String getButton_cancel() {
                return button_cancel;
            }

            public String getButton_confirm() {
                return button_confirm;
            }

            public String getDialog_msg() {
                return dialog_msg;
            }

            public String getTitle() {
                return title;
            }

            public void setButton_cancel(String button_cancel) {
                this.button_cancel = button_cancel;
            }

            public void setButton_confirm(String button_confirm) {
                this.button_confirm = button_confirm;
            }

            public void setDialog_msg(String dialog_msg) {
                this.dialog_msg = dialog_msg;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
