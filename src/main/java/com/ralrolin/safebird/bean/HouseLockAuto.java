/*
 * Holds a single string; the setter's lower-case parameter keeps the field assignment unambiguous
 * without this.
 */
package com.ralrolin.safebird.bean;

public class HouseLockAuto {

    private String HouseLockAuto;

    public String getHouseLockAuto() {
        return HouseLockAuto;
    }

    public void setHouseLockAuto(String houseLockAuto) {
        HouseLockAuto = houseLockAuto;
    }
}
