/*
 * Mutable holder for five WeChat prepay values: partner id, prepay id, nonce string, signature and
 * timestamp. Each is a String with a plain getter and setter. Nothing is checked or defaulted, so
 * a value that was never set reads as null.
 */
package com.ralrolin.safebird.b2b.bean;

/**
 * WeChat prepay parameters (toWXPay).
 */
public class WXBean {

    private String PartnerId;
    private String PrepayId;
    private String NonceStr;
    private String Sign;
    /**
     * The timestamp is kept as a String like the other four values, so no number parsing happens
     * here.
     */
    private String TimeStamp;

    public String getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(String PartnerId) {
        this.PartnerId = PartnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public void setPrepayId(String PrepayId) {
        this.PrepayId = PrepayId;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public void setNonceStr(String NonceStr) {
        this.NonceStr = NonceStr;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }
}
