/*
 * Plain holder for a bank name, a full bank name, the card number and the owner's name, with a
 * getter and setter for each.
 */
package com.ralrolin.safebird.bean;

public class BankCard {

    private String BankCard_BankName;
    private String BankCard_CreateBankFullName;
    /**
     * Kept as a String, so leading zeros and digit runs longer than a long can hold survive
     * unchanged.
     */
    private String BankCard_Number;
    private String BankCard_OwnerName;

    public String getBankCard_BankName() {
        return BankCard_BankName;
    }

    public void setBankCard_BankName(String BankCard_BankName) {
        this.BankCard_BankName = BankCard_BankName;
    }

    public String getBankCard_CreateBankFullName() {
        return BankCard_CreateBankFullName;
    }

    public void setBankCard_CreateBankFullName(String BankCard_CreateBankFullName) {
        this.BankCard_CreateBankFullName = BankCard_CreateBankFullName;
    }

    public String getBankCard_Number() {
        return BankCard_Number;
    }

    public void setBankCard_Number(String BankCard_Number) {
        this.BankCard_Number = BankCard_Number;
    }

    public String getBankCard_OwnerName() {
        return BankCard_OwnerName;
    }

    public void setBankCard_OwnerName(String BankCard_OwnerName) {
        this.BankCard_OwnerName = BankCard_OwnerName;
    }
}
