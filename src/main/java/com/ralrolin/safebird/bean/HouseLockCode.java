/*
 * Holds one string in a field named HouseLockAuto, the same shape as the HouseLockAuto bean.
 */
package com.ralrolin.safebird.bean;

public class HouseLockCode {

    private String HouseLockAuto;

    public String getHouseLockAuto() {
        return HouseLockAuto;
    }

    public void setHouseLockAuto(String HouseLockAuto) {
        this.HouseLockAuto = HouseLockAuto;
    }
}
