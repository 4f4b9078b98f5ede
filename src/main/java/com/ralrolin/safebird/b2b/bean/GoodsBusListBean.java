/*
 * Holds the cart list as plain getters and setters: an outer wrapper around the rows, and each row
 * keeps every value, including price and quantity, as a string.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

/**
 * Cart rows (getGoodSBusList).
 */
public class GoodsBusListBean {

    /**
     * Null until setInfoList is called.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One cart row. ID (upper case) is the cart row id; SalePrice is a numeric string, OrderNum an integer string.
     */
    public static class InfoListBean {

        /**
         * ID is the cart row's own id and is separate from ProId, the product's id;
         * ShoppingBusBean.id carries this ID.
         */
        private String ID;
        private String ProId;
        private String ProName;
        private String ColorName;
        /**
         * Any total has to parse this first, and parsing a null or empty value throws.
         */
        private String SalePrice;
        /**
         * ShoppingBusBean keeps the count as an int, so moving a row there needs a parse, for
         * example "3" to 3; a non-numeric value makes Integer.parseInt throw.
         */
        private String OrderNum;
        private String ImgUrl;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getProId() {
            return ProId;
        }

        public void setProId(String ProId) {
            this.ProId = ProId;
        }

        public String getProName() {
            return ProName;
        }

        public void setProName(String ProName) {
            this.ProName = ProName;
        }

        public String getColorName() {
            return ColorName;
        }

        public void setColorName(String ColorName) {
            this.ColorName = ColorName;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String OrderNum) {
            this.OrderNum = OrderNum;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
