/*
 * Mutable holder for one notification's string fields, filled through setters.
 * NotificationListAdapter reads pname, guardianname, pdate, pdesc and pQueryPriority for display.
 * Every field starts null and no setter checks or converts its value, so any string, including
 * null or empty, is stored as given.
 */
package com.calbedor.mahalifedogcaredoctor.bean;

public class NotificationListBean {
    private String pid;
    private String pname;
    private String pdate;
    private String pdesc;
    private String patientprofileid;
    private String cdate;
    private String guardianname;
    private String pEmail;
    /**
     * Kept as text; the list adapter prints it after "Priority: " without interpreting it.
     */
    private String pQueryPriority;
    private String ptime;
    private String pfrom;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getGuardianname() {
        return guardianname;
    }

    public void setGuardianname(String guardianname) {
        this.guardianname = guardianname;
    }

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public String getPdesc() {
        return pdesc;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getPatientprofileid() {
        return patientprofileid;
    }

    public void setPatientprofileid(String patientprofileid) {
        this.patientprofileid = patientprofileid;
    }

    /**
     * The accessor names keep a lower-case p after get and set, matching the field name, so
     * callers use getpEmail rather than getPEmail.
     */
    public String getpEmail() {
        return pEmail;
    }

    public void setpEmail(String pEmail) {
        this.pEmail = pEmail;
    }

    /**
     * Same lower-case naming as getpEmail; NotificationListAdapter calls getpQueryPriority by this
     * exact name.
     */
    public String getpQueryPriority() {
        return pQueryPriority;
    }

    public void setpQueryPriority(String pQueryPriority) {
        this.pQueryPriority = pQueryPriority;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public String getPfrom() {
        return pfrom;
    }

    public void setPfrom(String pfrom) {
        this.pfrom = pfrom;
    }
}
