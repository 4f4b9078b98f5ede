/*
 * Holds a single OrderId string, null until setOrderId stores one.
 */
package com.ralrolin.safebird.b2b.bean;

public class PayOrderIdBean {

    private String OrderId;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }
}
