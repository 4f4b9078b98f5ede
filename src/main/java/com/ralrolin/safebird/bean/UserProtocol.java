package com.ralrolin.safebird.bean;

/**
 * Response of userHttp: the user agreement text (HTML) shown by UserProtocolActivity.
 */
public class UserProtocol {

    /**
     * HTML text; null until set.
     */
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
