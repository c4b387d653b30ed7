package com.calbedor.mahalifedogcaredoctor.bean;

/**
 * One patient row of a search or linked-patients list: fName holds the dog name, lName the
 * guardian.
 */
public class SearchBean {
    private String fName;
    private String lName;
    private String eMail;
    private String patientId;

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
