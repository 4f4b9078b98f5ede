/*
 * Wraps one date string exactly as received; the class does no parsing or formatting.
 */
package com.ralrolin.safebird.bean;

public class CurrDate {

    private String CurrDateString;

    public String getCurrDateString() {
        return CurrDateString;
    }

    public void setCurrDateString(String currDateString) {
        CurrDateString = currDateString;
    }
}
