package com.ralrolin.safebird.b2b.bean;

/**
 * One step of a StepView timeline: message is the step's text, message1 its time.
 */
public class TimeBean {

    private final String message;
    private final String message1;

    /**
     * Both values are stored exactly as passed; nothing here parses or checks them.
     */
    public TimeBean(String message, String message1) {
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
