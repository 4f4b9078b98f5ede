package com.ralrolin.safebird.bean;

import java.util.List;

/**
 * Open records of a lock (houseLockInOutList).
 */
public class HouseLockInOutHistory {

    /**
     * Null when never set. Items are not Serializable, so they cannot be passed as an extra as
     * they are.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One record: who (Tel, MemberName), when, and StatusId "1"/"2".
     */
    public static class InfoListBean {

        private String Tel;
        private String MemberName;
        private String CreateDate;
        /**
         * A string code; compare it with equals, not ==.
         */
        private String StatusId;

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getStatusId() {
            return StatusId;
        }

        public void setStatusId(String StatusId) {
            this.StatusId = StatusId;
        }
    }
}
