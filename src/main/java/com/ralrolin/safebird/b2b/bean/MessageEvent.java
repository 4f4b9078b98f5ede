package com.ralrolin.safebird.b2b.bean;

/**
 * EventBus event posted by WXPayEntryActivity with the outcome of a WeChat payment: the stored
 * pay "state" ("1", "2", "3") on success, "0" otherwise.
 */
public class MessageEvent {

    /**
     * Final, so a posted event never changes. Compare it with equals: "0" means the payment
     * failed.
     */
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
