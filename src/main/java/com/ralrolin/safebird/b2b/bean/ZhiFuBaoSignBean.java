/*
 * Holds one Sign string, null until setSign stores a value.
 */
package com.ralrolin.safebird.b2b.bean;

public class ZhiFuBaoSignBean {

    private String Sign;

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }
}
