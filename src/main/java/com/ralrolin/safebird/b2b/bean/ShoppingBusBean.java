package com.ralrolin.safebird.b2b.bean;

import java.io.Serializable;

/**
 * One cart row (or the one product of a "buy now"), handed to the order screen in the
 * Serializable "payList" extra.
 */
public class ShoppingBusBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps the class compatible when compatible fields are added. Change
     * it only for changes that break reading.
     */
    private static final long serialVersionUID = 1L;

    /** Cart row ID (GoodsBusList ID). */
    private String id;
    private String shoppingName;
    /** The chosen spec (colour). */
    private String attribute;
    /** Unit price as the server sends it. */
    private String price;
    private String imageUrl;
    /**
     * count is an int, unlike the OrderNum string in GoodsBusListBean, so that string must be
     * parsed when a row is built.
     */
    private int count;
    /** Whether the row is ticked for checkout. */
    private boolean choosed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShoppingName() {
        return shoppingName;
    }

    public void setShoppingName(String shoppingName) {
        this.shoppingName = shoppingName;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
