// Stand-in for the QQ open SDK (com.tencent.tauth; not served by any registry here): only the
// members this app calls. No QQ service is behind it (see Tencent).
package com.tencent.tauth;

/** Result of a QQ request: exactly one of the three is called. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
