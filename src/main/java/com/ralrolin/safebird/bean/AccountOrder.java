package com.ralrolin.safebird.bean;

/**
 * Recharge order created by createVirtualAccountOrder; Id is the order id passed on to the payment call.
 */
public class AccountOrder {

    /**
     * Null until set, for example when the response lacks it.
     */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
