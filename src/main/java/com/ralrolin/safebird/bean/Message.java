package com.ralrolin.safebird.bean;

import java.util.List;

/**
 * Notices and messages (getMessageList / getMessageList1).
 */
public class Message {

    /**
     * Null when never set; shared by both message lists.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One message. Orderid (lower-case "id") is the order the notice refers to.
     */
    public static class InfoListBean {

        /**
         * Not Serializable, so items cannot go into an extra as they are.
         */
        private String Title;
        private String Tip;
        private String PushContent;
        private String CreateDate;
        private String StyleId;
        /**
         * Null when absent from the data.
         */
        private String ImgUrl;
        /**
         * Spelled Orderid, unlike OrderId in BusinessList; the getter is getOrderid.
         */
        private String Orderid;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTip() {
            return Tip;
        }

        public void setTip(String Tip) {
            this.Tip = Tip;
        }

        public String getPushContent() {
            return PushContent;
        }

        public void setPushContent(String PushContent) {
            this.PushContent = PushContent;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getStyleId() {
            return StyleId;
        }

        public void setStyleId(String StyleId) {
            this.StyleId = StyleId;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getOrderid() {
            return Orderid;
        }

        public void setOrderid(String Orderid) {
            this.Orderid = Orderid;
        }
    }
}
