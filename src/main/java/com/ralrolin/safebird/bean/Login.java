/*
 * Serializable holder for a signed-in user's token, nickname, member id, profile photo and two
 * further strings, Available and Frozen.
 */
package com.ralrolin.safebird.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields invalidates previously serialized
 * copies.
 */
public class Login implements Serializable {

    /**
     * The activity and fragment base classes treat the user as logged in only when a stored Login
     * has a non-empty Token; null or "" counts as logged out.
     */
    private String Token;
    private String NickName;
    private String MemberId;
    private String ProfilePhoto;
    private String Available;
    private String Frozen;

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
}
