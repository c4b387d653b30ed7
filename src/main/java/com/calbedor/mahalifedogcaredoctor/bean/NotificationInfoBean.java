/*
 * Plain holder for one query-chain entry, with name, date, time, description, sender and guardian
 * kept as strings. Each field has a getter and setter, except pfrom, which has only a setter.
 */
package com.calbedor.mahalifedogcaredoctor.bean;

/**
 * One entry of a query chain: a patient's query or the doctor's reply.
 */
public class NotificationInfoBean {
    /**
     * All fields start null and hold whatever was last set; no accessor checks or converts its
     * value.
     */
    private String pname;
    private String pdate;
    private String ptime;
    private String pdesc;
    private String pfrom;
    private String guardin;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getPdesc() {
        return pdesc;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public void setPfrom(String pfrom) {
        this.pfrom = pfrom;
    }

    public String getGuardin() {
        return guardin;
    }

    public void setGuardin(String guardin) {
        this.guardin = guardin;
    }
}
