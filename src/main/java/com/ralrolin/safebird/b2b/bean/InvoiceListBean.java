/*
 * Holds the saved invoice titles as plain getters and setters; the outer class wraps the list, and
 * each entry keeps all five values as strings.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

/**
 * Saved invoice titles (getInvoiceList).
 */
public class InvoiceListBean {

    /**
     * Null until setInfoList is called.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One invoice title: customer name, tax code, address, bank and bank account.
     */
    public static class InfoListBean {

        private String CustName;
        /**
         * A string, so any letters or leading zeros in the code are kept as given.
         */
        private String TaxCode;
        private String Address;
        private String Bank;
        /**
         * Also a string, so a long account number keeps every digit, with no rounding.
         */
        private String BankAccount;

        public String getCustName() {
            return CustName;
        }

        public void setCustName(String CustName) {
            this.CustName = CustName;
        }

        public String getTaxCode() {
            return TaxCode;
        }

        public void setTaxCode(String TaxCode) {
            this.TaxCode = TaxCode;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getBank() {
            return Bank;
        }

        public void setBank(String Bank) {
            this.Bank = Bank;
        }

        public String getBankAccount() {
            return BankAccount;
        }

        public void setBankAccount(String BankAccount) {
            this.BankAccount = BankAccount;
        }
    }
}
