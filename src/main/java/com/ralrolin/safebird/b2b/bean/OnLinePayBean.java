/*
 * Plain data holder with eighteen String fields and a list of nested ProInfoListBean entries, each
 * read and written through a getter/setter pair. Every getter returns its field exactly as stored,
 * and every setter assigns without checks, so null, empty or malformed text passes straight
 * through. Any parsing or validation is left to callers. No method depends on another, and no call
 * order is required.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

public class OnLinePayBean {

    /**
     * Every field starts as null and stays null until its setter runs, because there is no
     * constructor or default value.
     */
    private String ReturnStatus;
    private String InvoiceType;
    private String Status;
    private String SendDate;
    private String InvoiceName;
    private String IsComment;
    /**
     * TotalNum and TotalMoney are held as text, like the date fields, so a caller that needs a
     * number or a date has to parse it and handle a null or non-numeric value itself.
     */
    private String TotalNum;
    private String SerialNumber;
    private String PayTypeId;
    private String AddrName;
    private String CreateDate;
    private String IsGetInvoice;
    private String TotalMoney;
    private String InvoiceUrl;
    private String GetUserName;
    private String ResureDate;
    private String InvoiceId;
    private String OrderId;

    /**
     * Holds whatever list reference was last set, or null. Callers iterating it should expect null
     * when the value was never set.
     */
    private List<ProInfoListBean> ProInfoList;

    public String getReturnStatus() {
        return ReturnStatus;
    }

    /**
     * The parameter is lower-case, unlike the capitalised field, so the unqualified assignment
     * reaches the field without needing this.
     */
    public void setReturnStatus(String returnStatus) {
        ReturnStatus = returnStatus;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        InvoiceType = invoiceType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSendDate() {
        return SendDate;
    }

    public void setSendDate(String sendDate) {
        SendDate = sendDate;
    }

    public String getInvoiceName() {
        return InvoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        InvoiceName = invoiceName;
    }

    public String getIsComment() {
        return IsComment;
    }

    public void setIsComment(String isComment) {
        IsComment = isComment;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(String totalNum) {
        TotalNum = totalNum;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        PayTypeId = payTypeId;
    }

    public String getAddrName() {
        return AddrName;
    }

    public void setAddrName(String addrName) {
        AddrName = addrName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getIsGetInvoice() {
        return IsGetInvoice;
    }

    public void setIsGetInvoice(String isGetInvoice) {
        IsGetInvoice = isGetInvoice;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getInvoiceUrl() {
        return InvoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        InvoiceUrl = invoiceUrl;
    }

    /**
     * The doubled "Get" comes from the field name GetUserName plus the getter prefix. Renaming the
     * field or the method changes the derived property name.
     */
    public String getGetUserName() {
        return GetUserName;
    }

    public void setGetUserName(String getUserName) {
        GetUserName = getUserName;
    }

    public String getResureDate() {
        return ResureDate;
    }

    public void setResureDate(String resureDate) {
        ResureDate = resureDate;
    }

    public String getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        InvoiceId = invoiceId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public List<ProInfoListBean> getProInfoList() {
        return ProInfoList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * through getProInfoList.
     */
    public void setProInfoList(List<ProInfoListBean> proInfoList) {
        ProInfoList = proInfoList;
    }

    /**
     * Static, so it can be created without an OnLinePayBean instance. It has the same simple name
     * as UploadExpressNumberBean.ProInfoListBean but is a different type, and here ColorId and
     * ProId are Strings, so an instance of one cannot be put in the other's list.
     */
    public static class ProInfoListBean {
        private String ProductName;
        private String ColorName;
        private String SalePrice;
        private String ImgUrl;
        private String OrderNum;
        private String ColorId;
        private String ProId;

        public String getProductName() {
            return ProductName;
        }

        /**
         * The parameter has the same name as the field, so the this. qualifier is what makes the
         * assignment reach the field. Without it the parameter would be assigned to itself and the
         * field would stay null.
         */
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

        public String getColorId() {
            return ColorId;
        }

        public void setColorId(String ColorId) {
            this.ColorId = ColorId;
        }

        public String getProId() {
            return ProId;
        }

        public void setProId(String ProId) {
            this.ProId = ProId;
        }
    }
}
