package com.ralrolin.safebird.b2b.bean;

/**
 * EventBus event posted with ShopBusDialogBean when a spec is picked: the spec, its price, its
 * ColorId and its image.
 */
public class ShopBusDialogBean2 {

    private final String proColor;
    private final String salePrice;
    private final String colorId;
    private final String imgUrl;

    /**
     * Four strings in a fixed order: spec, price, ColorId, image. Swapping two still compiles,
     * because all are Strings.
     */
    public ShopBusDialogBean2(String proColor, String salePrice, String colorId, String imgUrl) {
        this.proColor = proColor;
        this.salePrice = salePrice;
        this.colorId = colorId;
        this.imgUrl = imgUrl;
    }

    public String getProColor() {
        return proColor;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getColorId() {
        return colorId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
