/*
 * Bundles one order record with a list of payment-option records and a local empty flag.
 * OrderInfoDTO holds order identity and price fields, mostly as Strings; PayListDTO describes one
 * payment option and adds a selection flag that no other member reads or writes. Both records have
 * a String pay_type_code, so an option can be matched to the order with equals. Accessors store
 * and return references as given, with no validation or copying.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

//充值金额选择提交订单后，返回给手机端订单的相关数据信息，用于手机端去调起相应的支付通道
public class MakeOrderInfoEvent extends BaseEvent{

    private OrderInfoDTO order_info;
    /**
     * Stored and returned as the same List reference, so calling setSelectedPay on an element from
     * getPay_list() changes the element held here; the list is null until setPay_list runs.
     */
    private List<PayListDTO> pay_list;
    /**
     * Starts false and changes only through setEmptyData; it does not clear order_info or
     * pay_list.
     */
    private boolean isEmptyData = false;

    public OrderInfoDTO getOrder_info() {
        return order_info;
    }

    public List<PayListDTO> getPay_list() {
        return pay_list;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setOrder_info(OrderInfoDTO order_info) {
        this.order_info = order_info;
    }

    public void setPay_list(List<PayListDTO> pay_list) {
        this.pay_list = pay_list;
    }

    /**
     * Order record. Only id and member_id are Integers; pay_price and total_fee are Strings, so
     * arithmetic needs a parse that throws NumberFormatException on non-numeric text. shop_id is a
     * String here but an Integer in PayListDTO, so comparing them needs a conversion such as
     * String.valueOf(option.getShop_id()).equals(order.getShop_id()).
     */
    public static class OrderInfoDTO {
        private String created_at;
        private String device_consume_use;
        private Integer id;
        private Integer member_id;
        private String order_desc;
        private String order_no;
        private String order_type;
        private String pay_price;
        private String pay_status;
        /**
         * Matched against PayListDTO.pay_type_code by String equality; both are null until set,
         * and a.equals(b) throws when a is null, so call it on a side known to be non-null.
         */
        private String pay_type_code;
        private String platform;
        private String shop_id;
        private String title;
        private String total_fee;
        private String updated_at;

        public String getCreated_at() {
            return created_at;
        }

        public String getDevice_consume_use() {
            return device_consume_use;
        }

        public Integer getId() {
            return id;
        }

        public Integer getMember_id() {
            return member_id;
        }

        public String getOrder_desc() {
            return order_desc;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getPay_type_code() {
            return pay_type_code;
        }

        public String getPlatform() {
            return platform;
        }

        public String getShop_id() {
            return shop_id;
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

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDevice_consume_use(String device_consume_use) {
            this.device_consume_use = device_consume_use;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMember_id(Integer member_id) {
            this.member_id = member_id;
        }

        public void setOrder_desc(String order_desc) {
            this.order_desc = order_desc;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_type_code(String pay_type_code) {
            this.pay_type_code = pay_type_code;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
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

    /**
     * One payment option. The selected field is a String and isSelectedPay is a separate boolean,
     * so setting one never updates the other, and code that marks a choice must decide which of
     * the two it reads.
     */
    public static class PayListDTO {
        private String account;
        private String auto_submit;
        private String company;
        private String created_at;
        private String describe;
        private Integer id;
        private String mobile;
        private String pay_icon;
        private String pay_name;
        private String pay_type_code;
        /**
         * Kept as a raw String; nothing here maps it to isSelectedPay.
         */
        private String selected;
        private Integer shop_id;
        /**
         * Stored as given and never used for ordering here; being a boxed Integer it can be null,
         * which makes a sort with Comparator.comparing(PayListDTO::getSort) throw unless nulls are
         * handled.
         */
        private Integer sort;
        private String status;
        private String updated_at;
        private String use_platform;
        private String username;
        /**
         * Local selection state, false on every new record; a single-choice picker has to clear it
         * on the previously chosen option itself, since nothing here keeps at most one option
         * true.
         */
        private boolean isSelectedPay = false;//用于存储选中的支付方式

        public String getAccount() {
            return account;
        }

        public String getAuto_submit() {
            return auto_submit;
        }

        public String getCompany() {
            return company;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDescribe() {
            return describe;
        }

        public Integer getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPay_icon() {
            return pay_icon;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_type_code() {
            return pay_type_code;
        }

        public String getSelected() {
            return selected;
        }

        public Integer getShop_id() {
            return shop_id;
        }

        public Integer getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUse_platform() {
            return use_platform;
        }

        public String getUsername() {
            return username;
        }

        public boolean isSelectedPay() {
            return isSelectedPay;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAuto_submit(String auto_submit) {
            this.auto_submit = auto_submit;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPay_icon(String pay_icon) {
            this.pay_icon = pay_icon;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public void setPay_type_code(String pay_type_code) {
            this.pay_type_code = pay_type_code;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        /**
         * Only writer of isSelectedPay; it changes this record alone, not the other records in
         * pay_list.
         */
        public void setSelectedPay(boolean selectedPay) {
            isSelectedPay = selectedPay;
        }

        public void setShop_id(Integer shop_id) {
            this.shop_id = shop_id;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUse_platform(String use_platform) {
            this.use_platform = use_platform;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
