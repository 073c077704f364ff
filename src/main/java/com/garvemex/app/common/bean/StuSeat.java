/*
 * Carries one seat choice (seat type, ticket count, ticket price and insurance details), all as
 * Strings. It can travel between Android components as a Parcelable or through Java serialization.
 * The Parcel constructor reads the six strings in exactly the order writeToParcel writes them, so
 * adding, removing or reordering a field must change both in step, or values land in the wrong
 * fields.
 */
package com.garvemex.app.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StuSeat implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String seatType;
    private String ticketCount;
    private String ticketPrice;//票面-费用
    private String insurePrice;//保险费用
    private String insurTypeCode;//保险TypeCode
    private String insureName;	//保险Name

    /**
     * Protected, and it is the only constructor, so outside this package and its subclasses
     * instances come only through CREATOR.
     */
    protected StuSeat(Parcel in) {
        seatType = in.readString();
        ticketCount = in.readString();
        ticketPrice = in.readString();
        insurePrice = in.readString();
        insurTypeCode = in.readString();
        insureName = in.readString();
    }

    public String getInsurePrice() {
        return insurePrice;
    }

    public void setInsurePrice(String insurePrice) {
        this.insurePrice = insurePrice;
    }

    public String getInsurTypeCode() {
        return insurTypeCode;
    }

    public void setInsurTypeCode(String insurTypeCode) {
        this.insurTypeCode = insurTypeCode;
    }

    public String getInsureName() {
        return insureName;
    }

    public void setInsureName(String insureName) {
        this.insureName = insureName;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }


    /**
     * Android looks up this public static field to rebuild instances; newArray sizes the array
     * when an array of them is unparcelled.
     */
    public static final Creator<StuSeat> CREATOR = new Creator<StuSeat>() {
        @Override
        public StuSeat createFromParcel(Parcel in) {
            return new StuSeat(in);
        }

        @Override
        public StuSeat[] newArray(int size) {
            return new StuSeat[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seatType);
        dest.writeString(ticketCount);
        dest.writeString(ticketPrice);
        dest.writeString(insurePrice);
        dest.writeString(insurTypeCode);
        dest.writeString(insureName);
    }
}
