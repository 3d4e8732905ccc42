/*
 * Carries a list of balance entries, one BalanceshopListDTO each, plus an isEmptyData flag. The
 * list and the flag are independent: setting an empty or null list does not set the flag, and
 * setting the flag does not clear the list, so the code that fills the event must keep them in
 * step. Each nested entry holds balance amounts, withdrawal details and display fields, all as
 * text except shop_id.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

public class RefoundListEvent extends BaseEvent {

    /**
     * The setter stores the reference exactly as passed, and the field is null if never set, so
     * check it before iterating.
     */
    private List<BalanceshopListDTO> balanceshop_list;
    private boolean isEmptyData = false;

    public List<BalanceshopListDTO> getBalanceshop_list() {
        return balanceshop_list;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setBalanceshop_list(List<BalanceshopListDTO> balanceshop_list) {
        this.balanceshop_list = balanceshop_list;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    /**
     * Static nested type, so entries exist without an enclosing RefoundListEvent and hold no link
     * back to it.
     */
    public static class BalanceshopListDTO {

        /**
         * Amounts are strings, so combining values such as total_balance and activity_balance
         * needs parsing first, and a blank value fails only then.
         */
        private String total_balance;
        private String activity_balance;
        /**
         * shop_id is a boxed Integer and is null when absent.
         */
        private Integer shop_id;
        /**
         * withdraw_status and withdraw_status_format are separate fields, and nothing here derives
         * one from the other.
         */
        private String withdraw_status_format;
        private String balance_name;
        private String balance_icon;
        private String withdraw_amount;
        private String withdraw_status;
        private String withdraw_pay_type;
        private String overall_balanceshop;

        public String getActivity_balance() {
            return activity_balance;
        }

        public String getBalance_icon() {
            return balance_icon;
        }

        public String getBalance_name() {
            return balance_name;
        }

        public String getOverall_balanceshop() {
            return overall_balanceshop;
        }

        public Integer getShop_id() {
            return shop_id;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public String getWithdraw_amount() {
            return withdraw_amount;
        }

        public String getWithdraw_pay_type() {
            return withdraw_pay_type;
        }

        public String getWithdraw_status() {
            return withdraw_status;
        }

        public String getWithdraw_status_format() {
            return withdraw_status_format;
        }

        public void setActivity_balance(String activity_balance) {
            this.activity_balance = activity_balance;
        }

        public void setBalance_icon(String balance_icon) {
            this.balance_icon = balance_icon;
        }

        public void setBalance_name(String balance_name) {
            this.balance_name = balance_name;
        }

        public void setOverall_balanceshop(String overall_balanceshop) {
            this.overall_balanceshop = overall_balanceshop;
        }

        public void setShop_id(Integer shop_id) {
            this.shop_id = shop_id;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public void setWithdraw_amount(String withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public void setWithdraw_pay_type(String withdraw_pay_type) {
            this.withdraw_pay_type = withdraw_pay_type;
        }

        public void setWithdraw_status(String withdraw_status) {
            this.withdraw_status = withdraw_status;
        }

        public void setWithdraw_status_format(String withdraw_status_format) {
            this.withdraw_status_format = withdraw_status_format;
        }
    }
}
