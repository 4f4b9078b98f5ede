/*
 * Wraps a single order id string, stored as given.
 */
package com.ralrolin.safebird.bean;

public class PayProperty {

    private String OrderId;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }
}
