package com.ralrolin.safebird.bean;

import java.util.List;

/**
 * Members of a lock (houseLockMember).
 */
public class HouseLockMember {

    /**
     * Null when never set.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One member: Id, NickName, Tel, StatusId "1"/"2", CreateDate.
     */
    public static class InfoListBean {

        /**
         * Not Serializable, unlike the HouseLock items.
         */
        private String Id;
        private String NickName;
        private String Tel;
        /**
         * Only "1"/"2" here, while Member.StatusId also has "3"; compare with equals.
         */
        private String StatusId;
        private String CreateDate;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getStatusId() {
            return StatusId;
        }

        public void setStatusId(String StatusId) {
            this.StatusId = StatusId;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
