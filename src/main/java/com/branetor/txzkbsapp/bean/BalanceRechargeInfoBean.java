/*
 * Carries the data for a balance recharge view: a list of per-shop balance entries and one summary
 * of the user's balances. Both parts, and every field inside them, start as null and are filled
 * only through the setters, so readers must expect null for anything not set. Amounts are kept as
 * strings, so any sum or comparison needs parsing first, while the two numeric shop-entry fields
 * are boxed Integers. Both nested classes are static and can be built on their own.
 */
package com.branetor.txzkbsapp.bean;

import java.util.List;

public class BalanceRechargeInfoBean {
    /**
     * One entry per shop balance. It stays null until setBalanceshop_list is called, so loops
     * should check it before iterating.
     */
    private List<BalanceshopListDTO> balanceshop_list;
    private UserInfoDTO user_info;
    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public List<BalanceshopListDTO> getBalanceshop_list() {
        return balanceshop_list;
    }

    /**
     * User-level balance figures, kept apart from the per-shop entries in the list.
     */
    public UserInfoDTO getUser_info() {
        return user_info;
    }

    public void setBalanceshop_list(List<BalanceshopListDTO> balanceshop_list) {
        this.balanceshop_list = balanceshop_list;
    }

    public void setUser_info(UserInfoDTO user_info) {
        this.user_info = user_info;
    }

    /**
     * One shop's balance entry: display name and icon, amounts, and withdrawal details with a raw
     * status beside its formatted text.
     */
    public static class BalanceshopListDTO {
        private String activity_balance;
        private String balance_icon;
        private String balance_name;
        private String overall_balanceshop;
        /**
         * Boxed Integer, so an unset value is null and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer set_uers_type;
        private Integer shop_id;
        /**
         * Amounts are strings as stored, so parse them, for example with BigDecimal, before adding
         * or comparing; plain text ordering puts "10.00" before "9.50".
         */
        private String total_balance;
        private String withdraw_amount;
        private String withdraw_pay_type;
        private String withdraw_status;
        /**
         * Display text paired with withdraw_status; the two are stored separately and nothing here
         * keeps them in step.
         */
        private String withdraw_status_format;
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

        public Integer getSet_uers_type() {
            return set_uers_type;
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

        public void setSet_uers_type(Integer set_uers_type) {
            this.set_uers_type = set_uers_type;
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

    /**
     * The user's balances by source and the member id for display, all held as strings.
     */
    public static class UserInfoDTO {
        private String activity_balance;
        private String overall_balance;
        private String platform_balance;
        private String shop_balance;
        private String show_member_id;
        private String withdrawal_balance;
        public String getActivity_balance() {
            return activity_balance;
        }

        public String getOverall_balance() {
            return overall_balance;
        }

        public String getPlatform_balance() {
            return platform_balance;
        }

        public String getShop_balance() {
            return shop_balance;
        }

        public String getShow_member_id() {
            return show_member_id;
        }

        public String getWithdrawal_balance() {
            return withdrawal_balance;
        }

        public void setActivity_balance(String activity_balance) {
            this.activity_balance = activity_balance;
        }

        public void setOverall_balance(String overall_balance) {
            this.overall_balance = overall_balance;
        }

        public void setPlatform_balance(String platform_balance) {
            this.platform_balance = platform_balance;
        }

        public void setShop_balance(String shop_balance) {
            this.shop_balance = shop_balance;
        }

        public void setShow_member_id(String show_member_id) {
            this.show_member_id = show_member_id;
        }

        public void setWithdrawal_balance(String withdrawal_balance) {
            this.withdrawal_balance = withdrawal_balance;
        }
    }
}
