package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Account transaction list (getBusinessList). Items go through an Intent extra, so they are Serializable.
 */
public class BusinessList {

    /**
     * The outer class is not Serializable; only InfoListBean items may be put in an extra.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One transaction: Type "1".."16", Status "0".."3", BusStyle "Account"/"WeChat"/"Alipay"; PayMoney is numeric because it is passed to DecimalFormat.format.
     */
    public static class InfoListBean implements Serializable {

        private String OrderId;
        /**
         * Type and Status codes are strings; compare them with equals, not ==.
         */
        private String Type;
        private String Status;
        private String BusStyle;
        /**
         * A primitive, so absent money reads 0.0 and never null. It is a double, so amounts are
         * binary fractions and rounding is left to the formatter.
         */
        private double PayMoney;
        private String HouseInfo;
        private String SerialNumber;
        private String CreateDate;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getBusStyle() {
            return BusStyle;
        }

        public void setBusStyle(String BusStyle) {
            this.BusStyle = BusStyle;
        }

        public double getPayMoney() {
            return PayMoney;
        }

        public void setPayMoney(double PayMoney) {
            this.PayMoney = PayMoney;
        }

        public String getHouseInfo() {
            return HouseInfo;
        }

        public void setHouseInfo(String HouseInfo) {
            this.HouseInfo = HouseInfo;
        }

        public String getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(String SerialNumber) {
            this.SerialNumber = SerialNumber;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
