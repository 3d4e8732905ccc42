/*
 * Holds the result of a payment-order request: an open_url string, a nested PaymentDTO with the
 * order's details, and an isEmptyData flag. The three are independent. Nothing here sets
 * isEmptyData from the other fields, so the code that fills the event decides when it counts as
 * empty. The class and its nested DTO are plain mutable holders with a getter and setter per field
 * and no validation.
 */
package com.branetor.txzkbsapp.event;

public class PayOrderEvent extends BaseEvent {

    private String open_url;
    private PaymentDTO payment;


    /**
     * Starts false. Under JavaBeans naming, the isEmptyData()/setEmptyData pair exposes this field
     * as a property called emptyData, not isEmptyData.
     */
    private boolean isEmptyData = false;

    public String getOpen_url() {
        return open_url;
    }

    public PaymentDTO getPayment() {
        return payment;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public void setPayment(PaymentDTO payment) {
        this.payment = payment;
    }

    /**
     * Static nested, so it can be created without a PayOrderEvent instance, and it holds no link
     * back to the enclosing event.
     */
    public static class PaymentDTO {

        /**
         * member_id and shop_id are Integer wrappers, not int. They stay null when never set, and
         * unboxing them into an int then throws NullPointerException.
         */
        private Integer member_id;
        private String order_type;
        private String pay_name;
        private String pay_objects;
        /**
         * The price is kept as text, so any arithmetic or comparison needs parsing first, and a
         * blank or malformed value fails only at that point.
         */
        private String pay_price;
        private String pay_type_code;
        private String payment_id;
        private Integer shop_id;
        private String status;

        public Integer getMember_id() {
            return member_id;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_objects() {
            return pay_objects;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getPay_type_code() {
            return pay_type_code;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public Integer getShop_id() {
            return shop_id;
        }

        public String getStatus() {
            return status;
        }

        public void setMember_id(Integer member_id) {
            this.member_id = member_id;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public void setPay_objects(String pay_objects) {
            this.pay_objects = pay_objects;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public void setPay_type_code(String pay_type_code) {
            this.pay_type_code = pay_type_code;
        }

        public void setPayment_id(String payment_id) {
            this.payment_id = payment_id;
        }

        public void setShop_id(Integer shop_id) {
            this.shop_id = shop_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
