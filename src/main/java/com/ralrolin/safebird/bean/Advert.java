/*
 * Serializable data holder for a list of advert entries. It carries a total record count plus the
 * entries, each with title, tip, push text, image URL, image location, style and id fields, all
 * kept as strings.
 */
package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing fields changes the computed one and
 * previously serialized instances no longer read back.
 */
public class Advert implements Serializable {

    /**
     * Kept as text, unlike the int count in InOutHistory, so parse it before any arithmetic; null
     * until set.
     */
    private String TotalRecords;
    /**
     * Null until set; check before iterating.
     */
    private List<InfoListBean> InfoList;

    public String getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(String TotalRecords) {
        this.TotalRecords = TotalRecords;
    }

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One advert entry; every field is a plain string with no parsing or validation, dates
     * included.
     */
    public static class InfoListBean {

        /**
         * Stored as received; no date format is enforced here.
         */
        private String CreateDate;
        private String Title;
        private String Tip;
        private String PushContent;
        private String ImgUrl;
        private String ImgLocation;
        private String StyleId;
        private String Id;

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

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

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getImgLocation() {
            return ImgLocation;
        }

        public void setImgLocation(String ImgLocation) {
            this.ImgLocation = ImgLocation;
        }

        public String getStyleId() {
            return StyleId;
        }

        public void setStyleId(String StyleId) {
            this.StyleId = StyleId;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }
    }
}
