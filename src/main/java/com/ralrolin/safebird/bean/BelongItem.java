package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Houses the member belongs to (getBelongItem). Passed whole as an Intent extra, so both levels are Serializable.
 */
public class BelongItem implements Serializable {

    /**
     * Null when never set. The List held must itself be Serializable, such as an ArrayList, or
     * writing the extra fails.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One house: community (ObjectID/ObjectName), building and unit with their display remarks, floor and room.
     */
    public static class InfoListBean implements Serializable {

        /**
         * Every field is a String, so the whole object can be serialized; a new field of a
         * non-Serializable type breaks the extra. No serialVersionUID is declared, so changing
         * fields changes the default one.
         */
        private String ObjectID;
        private String ObjectName;
        private String Building;
        private String BuildingRemark;
        private String Unit;
        private String UnitRemark;
        private String Floor;
        private String Room;

        public String getObjectID() {
            return ObjectID;
        }

        public void setObjectID(String ObjectID) {
            this.ObjectID = ObjectID;
        }

        public String getObjectName() {
            return ObjectName;
        }

        public void setObjectName(String ObjectName) {
            this.ObjectName = ObjectName;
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

        public String getFloor() {
            return Floor;
        }

        public void setFloor(String Floor) {
            this.Floor = Floor;
        }

        public String getRoom() {
            return Room;
        }

        public void setRoom(String Room) {
            this.Room = Room;
        }
    }
}
