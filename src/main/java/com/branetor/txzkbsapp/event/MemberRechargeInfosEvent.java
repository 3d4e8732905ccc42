/*
 * Holds one record of amounts and identifiers plus a local empty flag, on top of BaseEvent. The
 * record is a single nested BalanceInfoDTO rather than a list, and it is a different type from
 * GetBalanceInfoEvent.BalanceInfoDTO despite the same simple name, so imports and references must
 * name the enclosing class. All accessors pass values through unchanged.
 */
package com.branetor.txzkbsapp.event;

//会员充值记录列表接口
public class MemberRechargeInfosEvent extends BaseEvent {

    private BalanceInfoDTO balance_info;
    /**
     * False on creation and changed only by setEmptyData; balance_info keeps whatever was set,
     * whichever way the flag is set.
     */
    private boolean isEmptyData = false;

    public BalanceInfoDTO getBalance_info() {
        return balance_info;
    }

    /**
     * Reports only the local flag; it does not check whether balance_info is null.
     */
    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setBalance_info(BalanceInfoDTO balance_info) {
        this.balance_info = balance_info;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    /**
     * after_balance and change_amount are Strings, so computing with them needs a parse first, for
     * example new BigDecimal(getChange_amount()), which throws on null or non-numeric text.
     */
    public static class BalanceInfoDTO {
        /**
         * The id fields are boxed Integers and read null until set; unboxing an unset one throws
         * NullPointerException.
         */
        private Integer admin_id;
        private String after_balance;
        private String change_amount;
        /**
         * consume_type and consume_type_format are independent Strings; nothing here derives one
         * from the other.
         */
        private String consume_type;
        private String consume_type_format;
        private String created_at;
        private String describe;
        private Integer id;
        private Integer member_id;
        private Integer seller_id;
        private Integer shop_id;
        /**
         * show_member_id and show_shop_id are Strings stored apart from the Integer member_id and
         * shop_id; setting one pair leaves the other unchanged.
         */
        private String show_member_id;
        private String show_shop_id;
        private String title;
        private String updated_at;
        private String username;

        public Integer getAdmin_id() {
            return admin_id;
        }

        public String getAfter_balance() {
            return after_balance;
        }

        public String getChange_amount() {
            return change_amount;
        }

        public String getConsume_type() {
            return consume_type;
        }

        public String getConsume_type_format() {
            return consume_type_format;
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

        public Integer getMember_id() {
            return member_id;
        }

        public Integer getSeller_id() {
            return seller_id;
        }

        public Integer getShop_id() {
            return shop_id;
        }

        public String getShow_member_id() {
            return show_member_id;
        }

        public String getShow_shop_id() {
            return show_shop_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUsername() {
            return username;
        }

        public void setAdmin_id(Integer admin_id) {
            this.admin_id = admin_id;
        }

        public void setAfter_balance(String after_balance) {
            this.after_balance = after_balance;
        }

        public void setChange_amount(String change_amount) {
            this.change_amount = change_amount;
        }

        public void setConsume_type(String consume_type) {
            this.consume_type = consume_type;
        }

        public void setConsume_type_format(String consume_type_format) {
            this.consume_type_format = consume_type_format;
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

        public void setMember_id(Integer member_id) {
            this.member_id = member_id;
        }

        public void setSeller_id(Integer seller_id) {
            this.seller_id = seller_id;
        }

        public void setShop_id(Integer shop_id) {
            this.shop_id = shop_id;
        }

        public void setShow_member_id(String show_member_id) {
            this.show_member_id = show_member_id;
        }

        public void setShow_shop_id(String show_shop_id) {
            this.show_shop_id = show_shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
