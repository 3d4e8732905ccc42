/*
 * Groups a list of per-shop entries and one user summary, each a nested static DTO, with an
 * isEmptyData flag on top of BaseEvent. Both DTOs are plain holders whose setters store values
 * unchanged. Amounts are kept as strings, so callers must parse them before doing arithmetic.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

public class BalanceRechargeInfoEvent extends BaseEvent {

    /**
     * Null until setShop_list is called. The getter hands back the stored list object itself, so
     * changes made through it show up here.
     */
    private List<ShopListDTO> shop_list;
    private UserInfoDTO user_info;
    /**
     * Starts false and is independent of the data fields. Setting shop_list to an empty list does
     * not flip it; only setEmptyData does.
     */
    private boolean isEmptyData = false;

    public List<ShopListDTO> getShop_list() {
        return shop_list;
    }

    public UserInfoDTO getUser_info() {
        return user_info;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setShop_list(List<ShopListDTO> shop_list) {
        this.shop_list = shop_list;
    }

    public void setUser_info(UserInfoDTO user_info) {
        this.user_info = user_info;
    }

    /**
     * One shop row: logo and name as text, a boxed shop_id that may be null, and activity_balance
     * as a string.
     */
    public static class ShopListDTO {

        private String activity_balance;
        private String logo;
        private Integer shop_id;
        private String shop_name;

        public String getActivity_balance() {
            return activity_balance;
        }

        public String getLogo() {
            return logo;
        }

        public Integer getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setActivity_balance(String activity_balance) {
            this.activity_balance = activity_balance;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setShop_id(Integer shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }
    }

    /**
     * Balances are Strings here, while UserInfoItem keeps the same-named balances as double.
     * Moving values between the two needs conversion, e.g. "12.50" through Double.parseDouble.
     */
    public static class UserInfoDTO {

        private String overall_balance;
        private String shop_balance;
        private String platform_balance;
        private String show_member_id;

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
    }
}
