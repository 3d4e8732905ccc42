/*
 * Groups a SymptomDTO of eleven string slots and a ShopAccendantDTO holding one staff record with
 * an isEmptyData flag, on top of BaseEvent. The outer getters and setters hand over the nested
 * objects by reference, so editing a returned DTO changes what this event holds. Neither DTO
 * checks or converts input: ids are boxed and may be null, while times and is_show stay as text.
 */
package com.branetor.txzkbsapp.event;

public class FixAccendantEvent extends BaseEvent {

    /**
     * Null until setSymptom runs, so callers must check it before reading any k field.
     */
    private SymptomDTO symptom;
    private ShopAccendantDTO shop_accendant;
    /**
     * Starts false and changes only through setEmptyData, never because the DTO fields are null.
     */
    private boolean isEmptyData = false;

    public ShopAccendantDTO getShop_accendant() {
        return shop_accendant;
    }

    public SymptomDTO getSymptom() {
        return symptom;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setShop_accendant(ShopAccendantDTO shop_accendant) {
        this.shop_accendant = shop_accendant;
    }

    public void setSymptom(SymptomDTO symptom) {
        this.symptom = symptom;
    }

    /**
     * The slots k1 to k10 plus k99 are separate nullable strings. There is no k11 to k98 and no
     * map or loop over them, so adding a slot means a new field with its own getter and setter.
     */
    public static class SymptomDTO {

        private String k1;
        private String k10;
        private String k2;
        private String k3;
        private String k4;
        private String k5;
        private String k6;
        private String k7;
        private String k8;
        private String k9;
        private String k99;

        public String getK1() {
            return k1;
        }

        public String getK10() {
            return k10;
        }

        public String getK2() {
            return k2;
        }

        public String getK3() {
            return k3;
        }

        public String getK4() {
            return k4;
        }

        public String getK5() {
            return k5;
        }

        public String getK6() {
            return k6;
        }

        public String getK7() {
            return k7;
        }

        public String getK8() {
            return k8;
        }

        public String getK9() {
            return k9;
        }

        public String getK99() {
            return k99;
        }

        public void setK1(String k1) {
            this.k1 = k1;
        }

        public void setK10(String k10) {
            this.k10 = k10;
        }

        public void setK2(String k2) {
            this.k2 = k2;
        }

        public void setK3(String k3) {
            this.k3 = k3;
        }

        public void setK4(String k4) {
            this.k4 = k4;
        }

        public void setK5(String k5) {
            this.k5 = k5;
        }

        public void setK6(String k6) {
            this.k6 = k6;
        }

        public void setK7(String k7) {
            this.k7 = k7;
        }

        public void setK8(String k8) {
            this.k8 = k8;
        }

        public void setK9(String k9) {
            this.k9 = k9;
        }

        public void setK99(String k99) {
            this.k99 = k99;
        }
    }

    /**
     * One staff record: numeric ids as boxed Integers that are null when absent, name and mobile
     * as text, and is_show as a String rather than a boolean, so it must be compared as text.
     */
    public static class ShopAccendantDTO {

        /**
         * id, shop_id and seller_id are three separate values; nothing here checks shop_id or
         * seller_id against any other object.
         */
        private Integer id;
        private Integer shop_id;
        private Integer seller_id;
        private String accendant_name;
        private String mobile;
        /**
         * Kept as text, so compare it with equals, since == on Strings checks identity.
         */
        private String is_show;
        /**
         * Timestamps are raw strings with no parsing, and no order between created_at and
         * updated_at is enforced.
         */
        private String created_at;
        private String updated_at;

        public String getAccendant_name() {
            return accendant_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Integer getId() {
            return id;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getMobile() {
            return mobile;
        }

        public Integer getSeller_id() {
            return seller_id;
        }

        public Integer getShop_id() {
            return shop_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAccendant_name(String accendant_name) {
            this.accendant_name = accendant_name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSeller_id(Integer seller_id) {
            this.seller_id = seller_id;
        }

        public void setShop_id(Integer shop_id) {
            this.shop_id = shop_id;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
