/*
 * Plain data holder with six String fields, a list of image strings and a list of its own nested
 * ProInfoListBean entries. Each getter returns its field as stored, and each setter assigns with
 * no checks. Both lists are kept by reference, so a caller that changes a list after setting it
 * changes what this bean returns. Nothing is computed and no call order is required. Every value
 * is null until its setter runs.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

public class UploadExpressNumberBean {

    /**
     * All text fields start as null because there is no constructor. SerialNumber, OrderId and
     * ReturnType use lower-case setter parameters, while the rest use this. with matching names.
     */
    private String SerialNumber;
    private String AddrName;
    private String GetUserName;
    private String OrderId;
    private String ReturnType;
    private String Content;
    /**
     * Elements are plain strings, and neither the list nor its entries are checked for null or
     * empty values.
     */
    private List<String> ListImg;

    private List<ProInfoListBean> ProInfoList;

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getAddrName() {
        return AddrName;
    }

    /**
     * The parameter shadows the field, so this. is required. Removing it would leave the field
     * null.
     */
    public void setAddrName(String AddrName) {
        this.AddrName = AddrName;
    }

    public String getGetUserName() {
        return GetUserName;
    }

    public void setGetUserName(String GetUserName) {
        this.GetUserName = GetUserName;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getReturnType() {
        return ReturnType;
    }

    public void setReturnType(String returnType) {
        ReturnType = returnType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public List<String> getListImg() {
        return ListImg;
    }

    /**
     * The caller's list object is stored as-is, with no copy taken.
     */
    public void setListImg(List<String> listImg) {
        ListImg = listImg;
    }

    public List<ProInfoListBean> getProInfoList() {
        return ProInfoList;
    }

    public void setProInfoList(List<ProInfoListBean> ProInfoList) {
        this.ProInfoList = ProInfoList;
    }

    /**
     * Static nested type distinct from OnLinePayBean.ProInfoListBean despite the same simple name.
     * The two are not interchangeable, because ColorId and ProId differ in type.
     */
    public static class ProInfoListBean {
        private String ProductName;
        private String ColorName;
        private String SalePrice;
        private String ImgUrl;
        private String OrderNum;
        /**
         * ColorId and ProId are declared as Object, so they can hold any value, including a
         * number, a string or null. Code reading them must check or convert the type before use.
         */
        private Object ColorId;
        private Object ProId;

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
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

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String OrderNum) {
            this.OrderNum = OrderNum;
        }

        public Object getColorId() {
            return ColorId;
        }

        public void setColorId(Object ColorId) {
            this.ColorId = ColorId;
        }

        public Object getProId() {
            return ProId;
        }

        public void setProId(Object ProId) {
            this.ProId = ProId;
        }
    }
}
