package com.ralrolin.safebird.b2b.bean;

/**
 * EventBus event posted when a spec is picked in the cart dialogs: message is the spec
 * (ProColor), message1 its price (SalePrice).
 */
public class ShopBusDialogBean {

    private final String message;
    private final String message1;

    /**
     * Argument order matters: the spec comes first, its price second.
     */
    public ShopBusDialogBean(String message, String message1) {
        this.message = message;
        this.message1 = message1;
    }

    public String getMessage() {
        return message;
    }

    public String getMessage1() {
        return message1;
    }
}
