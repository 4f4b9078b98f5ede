/*
 * Holds one shipment's tracking reply as plain getters and setters: the top level gives the
 * carrier code, tracking number and state, and Data lists the trace steps.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

/**
 * Tracking of a shipment (initLogistics): company code, tracking number, State "0".."7" and the trace in Data.
 */
public class LogisticsBean {

    private String Com;
    private String Nu;
    /**
     * A string, so compare it with equals against "0" to "7" rather than parsing it.
     */
    private String State;
    /**
     * Null until setData is called; each entry pairs a step's text with its time.
     */
    private List<DataBean> Data;

    public String getCom() {
        return Com;
    }

    public void setCom(String Com) {
        this.Com = Com;
    }

    public String getNu() {
        return Nu;
    }

    public void setNu(String Nu) {
        this.Nu = Nu;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One trace step: text and time.
     */
    public static class DataBean {

        private String Context;
        private String Time;

        public String getContext() {
            return Context;
        }

        public void setContext(String Context) {
            this.Context = Context;
        }

        public String getTime() {
            // The time is kept as a plain string and is never parsed here.
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }
    }
}
