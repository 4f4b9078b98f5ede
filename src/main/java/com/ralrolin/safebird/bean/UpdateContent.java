package com.ralrolin.safebird.bean;

/**
 * One published app version as the update check reads it: FORCEFLAG "1" = the user must update,
 * VERCODE the server's version code, VER its version name (e.g. "1.2.0"), URL the APK address,
 * REMARK the release notes.
 */
public class UpdateContent {

    /**
     * Only the exact value "1" forces the update; null or any other value leaves it optional.
     */
    private String FORCEFLAG;
    /**
     * Read only when VER is empty; a value never set stays 0, which never counts as newer.
     */
    private int VERCODE;
    private String VER;
    private String URL;
    private String REMARK;

    public String getFORCEFLAG() {
        return FORCEFLAG;
    }

    public void setFORCEFLAG(String FORCEFLAG) {
        this.FORCEFLAG = FORCEFLAG;
    }

    public int getVERCODE() {
        return VERCODE;
    }

    public void setVERCODE(int VERCODE) {
        this.VERCODE = VERCODE;
    }

    public String getVER() {
        return VER;
    }

    public void setVER(String VER) {
        this.VER = VER;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }
}
