/*
 * Groups an order with its shop records and an adjust-balance flag; with no SerializedName
 * present, under Gson's default naming each JSON key must equal the snake_case field name exactly.
 */
package com.branetor.txzkbsapp.bean;

/**
 * 订单详情
 */
public class OrderDetailItem {

    private BalanceShopInfoItem balanceshop_info;
    /**
     * Boolean wrapper: null when absent, so unboxing it to boolean throws NullPointerException.
     */
    private Boolean is_adjust_balance;
    /**
     * Nested object, null when absent.
     */
    private OrderDetailInfo order_info;
    private ShopInfoItem shop_info;

    public BalanceShopInfoItem getBalanceshop_info() {
        return balanceshop_info;
    }

    public Boolean getIs_adjust_balance() {
        return is_adjust_balance;
    }

    public OrderDetailInfo getOrder_info() {
        return order_info;
    }

    public ShopInfoItem getShop_info() {
        return shop_info;
    }

    public void setBalanceshop_info(BalanceShopInfoItem balanceshop_info) {
        this.balanceshop_info = balanceshop_info;
    }

    public void setIs_adjust_balance(Boolean is_adjust_balance) {
        this.is_adjust_balance = is_adjust_balance;
    }

    public void setOrder_info(OrderDetailInfo order_info) {
        this.order_info = order_info;
    }

    public void setShop_info(ShopInfoItem shop_info) {
        this.shop_info = shop_info;
    }
}
