/*
 * Holds the delivery-address list as plain getters and setters with no logic; the outer class only
 * wraps the list of addresses. Every field is a string, including Id and IsDefault, so callers
 * compare them as text.
 */
package com.ralrolin.safebird.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery addresses (getGoodsAddressList). Items go through a Bundle / Intent extra, so they are Serializable.
 */
public class GoodsAddressListBean {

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
     * One address; IsDefault "0"/"1".
     */
    public static class InfoListBean implements Serializable {

        /**
         * A string, so compare it with equals rather than ==.
         */
        private String Id;
        /**
         * Province, City, District and Addr are separate parts; joining them for display is left
         * to the code that reads them.
         */
        private String Recipients;
        private String Tel;
        private String Province;
        private String City;
        private String District;
        private String Addr;
        /**
         * Because this is text, compare it with a literal first, as in "1".equals(getIsDefault()),
         * which also handles null.
         */
        private String IsDefault;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRecipients() {
            return Recipients;
        }

        public void setRecipients(String Recipients) {
            this.Recipients = Recipients;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getDistrict() {
            return District;
        }

        public void setDistrict(String District) {
            this.District = District;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String Addr) {
            this.Addr = Addr;
        }

        public String getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(String IsDefault) {
            this.IsDefault = IsDefault;
        }
    }
}
