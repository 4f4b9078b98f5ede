package com.ralrolin.safebird.bean;

/**
 * One entry of the bank picker: the bank's display name and its icon (a mipmap id).
 */
public class Bank {

    private String name;
    /**
     * A mipmap resource id; 0 when never set, which names no resource.
     */
    private int src;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
