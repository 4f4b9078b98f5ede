/*
 * Serializable holder for a list of door entries. Each entry gives a house description, a password
 * string, ComId and ComName, building and unit with their remarks, and a position id.
 */
package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields invalidates previously serialized
 * copies.
 */
public class OpenDoor implements Serializable {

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

    /**
     * Serializable itself, so an OpenDoor together with its entries can be serialized whole.
     */
    public static class InfoListBean implements Serializable {

        private String HouseInfo;
        private String PassWord;
        private String ComId;
        private String ComName;
        /**
         * Building and Unit each pair with a Remark string; none of these values is parsed here.
         */
        private String Building;
        private String Unit;
        private String BuildingRemark;
        private String UnitRemark;
        private String PositionId;


        public String getPositionId() {
            return PositionId;
        }

        /**
         * The lower-case parameter lets the field be assigned without this.
         */
        public void setPositionId(String positionId) {
            PositionId = positionId;
        }

        public String getHouseInfo() {
            return HouseInfo;
        }

        public void setHouseInfo(String HouseInfo) {
            this.HouseInfo = HouseInfo;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String PassWord) {
            this.PassWord = PassWord;
        }

        public String getComId() {
            return ComId;
        }

        public void setComId(String ComId) {
            this.ComId = ComId;
        }

        public String getComName() {
            return ComName;
        }

        public void setComName(String ComName) {
            this.ComName = ComName;
        }

        public String getBuilding() {
            return Building;
        }

        public void setBuilding(String Building) {
            this.Building = Building;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public String getBuildingRemark() {
            return BuildingRemark;
        }

        public void setBuildingRemark(String BuildingRemark) {
            this.BuildingRemark = BuildingRemark;
        }

        public String getUnitRemark() {
            return UnitRemark;
        }

        public void setUnitRemark(String UnitRemark) {
            this.UnitRemark = UnitRemark;
        }
    }
}
