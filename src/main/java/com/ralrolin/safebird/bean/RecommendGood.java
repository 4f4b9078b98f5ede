/*
 * Holds a list of product entries as a plain mutable bean; nothing is validated, and every
 * accessor returns exactly what was last set.
 */
package com.ralrolin.safebird.bean;

import java.util.List;

/**
 * Recommended goods on the home page (goodsList).
 */
public class RecommendGood {

    /**
     * Null until setInfoList is called, since no default empty list is created.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getInfoList.
     */
    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One product: id, name, price text and image address.
     */
    public static class InfoListBean {

        private String ProId;
        private String ProName;
        /**
         * Kept as text, so no numeric parsing or rounding happens here.
         */
        private String SalePrice;
        private String ImgUrl;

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

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
