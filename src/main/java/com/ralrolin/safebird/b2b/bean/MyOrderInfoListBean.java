/*
 * Stores an int TotalRecords and a list of InfoListBean items, each item holding String fields and
 * a list of ProInfoListBean items. Methods are getters and setters with no checks; TotalRecords
 * defaults to 0 and every reference field to null. Flag-like and numeric fields such as IsComment,
 * Status, TotalNum and TotalMoney are Strings, so their meaning and parsing are left to callers.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

public class MyOrderInfoListBean {

    /**
     * Not derived from InfoList; a value of 40 alongside a list of 10 items is accepted as is.
     */
    private int TotalRecords;
    private List<InfoListBean> InfoList;

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int TotalRecords) {
        this.TotalRecords = TotalRecords;
    }

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    public static class InfoListBean {

        private String ReturnDateTime;
        private String ReturnStatus;
        /**
         * IsGetInvoice and IsComment are Strings rather than booleans, so tests against them need
         * equals, since == on Strings compares identity.
         */
        private String IsGetInvoice;
        private String InvoiceType;
        private String IsComment;
        private String Id;
        private String CreateDate;
        private String Status;
        /**
         * TotalNum and TotalMoney are stored as given; no code here sums OrderNum or SalePrice
         * across ProInfoList, so the figures can disagree with the items.
         */
        private String TotalNum;
        private String TotalMoney;
        private List<ProInfoListBean> ProInfoList;

        public String getReturnDateTime() {
            return ReturnDateTime;
        }

        public void setReturnDateTime(String ReturnDateTime) {
            this.ReturnDateTime = ReturnDateTime;
        }

        public String getReturnStatus() {
            return ReturnStatus;
        }

        public void setReturnStatus(String ReturnStatus) {
            this.ReturnStatus = ReturnStatus;
        }

        public String getIsGetInvoice() {
            return IsGetInvoice;
        }

        public void setIsGetInvoice(String IsGetInvoice) {
            this.IsGetInvoice = IsGetInvoice;
        }

        public String getInvoiceType() {
            return InvoiceType;
        }

        public void setInvoiceType(String InvoiceType) {
            this.InvoiceType = InvoiceType;
        }

        public String getIsComment() {
            return IsComment;
        }

        public void setIsComment(String IsComment) {
            this.IsComment = IsComment;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getTotalNum() {
            return TotalNum;
        }

        public void setTotalNum(String TotalNum) {
            this.TotalNum = TotalNum;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(String TotalMoney) {
            this.TotalMoney = TotalMoney;
        }

        public List<ProInfoListBean> getProInfoList() {
            return ProInfoList;
        }

        public void setProInfoList(List<ProInfoListBean> ProInfoList) {
            this.ProInfoList = ProInfoList;
        }

        /**
         * Holds ProId and ColorId as Strings beside display fields; SalePrice and OrderNum are
         * Strings too, so any arithmetic on them starts with a parse by the caller.
         */
        public static class ProInfoListBean {

            private String ProductName;
            private String ColorName;
            private String SalePrice;
            private String ImgUrl;
            private String OrderNum;
            private String ProId;
            private String ColorId;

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

            public String getProId() {
                return ProId;
            }

            public void setProId(String ProId) {
                this.ProId = ProId;
            }

            public String getColorId() {
                return ColorId;
            }

            public void setColorId(String ColorId) {
                this.ColorId = ColorId;
            }
        }
    }
}
