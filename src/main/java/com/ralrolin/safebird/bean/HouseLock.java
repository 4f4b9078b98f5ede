package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bound smart locks (houseLockList). The item list goes through an Intent extra, so items are Serializable.
 */
public class HouseLock {

    /**
     * Null when never set; the list put in the extra must itself be Serializable.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One lock. OpenDoorWord is the md5 hex of the door password; TypeId "1"/"2"; MemberCount is shown as text.
     */
    public static class InfoListBean implements Serializable {

        private String Id;
        private String LockId;
        private String LockName;
        /**
         * An md5 hex string is 32 characters; compare it with equals against a hex string of the
         * same letter case.
         */
        private String OpenDoorWord;
        private String CreateDate;
        /**
         * A String, so counts need parsing before any arithmetic.
         */
        private String MemberCount;
        /**
         * Compare with equals, not ==.
         */
        private String TypeId;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getLockId() {
            return LockId;
        }

        public void setLockId(String LockId) {
            this.LockId = LockId;
        }

        public String getLockName() {
            return LockName;
        }

        public void setLockName(String LockName) {
            this.LockName = LockName;
        }

        public String getOpenDoorWord() {
            return OpenDoorWord;
        }

        public void setOpenDoorWord(String OpenDoorWord) {
            this.OpenDoorWord = OpenDoorWord;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getMemberCount() {
            return MemberCount;
        }

        public void setMemberCount(String MemberCount) {
            this.MemberCount = MemberCount;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }
    }
}
