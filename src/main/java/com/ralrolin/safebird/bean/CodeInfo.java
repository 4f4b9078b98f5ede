/*
 * Serializable holder for a list of entries, each pairing a house description with a code string.
 */
package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

public class CodeInfo implements Serializable {

    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * Serializable itself, so a CodeInfo with a non-empty list can be serialized whole; the list
     * is null until set.
     */
    public static class InfoListBean implements Serializable {

        private String HouseInfo;
        private String Code;

        public String getHouseInfo() {
            return HouseInfo;
        }

        public void setHouseInfo(String HouseInfo) {
            this.HouseInfo = HouseInfo;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }
    }
}
