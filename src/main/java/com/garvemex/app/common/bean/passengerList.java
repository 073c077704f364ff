/*
 * Describes one passenger: identity, contact details, passenger and member type, member discount
 * and quota figures, warning and discount flags, and a list of certificate beans, each with a
 * getter and setter. It implements Android's Parcelable so it can be carried in an Intent or
 * Bundle. writeToParcel flattens the fields into a Parcel, and the Parcel constructor, reached
 * through CREATOR, rebuilds them. The two methods share one unwritten field layout that each must
 * follow exactly. Quota and discount values are plain strings, so any arithmetic on them happens
 * outside this class.
 */
package com.garvemex.app.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 乘车人的内容
 */
public class passengerList implements Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * Android requires every Parcelable to have a public static field named exactly CREATOR. The
     * framework uses it to rebuild instances read from a Parcel, for example when the object is
     * taken back out of an Intent extra.
     */
    public static final Creator<passengerList> CREATOR = new Creator<passengerList>() {
        @Override
        public passengerList createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in the same order they
            // were written.
            return new passengerList(in);
        }

        @Override
        public passengerList[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills the
            // slots.
            return new passengerList[size];
        }
    };

    public String getDiscountMsg() {
        return discountMsg;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }

    /**
     * The two message strings are free text carried beside the isWarning and isDiscount flags.
     * Nothing here keeps a message in step with its flag, so a true flag may come with a null
     * message.
     */
    private String discountMsg;
    private String warningMsg;

    public String getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(String warningMsg) {
        this.warningMsg = warningMsg;
    }

    public boolean isWarning() {
        return isWarning;
    }

    public void setWarning(boolean warning) {
        isWarning = warning;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    /**
     * Primitive booleans default to false and cannot be null; writeToParcel stores each as 1 or 0,
     * and the constructor turns any non-zero int back into true.
     */
    private boolean isWarning;//是否预警
    private boolean isDiscount;//是否有折扣

    public String getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(String totalLimit) {
        this.totalLimit = totalLimit;
    }

    public String getSurplLimit() {
        return surplLimit;
    }

    public void setSurplLimit(String surplLimit) {
        this.surplLimit = surplLimit;
    }

    public String getUsedCoupLimit() {
        return usedCoupLimit;
    }

    public void setUsedCoupLimit(String usedCoupLimit) {
        this.usedCoupLimit = usedCoupLimit;
    }

    public String getMemberEarlyWarn() {
        return memberEarlyWarn;
    }

    public void setMemberEarlyWarn(String memberEarlyWarn) {
        this.memberEarlyWarn = memberEarlyWarn;
    }

    /**
     * These are strings stored exactly as set, and surplLimit is not computed here. With
     * totalLimit "1000" and usedCoupLimit "300", surplLimit is whatever was set, not 700, and any
     * remaining-quota check must parse the values itself.
     */
    private String totalLimit;//年额度
    private String surplLimit;//剩余额度
    private String usedCoupLimit;//已用优惠额度
    private String memberEarlyWarn;//会员预警阈值

    public String getMemberNotThreshold() {
        return memberNotThreshold;
    }

    public void setMemberNotThreshold(String memberNotThreshold) {
        this.memberNotThreshold = memberNotThreshold;
    }

    private String memberNotThreshold;//会员未到阈值

    public String getIsOpenOtayonii() {
        return isOpenOtayonii;
    }

    public void setIsOpenOtayonii(String isOpenOtayonii) {
        this.isOpenOtayonii = isOpenOtayonii;
    }

    private String isOpenOtayonii;//是否开启了亲情账户

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(String memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    /**
     * memberType and memberDiscount are stored exactly as set, with no format or range check.
     */
    private String memberType;
    private String memberDiscount;

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    private String checkNum;//校验号

    public String getNationalityName() {
        return nationalityName;
    }

    public void setNationalityName(String nationalityName) {
        this.nationalityName = nationalityName;
    }

    public String getNationalityID() {
        return nationalityID;
    }

    public void setNationalityID(String nationalityID) {
        this.nationalityID = nationalityID;
    }

    public String getEnglishSurName() {
        return englishSurName;
    }

    public void setEnglishSurName(String englishSurName) {
        this.englishSurName = englishSurName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    private String nationalityName;//国家或地区名称
    private String nationalityID;//国家或地区编号
    private String englishSurName;//英文姓

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes appear in this
     * passenger and in what writeToParcel later writes.
     */
    public ArrayList<CertificatesBean> getPapersList() {
        return papersList;
    }

    /**
     * Keeps the caller's list by reference. Null is allowed: it is written to the Parcel as a null
     * list, and the constructor reads it back as null.
     */
    public void setPapersList(ArrayList<CertificatesBean> papersList) {
        this.papersList = papersList;
    }

    /**
     * Elements must be Parcelable CertificatesBean objects with a CREATOR, since writeTypedList
     * and createTypedArrayList use them to flatten and rebuild each entry.
     */
    private ArrayList<CertificatesBean> papersList;//证件列表
    private String englishName;//英文名

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * Held as a string, so the codes 1, 2 and 3 in the note arrive as "1", "2" and "3" and must be
     * compared as text.
     */
    private String checkType;//乘客类型（1成人 2儿童 3学生）
    private String verifyStatus;//核验状态

    /**
     * Reads the parcel back in exactly the order writeToParcel writes it: 28 strings, 3 flags,
     * then the certificate list. A parcel holds no field names, so reading one field out of place shifts
     * every later value.
     */
    public passengerList(Parcel in) {
        // readString returns null wherever null was written, so every String field that was null
        // before parcelling is null again afterwards.
        passengerUniquer = in.readString();
        passengerName = in.readString();
        pid = in.readString();
        isUser = in.readString();
        phone = in.readString();
        email = in.readString();
        brithday = in.readString();
        guestType = in.readString();
        sex = in.readString();
        idType = in.readString();
        leveType = in.readString();
        checkType = in.readString();
        englishSurName = in.readString();
        englishName = in.readString();
        nationalityName = in.readString();
        nationalityID = in.readString();
        checkNum = in.readString();
        verifyStatus = in.readString();
        memberType = in.readString();
        memberDiscount = in.readString();
        totalLimit = in.readString();
        surplLimit = in.readString();
        usedCoupLimit = in.readString();
        memberEarlyWarn = in.readString();
        isOpenOtayonii = in.readString();
        memberNotThreshold = in.readString();
        warningMsg = in.readString();
        discountMsg = in.readString();
        // readInt() != 0 reverses the 1 or 0 written for each flag, so isCheck, isWarning and
        // isDiscount keep their values across the trip.
        isCheck = in.readInt() != 0;
        isWarning = in.readInt() != 0;
        isDiscount = in.readInt() != 0;
        // Builds a new ArrayList of newly created certificates, so the rebuilt passenger shares no
        // list object with the one that was written.
        papersList = in.createTypedArrayList(CertificatesBean.CREATOR);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Defaults to false and is the first of the three int flags in the Parcel layout, so it must
     * stay first among them in both writeToParcel and the Parcel constructor.
     */
    private boolean isCheck;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one is
     * needed for new passengerList(). It leaves every String and the list null and every flag
     * false.
     */
    public passengerList() {
        super();
    }

    public String getLeveType() {
        return leveType;
    }

    public void setLeveType(String leveType) {
        this.leveType = leveType;
    }

    public String getGuestType() {
        return guestType;
    }

    public void setGuestType(String guestType) {
        this.guestType = guestType;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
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

    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    private String passengerUniquer;
    private String passengerName;//乘车人名字
    private String pid;//乘车人身份证
    private String isUser;//乘车人是否是联系人
    private String phone;//乘车人电话号
    private String email;//乘车人邮箱
    private String brithday;//乘车人出生年月
    private String guestType;
    private String sex;//性别
    private String idType;//身份证类型

    public void setPassengerUniquer(String passengerUniquer) {
        this.passengerUniquer = passengerUniquer;
    }

    public String getPassengerUniquer() {
        return passengerUniquer;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passengerUniquer);
        dest.writeString(passengerName);
        dest.writeString(pid);
        dest.writeString(isUser);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(brithday);
        dest.writeString(guestType);
        dest.writeString(sex);
        dest.writeString(idType);
        dest.writeString(leveType);
        dest.writeString(checkType);
        dest.writeString(englishSurName);
        dest.writeString(englishName);
        dest.writeString(nationalityName);
        dest.writeString(nationalityID);
        dest.writeString(checkNum);
        dest.writeString(verifyStatus);
        dest.writeString(memberType);
        dest.writeString(memberDiscount);
        dest.writeString(totalLimit);
        dest.writeString(surplLimit);
        dest.writeString(usedCoupLimit);
        dest.writeString(memberEarlyWarn);
        dest.writeString(isOpenOtayonii);
        dest.writeString(memberNotThreshold);
        dest.writeString(warningMsg);
        dest.writeString(discountMsg);
        dest.writeInt(isCheck ? 1 : 0);
        dest.writeInt(isWarning ? 1 : 0);
        dest.writeInt(isDiscount ? 1 : 0);
        // Writes the list size and then each element through its own writeToParcel, or a -1 marker
        // when the list is null.
        dest.writeTypedList(papersList);
    }

    /**
     * Declared last, yet it is the eleventh string in the Parcel layout; declaration order has no
     * effect on what is written.
     */
    private String leveType;//人旅客等级
}
