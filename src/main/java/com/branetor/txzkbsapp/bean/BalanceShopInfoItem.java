/*
 * Describes one shop balance record: the applicant, its check and auth status, the ids of the
 * related member, seller, shop and user type, and several amounts. Every field starts as null and
 * is set only through its setter, with no constructor logic or validation. Times come in two
 * forms: apply_time is an Integer, while created_at and updated_at are strings, so they cannot be
 * compared without converting one side.
 */
package com.branetor.txzkbsapp.bean;

public class BalanceShopInfoItem {
    private String activity_balance;
    private String applicant_mobile;
    private String applicant_name;
    /**
     * Integer, so it is null when unset, and reading it into an int without a check throws
     * NullPointerException.
     */
    private Integer apply_time;
    /**
     * Status values are plain strings; nothing here limits them to a fixed set.
     */
    private String check_status;
    private String created_at;
    private String discountcard_maxprice;
    /**
     * Record id. The other Integer ids sit beside it, and all follow the same null-when-unset
     * rule.
     */
    private Integer id;
    /**
     * Together with applicant_name and applicant_mobile, this holds personal details. The class
     * has no toString, so printing an instance shows only the default class name and hash.
     */
    private String identity_number;
    /**
     * A string rather than a Boolean, so checks must compare text.
     */
    private String is_auth;
    private Integer member_id;
    /**
     * Amount strings such as this one and activity_balance need parsing before any arithmetic.
     */
    private String overall_balanceshop;
    private Integer seller_id;
    private Integer shop_id;
    private String title;
    private String updated_at;
    private Integer user_type_id;
    public String getActivity_balance() {
        return activity_balance;
    }

    public String getApplicant_mobile() {
        return applicant_mobile;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public Integer getApply_time() {
        return apply_time;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDiscountcard_maxprice() {
        return discountcard_maxprice;
    }

    public Integer getId() {
        return id;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public Integer getMember_id() {
        return member_id;
    }

    public String getOverall_balanceshop() {
        return overall_balanceshop;
    }

    public Integer getSeller_id() {
        return seller_id;
    }

    public Integer getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Integer getUser_type_id() {
        return user_type_id;
    }

    public void setActivity_balance(String activity_balance) {
        this.activity_balance = activity_balance;
    }

    public void setApplicant_mobile(String applicant_mobile) {
        this.applicant_mobile = applicant_mobile;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public void setApply_time(Integer apply_time) {
        this.apply_time = apply_time;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDiscountcard_maxprice(String discountcard_maxprice) {
        this.discountcard_maxprice = discountcard_maxprice;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public void setMember_id(Integer member_id) {
        this.member_id = member_id;
    }

    public void setOverall_balanceshop(String overall_balanceshop) {
        this.overall_balanceshop = overall_balanceshop;
    }

    public void setSeller_id(Integer seller_id) {
        this.seller_id = seller_id;
    }

    public void setShop_id(Integer shop_id) {
        this.shop_id = shop_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_type_id(Integer user_type_id) {
        this.user_type_id = user_type_id;
    }
}
