/*
 * Wraps a single password string with a getter and setter, no validation.
 */
package com.ralrolin.safebird.bean;

public class TransactionPassword {

    private String PassWord;

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }
}
