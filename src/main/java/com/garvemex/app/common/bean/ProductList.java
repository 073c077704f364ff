/*
 * Holds one product entry as String fields with plain getters and setters, every field null until
 * set and returned exactly as stored. It shares field names with ProList but has no seckill,
 * group-buy, purchase-limit or type fields, and it neither extends nor converts to ProList, so a
 * change to one class's fields does not carry over to the other. Values such as prices and counts
 * are text; callers parse them and must handle null.
 */
package com.garvemex.app.common.bean;

public class ProductList {
    private String isvalid;
    /**
     * Only the identifier is kept here; this class has no pro_spe_price value field.
     */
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
     * discounts_price, show_price, silver_price and discount_card_price are independent; no
     * accessor derives one from another or falls back when one is null.
     */
    private String discounts_price;
    private String id;
    /**
     * A String, so a count like "12" must be parsed before any arithmetic, and Integer.parseInt at
     * the caller throws on empty or non-numeric text.
     */
    private String purchased_num;
    private String show_price;
    /**
     * compress_image and pro_image are stored separately; setting one does not fill the other.
     */
    private String compress_image;

    private String silver_price;
    private String discount_card_price;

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

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getCompress_image() {
        return compress_image;
    }

    public void setCompress_image(String compress_image) {
        this.compress_image = compress_image;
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

    public void setPro_spe_price_id(String pro_spe_price_id) {
        this.pro_spe_price_id = pro_spe_price_id;
    }

    public String getPro_spe_price_id() {
        return pro_spe_price_id;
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
