/*
 * Serializable holder for account details. It has the same six fields as Login plus manager,
 * address, bank-binding and password flags, a mobile number, a bank card number, and a list of
 * entries giving the user's role on named objects.
 */
package com.ralrolin.safebird.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one and previously
 * serialized copies fail to read back.
 */
public class MyAccount implements Serializable {

    /**
     * Separate from the token in Login, which is the one the base classes' login checks read;
     * nothing here keeps the two in step.
     */
    private String Token;
    private String NickName;
    private String MemberId;
    private String ProfilePhoto;
    private String Available;
    private String Frozen;
    /**
     * These Is* flags are Strings, not booleans; the class does no conversion, so compare them
     * with the exact values the data carries.
     */
    private String IsManage;
    private String Mobile;
    private String IsHaveAddr;
    private String IsBindBank;
    private String IsHavePassWord;
    /**
     * Kept as a String so leading zeros and long digit runs survive unchanged.
     */
    private String BankCard_Number;
    /**
     * Unlike the other fields, this name is lower-case; null until set, so check before iterating.
     */
    private List<ListBean> list;

    public String getBankCard_Number() {
        return BankCard_Number;
    }

    /**
     * The parameter differs from the field only in its first letter, which is why the assignment
     * needs no this.
     */
    public void setBankCard_Number(String bankCard_Number) {
        BankCard_Number = bankCard_Number;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getProfilePhoto() {
        return ProfilePhoto;
    }

    public void setProfilePhoto(String ProfilePhoto) {
        this.ProfilePhoto = ProfilePhoto;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getAvailable() {
        return Available;
    }

    public void setAvailable(String Available) {
        this.Available = Available;
    }

    public String getFrozen() {
        return Frozen;
    }

    public void setFrozen(String Frozen) {
        this.Frozen = Frozen;
    }

    public String getIsManage() {
        return IsManage;
    }

    public void setIsManage(String IsManage) {
        this.IsManage = IsManage;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getIsHaveAddr() {
        return IsHaveAddr;
    }

    public void setIsHaveAddr(String IsHaveAddr) {
        this.IsHaveAddr = IsHaveAddr;
    }

    public String getIsBindBank() {
        return IsBindBank;
    }

    public void setIsBindBank(String IsBindBank) {
        this.IsBindBank = IsBindBank;
    }

    public String getIsHavePassWord() {
        return IsHavePassWord;
    }

    public void setIsHavePassWord(String IsHavePassWord) {
        this.IsHavePassWord = IsHavePassWord;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Not Serializable, so serializing a MyAccount whose list is non-empty fails; each entry pairs
     * an object's name and ID with the user's role on it.
     */
    public static class ListBean {

        private String ObjectName;
        private String ObjectID;
        private String UserRole;

        public String getObjectName() {
            return ObjectName;
        }

        public void setObjectName(String ObjectName) {
            this.ObjectName = ObjectName;
        }

        public String getObjectID() {
            return ObjectID;
        }

        public void setObjectID(String ObjectID) {
            this.ObjectID = ObjectID;
        }

        public String getUserRole() {
            return UserRole;
        }

        public void setUserRole(String UserRole) {
            this.UserRole = UserRole;
        }
    }
}
