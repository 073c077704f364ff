/*
 * Carries one identity document's type, number, validity date and issuing country, and moves them
 * between Android components through a Parcel. writeToParcel writes the four strings in a fixed
 * order and the Parcel constructor reads them back in that same order. CREATOR is the entry point
 * the platform uses to rebuild instances.
 */
package com.garvemex.app.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificatesBean implements Parcelable {
    private String papersType;
    private String papersNo;
    private String validDate;
    private String lssueCountry;

    public CertificatesBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * one side without the other shifts every later value into the wrong field.
     */
    protected CertificatesBean(Parcel in) {
        papersType = in.readString();
        papersNo = in.readString();
        validDate = in.readString();
        lssueCountry = in.readString();
    }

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
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(papersType);
        dest.writeString(papersNo);
        dest.writeString(validDate);
        dest.writeString(lssueCountry);
    }

    /**
     * The platform finds this field by name when unmarshalling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<CertificatesBean> CREATOR = new Creator<CertificatesBean>() {
        @Override
        public CertificatesBean createFromParcel(Parcel in) {
            return new CertificatesBean(in);
        }

        @Override
        public CertificatesBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcelable contract
            // expects.
            return new CertificatesBean[size];
        }
    };
}
