/*
 * Holds one list of InfoListBean entries, each a pair of CompanyName and CompanyKey strings. The
 * list and every field stay null until set, and nothing is validated.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

public class SelectExpressCompanyBean {

    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * Static nested pair of strings; setting one field never touches the other, so an entry may
     * have a name without a key.
     */
    public static class InfoListBean {
        private String CompanyName;
        private String CompanyKey;

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyKey() {
            return CompanyKey;
        }

        public void setCompanyKey(String CompanyKey) {
            this.CompanyKey = CompanyKey;
        }
    }
}
