/*
 * Serializable holder for a history list: a total record count plus entries. Each entry records a
 * time, a user's name and phone, a type id, and door, building and unit values, each with its own
 * remark string.
 */
package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one and previously
 * serialized instances stop deserializing.
 */
public class InOutHistory implements Serializable {

    /**
     * An int, so it is 0 when never set; it is stored separately from InfoList, and nothing here
     * keeps the two in step.
     */
    private int TotalRecords;
    /**
     * Null until set; check before iterating.
     */
    private List<InfoListBean> InfoList;

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int TotalRecords) {
        this.TotalRecords = TotalRecords;
    }

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * Each location part comes as a value plus a remark: DoorsNum with DoorNumRemark, Building
     * with BuildingRemark, Unit with UnitRemark. TypeId is a string, so compare it as text.
     */
    public static class InfoListBean {

        private String CreateDate;
        private String UserName;
        private String Tel;
        private String TypeId;
        private String DoorsNum;
        private String DoorNumRemark;
        private String Building;
        private String BuildingRemark;
        private String Unit;
        private String UnitRemark;

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        public String getDoorsNum() {
            return DoorsNum;
        }

        public void setDoorsNum(String DoorsNum) {
            this.DoorsNum = DoorsNum;
        }

        public String getDoorNumRemark() {
            return DoorNumRemark;
        }

        public void setDoorNumRemark(String DoorNumRemark) {
            this.DoorNumRemark = DoorNumRemark;
        }

        public String getBuilding() {
            return Building;
        }

        public void setBuilding(String Building) {
            this.Building = Building;
        }

        public String getBuildingRemark() {
            return BuildingRemark;
        }

        public void setBuildingRemark(String BuildingRemark) {
            this.BuildingRemark = BuildingRemark;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public String getUnitRemark() {
            return UnitRemark;
        }

        public void setUnitRemark(String UnitRemark) {
            this.UnitRemark = UnitRemark;
        }
    }
}
