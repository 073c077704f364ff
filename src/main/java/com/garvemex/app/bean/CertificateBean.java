/*
 * Carries one identity document's type, number, validity date and issuing country as Strings. Its
 * toString prints each value in single quotes, so a null shows as 'null' and an empty string as
 * ''.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming members changes it.
 */
public class CertificateBean implements Serializable {
	private String papersType;
	private String papersNo;
	private String validDate;
	private String lssueCountry;

	public String getPapersType() {
		return papersType;
	}

	public void setPapersType(String papersType) {
		this.papersType = papersType;
	}
	public String getPapersNo() {
		return papersNo;
	}

	public void setPapersNo(String papersNo) {
		this.papersNo = papersNo;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getLssueCountry() {
		return lssueCountry;
	}

	public void setLssueCountry(String lssueCountry) {
		this.lssueCountry = lssueCountry;
	}

    @Override
    public String toString() {
        return "CertificateBean{" +
                "papersType='" + papersType + '\'' +
                ", papersNo='" + papersNo + '\'' +
                ", validDate='" + validDate + '\'' +
                ", lssueCountry='" + lssueCountry + '\'' +
                '}';
    }
}
