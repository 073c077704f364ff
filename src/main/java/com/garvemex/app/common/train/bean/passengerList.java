/*
 * Passenger profile carrying identity, contact, student and certificate fields, which can move
 * either as a Parcelable or through Java serialization. The Parcel constructor and writeToParcel
 * form a matched pair. Each handles searchType as an int first, then twenty-three strings from
 * guestType through passengerUniquer, then papersList as a typed list. CREATOR rebuilds instances
 * from a parcel using that same order.
 */
package com.garvemex.app.common.train.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvemex.app.common.bean.CertificatesBean;

import java.io.Serializable;
import java.util.ArrayList;

public class passengerList implements Parcelable, Serializable {
    /**
     * Used only by Java serialization; the Parcel path ignores it and relies on field order
     * instead.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only int field and the only value written with writeInt, so it must stay first on both
     * the read and write sides.
     */
    private int searchType;
    private String guestType;//乘客类型
    private String idType;//证件类型
    private String sex;//性别
    private String brithday;//生日
    private String passengerName;//姓名
    private String pid;//证件号
    private String phone;//手机号
    private String email;//邮箱
    private String stuNo;//学号
    /**
     * stuYear and enrolYear are separate fields, each read and written at its own place, and
     * nothing links their values.
     */
    private String stuYear;//入学年份
    private String stuAge;//学制
    private String school;//学校
    private String pro;//专业
    private String strSint;//学籍始发站
    private String endSint;//学籍终到站
    private String schoolCode;//学校代码
    private String proCode;//专业代码
    private String strSintCode;//始发站代码
    private String endSintCode;//终到站代码
    private String schoolName;//助学金学校名称
    private String enrolYear;//入学年份
    private String schoolPro;//学校专业
    private String passengerUniquer;//此字段表示乘客的唯一码
    /**
     * Parceled through CertificatesBean.CREATOR, so CertificatesBean has to remain Parcelable.
     * Under Java serialization, a non-empty list also needs Serializable elements.
     */
    private ArrayList<CertificatesBean> papersList;//证件的其它字段

    /**
     * Parcel values carry no names, so reads must match writeToParcel one for one. A skipped or
     * reordered read shifts every later value; swapping the idType and sex reads, for example,
     * hands each field the other's text. A new field needs a read here and a write at the same
     * position.
     */
    protected passengerList(Parcel in) {
        searchType = in.readInt();
        guestType = in.readString();
        idType = in.readString();
        sex = in.readString();
        brithday = in.readString();
        passengerName = in.readString();
        pid = in.readString();
        phone = in.readString();
        email = in.readString();
        stuNo = in.readString();
        stuYear = in.readString();
        stuAge = in.readString();
        school = in.readString();
        pro = in.readString();
        strSint = in.readString();
        endSint = in.readString();
        schoolCode = in.readString();
        proCode = in.readString();
        strSintCode = in.readString();
        endSintCode = in.readString();
        schoolName = in.readString();
        enrolYear = in.readString();
        schoolPro = in.readString();
        passengerUniquer = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a null
        // papersList comes back as null rather than as an empty list.
        papersList=in.createTypedArrayList(CertificatesBean.CREATOR);
    }
    public ArrayList<CertificatesBean> getPapersList() {
        return papersList;
    }

    public void setPapersList(ArrayList<CertificatesBean> papersList) {
        this.papersList = papersList;
    }
    /**
     * createFromParcel delegates to the Parcel constructor. newArray only allocates an array of
     * nulls of the requested size for parcel array reads.
     */
    public static final Parcelable.Creator<passengerList> CREATOR = new Parcelable.Creator<passengerList>() {
        @Override
        public passengerList createFromParcel(Parcel in) {
            return new passengerList(in);
        }

        @Override
        public passengerList[] newArray(int size) {
            return new passengerList[size];
        }
    };

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getEnrolYear() {
        return enrolYear;
    }

    public void setEnrolYear(String enrolYear) {
        this.enrolYear = enrolYear;
    }

    public String getSchoolPro() {
        return schoolPro;
    }

    public void setSchoolPro(String schoolPro) {
        this.schoolPro = schoolPro;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getGuestType() {
        return guestType;
    }

    public void setGuestType(String guestType) {
        this.guestType = guestType;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The accessor keeps the field's spelling brithday, so callers must match it.
     */
    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public String getStuYear() {
        return stuYear;
    }

    public void setStuYear(String stuYear) {
        this.stuYear = stuYear;
    }

    public String getStuAge() {
        return stuAge;
    }

    public void setStuAge(String stuAge) {
        this.stuAge = stuAge;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getStrSint() {
        return strSint;
    }

    public void setStrSint(String strSint) {
        this.strSint = strSint;
    }

    public String getEndSint() {
        return endSint;
    }

    public void setEndSint(String endSint) {
        this.endSint = endSint;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getStrSintCode() {
        return strSintCode;
    }

    public void setStrSintCode(String strSintCode) {
        this.strSintCode = strSintCode;
    }

    public String getEndSintCode() {
        return endSintCode;
    }

    public void setEndSintCode(String endSintCode) {
        this.endSintCode = endSintCode;
    }

    public String getPassengerUniquer() {
        return passengerUniquer;
    }

    public void setPassengerUniquer(String passengerUniquer) {
        this.passengerUniquer = passengerUniquer;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract the Parcel constructor reads back. flags is not consulted,
        // and every field is written the same way.
        dest.writeInt(searchType);
        dest.writeString(guestType);
        dest.writeString(idType);
        dest.writeString(sex);
        dest.writeString(brithday);
        dest.writeString(passengerName);
        dest.writeString(pid);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(stuNo);
        dest.writeString(stuYear);
        dest.writeString(stuAge);
        dest.writeString(school);
        dest.writeString(pro);
        dest.writeString(strSint);
        dest.writeString(endSint);
        dest.writeString(schoolCode);
        dest.writeString(proCode);
        dest.writeString(strSintCode);
        dest.writeString(endSintCode);
        dest.writeString(schoolName);
        dest.writeString(enrolYear);
        dest.writeString(schoolPro);
        dest.writeString(passengerUniquer);
        // writeTypedList writes the element count, or -1 for a null list, then calls writeToParcel
        // on each CertificatesBean.
        dest.writeTypedList(papersList);
    }
}
