// Stand-in for the QQ open SDK (com.tencent.tauth; not served by any registry here): only the
// members this app calls. No QQ service is behind it (see Tencent).
package com.tencent.tauth;

/** Why a QQ request failed. */
public class UiError {

    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "UiError{" + errorCode + ", " + errorMessage + ", " + errorDetail + "}";
    }
}
