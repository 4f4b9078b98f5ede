package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Door/Bluetooth list (getDoorInfo). The item list is stored with putBean, so items are Serializable.
 */
public class DoorInfo {

    /**
     * Only the item list is stored; this outer class is not Serializable. Null when never set.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One door: its Bluetooth name.
     */
    public static class InfoListBean implements Serializable {

        /**
         * Null when never set.
         */
        private String BlueTooth;

        public String getBlueTooth() {
            return BlueTooth;
        }

        public void setBlueTooth(String BlueTooth) {
            this.BlueTooth = BlueTooth;
        }
    }
}
