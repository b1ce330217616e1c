/*
 * A plain bean with two long fields, two String fields and a double, each with a getter and a
 * setter that store or return the value unchanged. The accessor names keep each field's own letter
 * case after the get or set prefix, as in getfT and setsLoc.
 */
package com.alvatia.model;

public class TripSummaryMobile {

    private long fT;
    private long tT;
    private String sLoc;
    private String eLoc;
    private double dt;

    public long getfT() {
        return fT;
    }

    public void setfT(long fT) {
        this.fT = fT;
    }

    public long gettT() {
        return tT;
    }

    public void settT(long tT) {
        this.tT = tT;
    }

    public String getsLoc() {
        return sLoc;
    }

    public void setsLoc(String sLoc) {
        this.sLoc = sLoc;
    }

    public String geteLoc() {
        return eLoc;
    }

    public void seteLoc(String eLoc) {
        this.eLoc = eLoc;
    }

    public double getDt() {
        return dt;
    }

    public void setDt(double dt) {
        this.dt = dt;
    }
}
