/*
 * Serializable holder for a list of version entries, each with a version number, a relative path
 * and a description, all strings.
 */
package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

public class Version implements Serializable{

    /**
     * Null until set; check before iterating.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    public static class InfoListBean {

        /**
         * VersionNo is a String, so comparing versions needs parsing: "10".compareTo("9") is
         * negative, which puts 10 before 9.
         */
        private String VersionNo;
        private String RelativePath;
        private String Description;

        public String getRelativePath() {
            return RelativePath;
        }

        public void setRelativePath(String RelativePath) {
            this.RelativePath = RelativePath;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getVersionNo() {
            return VersionNo;
        }

        public void setVersionNo(String VersionNo) {
            this.VersionNo = VersionNo;
        }
    }
}
