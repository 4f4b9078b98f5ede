package com.ralrolin.safebird.bean;

import java.util.List;

/**
 * The versions the server offers; the first entry is the latest.
 */
public class Update {

    /**
     * May be null or empty; isUpdate then reports no update.
     */
    private List<UpdateContent> contents;

    public List<UpdateContent> getContents() {
        return contents;
    }

    public void setContents(List<UpdateContent> contents) {
        this.contents = contents;
    }
}
