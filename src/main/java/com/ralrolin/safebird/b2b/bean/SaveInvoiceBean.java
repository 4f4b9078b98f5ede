/*
 * Holds one InvoiceId string; getInvoiceId returns null until setInvoiceId stores a value.
 */
package com.ralrolin.safebird.b2b.bean;

public class SaveInvoiceBean {

    private String InvoiceId;

    public String getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(String InvoiceId) {
        this.InvoiceId = InvoiceId;
    }
}
