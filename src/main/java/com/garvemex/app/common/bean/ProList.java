/*
 * Holds one product entry as plain String fields, each reached through its own getter and setter
 * that store or return the value with no parsing, checks or defaults, so every field stays null
 * until set. Prices, limits and counts are kept as text, so any caller that compares or adds them
 * must parse them itself and handle null or non-numeric text. ProductListBean and ResultList carry
 * lists of this type, and nothing in it links one field to another.
 */
package com.garvemex.app.common.bean;

public class ProList {
    private String isvalid;
    private String pro_spe_price_id;
    private String pro_name;
    private String pro_detail;
    private String price;
    private String sort;
    private String shop_id;
    private String remarks;
    private String pro_image;
    private String pro_type_id;
    /**
     * discounts_price, show_price, pro_spe_price, silver_price and discount_card_price are
     * separate price fields; no accessor picks between them or falls back from one to another, so
     * a null in one is returned as null.
     */
    private String discounts_price;
    /**
     * max_num and max_buy_num carry the same meaning in their comments but are stored
     * independently; setting one leaves the other unchanged, so code must read the one its source
     * filled.
     */
    private String max_num;//限购数量
    private String seckill_pro_id;//秒杀专用商品id
    private String id;
    /**
     * purchased_num, already_buy_num and pro_purchased_num are likewise three independent counts,
     * and no setter updates the others.
     */
    private String purchased_num;//已购买数
    private String show_price;
    private String compress_image;
    private String pro_id;
    private String max_buy_num;//限购数量
    private String already_buy_num;//已购买数
    private String pro_type;//商品类型
    /**
     * Kept as text like isGroup below; no accessor turns it into a flag, so checks compare strings
     * and must treat null as its own case.
     */
    private String is_own_business;//是否自营
    /**
     * A String, not a boolean, so a check must compare text and treat null separately.
     */
    private String isGroup;//是否成团
    public String getPro_spe_price_id() {
        return pro_spe_price_id;
    }

    public void setPro_spe_price_id(String pro_spe_price_id) {
        this.pro_spe_price_id = pro_spe_price_id;
    }

    /**
     * The field this pair reads and writes is declared further down; Java fields can be used
     * anywhere in the class regardless of declaration order.
     */
    public String getPro_purchased_num() {
        return pro_purchased_num;
    }

    public void setPro_purchased_num(String pro_purchased_num) {
        this.pro_purchased_num = pro_purchased_num;
    }

    private String pro_purchased_num;//商品已购买数

    /**
     * pro_spe_price and pro_spe_price_id are set separately, and nothing checks that they agree.
     */
    private String pro_spe_price;//特价
    private String silver_price;
    private String discount_card_price;

    private String specialty_pro_id;//特产商品ID
    /**
     * specialty_pro_id, seckill_pro_id and group_buy_pro_id are separate identifiers, and no
     * setter clears the others, so an entry may carry more than one at once.
     */
    private String group_buy_pro_id;//团购商品ID

    public String getSpecialty_pro_id() {
        return specialty_pro_id;
    }

    public void setSpecialty_pro_id(String specialty_pro_id) {
        this.specialty_pro_id = specialty_pro_id;
    }

    public String getPro_spe_price() {
        return pro_spe_price;
    }

    public void setPro_spe_price(String pro_spe_price) {
        this.pro_spe_price = pro_spe_price;
    }

    public String getSilver_price() {
        return silver_price;
    }

    public void setSilver_price(String silver_price) {
        this.silver_price = silver_price;
    }

    public String getDiscount_card_price() {
        return discount_card_price;
    }

    public void setDiscount_card_price(String discount_card_price) {
        this.discount_card_price = discount_card_price;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getGroup_buy_pro_id() {
        return group_buy_pro_id;
    }

    public void setGroup_buy_pro_id(String group_buy_pro_id) {
        this.group_buy_pro_id = group_buy_pro_id;
    }

    public String getIs_own_business() {
        return is_own_business;
    }

    public void setIs_own_business(String is_own_business) {
        this.is_own_business = is_own_business;
    }

    public String getPro_type() {
        return pro_type;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getCompress_image() {
        return compress_image;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public void setCompress_image(String compress_image) {
        this.compress_image = compress_image;
    }

    public String getMax_buy_num() {
        return max_buy_num;
    }

    public void setMax_buy_num(String max_buy_num) {
        this.max_buy_num = max_buy_num;
    }

    public String getAlready_buy_num() {
        return already_buy_num;
    }

    public void setAlready_buy_num(String already_buy_num) {
        this.already_buy_num = already_buy_num;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }


    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getSeckill_pro_id() {
        return seckill_pro_id;
    }

    public void setSeckill_pro_id(String seckill_pro_id) {
        this.seckill_pro_id = seckill_pro_id;
    }

    public void setPro_image(String pro_image) {
        this.pro_image = pro_image;
    }

    public String getPro_image() {
        return pro_image;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public void setPro_type_id(String pro_type_id) {
        this.pro_type_id = pro_type_id;
    }

    public String getPro_type_id() {
        return pro_type_id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setDiscounts_price(String discounts_price) {
        this.discounts_price = discounts_price;
    }

    public String getDiscounts_price() {
        return discounts_price;
    }

    public void setPro_detail(String pro_detail) {
        this.pro_detail = pro_detail;
    }

    public String getPro_detail() {
        return pro_detail;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }



    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setPurchased_num(String purchased_num) {
        this.purchased_num = purchased_num;
    }

    public String getPurchased_num() {
        return purchased_num;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_name() {
        return pro_name;
    }

}
