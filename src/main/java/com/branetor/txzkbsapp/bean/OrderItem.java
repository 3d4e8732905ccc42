/*
 * Holds one order's fields under snake_case names that, with nothing annotated, must match the
 * JSON keys exactly under Gson's default naming. It covers much of what OrderDetailInfo does, but
 * uses wrapper types throughout, so any absent number is null rather than 0, and it carries name
 * and show_status text instead of Format fields. Amounts stay as strings, and nothing is computed
 * or checked.
 */
package com.branetor.txzkbsapp.bean;

/**
 * 订单列表项
 */
public class OrderItem {

    private String created_at;
    private String device_consume_use;
    /**
     * Integer, not int: a missing key leaves null, and comparing it with == against an int literal
     * unboxes it and throws.
     */
    private Integer hide_to_pay;
    /**
     * Long here, while OrderDetailInfo keeps id as an int; converting between the two must guard
     * against null and against values past the int range.
     */
    private Long id;
    private Long member_id;
    private String order_desc;
    private String order_icon;
    private String order_no;
    private String order_type;
    private String order_type_name;
    /**
     * pay_price, payed_fee and total_fee are strings, so ordering or summing them as text goes
     * wrong: compared as strings, "10.00" sorts before "9.00". Parse them first.
     */
    private String pay_price;
    private String pay_status;
    /**
     * Long wrapper: null when absent, unlike the detail class's long, which reads 0.
     */
    private Long pay_time;
    private String pay_type_code;
    private String pay_type_code_name;
    private String payed_fee;
    private String platform;
    /**
     * Integer shop id; null-check it before unboxing.
     */
    private Integer shop_id;
    /**
     * Display status kept beside the raw status; neither is derived from the other here.
     */
    private String show_status;
    private String status;
    private String title;
    private String total_fee;
    private String updated_at;

    public String getCreated_at() {
        return created_at;
    }

    public String getDevice_consume_use() {
        return device_consume_use;
    }

    public Integer getHide_to_pay() {
        return hide_to_pay;
    }

    /**
     * Returns the wrapper itself, possibly null; callers needing a primitive must check first.
     */
    public Long getId() {
        return id;
    }

    public Long getMember_id() {
        return member_id;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public String getOrder_icon() {
        return order_icon;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getPay_status() {
        return pay_status;
    }

    public Long getPay_time() {
        return pay_time;
    }

    public String getPay_type_code() {
        return pay_type_code;
    }

    public String getPay_type_code_name() {
        return pay_type_code_name;
    }

    public String getPayed_fee() {
        return payed_fee;
    }

    public String getPlatform() {
        return platform;
    }

    public Integer getShop_id() {
        return shop_id;
    }

    public String getShow_status() {
        return show_status;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Setters store the value unchanged, null included, with no range or format checks.
     */
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDevice_consume_use(String device_consume_use) {
        this.device_consume_use = device_consume_use;
    }

    public void setHide_to_pay(Integer hide_to_pay) {
        this.hide_to_pay = hide_to_pay;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMember_id(Long member_id) {
        this.member_id = member_id;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public void setOrder_icon(String order_icon) {
        this.order_icon = order_icon;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * Accepts null, which clears the time rather than setting 0.
     */
    public void setPay_time(Long pay_time) {
        this.pay_time = pay_time;
    }

    public void setPay_type_code(String pay_type_code) {
        this.pay_type_code = pay_type_code;
    }

    public void setPay_type_code_name(String pay_type_code_name) {
        this.pay_type_code_name = pay_type_code_name;
    }

    public void setPayed_fee(String payed_fee) {
        this.payed_fee = payed_fee;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShop_id(Integer shop_id) {
        this.shop_id = shop_id;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
