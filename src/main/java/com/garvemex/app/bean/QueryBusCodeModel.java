/*
 * Describes one bus trip as twenty String fields, each with a getter and setter, plus a
 * no-argument constructor and a constructor that fills nineteen of them at once. Nothing is
 * validated or converted: prices, seat counts and the stop flag are kept as text exactly as
 * supplied. The class is Serializable with a fixed version id, so instances can be serialized as a
 * whole.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

/**
 * 查找班车班次信息
 * 
 */
public class QueryBusCodeModel implements Serializable {

	/**
	 * Kept at 1L; as long as it is unchanged, adding or removing a field still lets older
	 * serialized instances load, with new fields left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 *班车班次号
	 */
	private String busCode;


	/**
	 * 班车服务费（0表示免服务费，其他表示服务费数）
	 */
	private String serviceFee;

	
	/**
	 *  车辆品牌型号(预留)
	 */
	private String regsName;

	/**
	 *  发车日期
	 */
	private String departDate;

	/**
	 *  发车时间
	 */
	private String leaveTime;

	/**
	 *  班车公司编码(客运公司ID)
	 */
	private String busCompanyCode;



	/**
	 * 班车班次类型
	 */
	private String busCodeType;

	/**
	 * 起始站名称
	 */
	private String startDepotName;

	/**
	 * 起始站编号
	 */
	private String startDepotCode;

	/**
	 * 到站站名称
	 */
	private String arrivalDepotName;

	/**
	 * 到站站编号
	 */
	private String arrivalDepotCode;

	/**
	 * 首发站名称
	 */
	private String firstDepotName;

	/**
	 * 首发站编号
	 */
	private String firstDepotCode;

	/**
	 * 终到站名称
	 */
	private String endDepotName;

	/**
	 * 终到站编号
	 */
	private String endDepotCode;

	/**
	 * 全价
	 */
	private String fullPrice;

	/**
	 * 半价
	 */
	private String halfPrice;

	/**
	 * 剩余座位数
	 */
	private String remainSeats;

	/**
	 * 学生价格
	 */
	private String studentPrice;

	/**
	 * 是否有经停站
	 */
	private String stopFlag;

	/**
	 * Returns null for objects built with the long constructor unless setServiceFee was called,
	 * since that constructor does not take this field.
	 */
	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getRegsName() {
		return regsName;
	}

	public void setRegsName(String regsName) {
		this.regsName = regsName;
	}

	public String getDepartDate() {
		return departDate;
	}

	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}

	/**
	 * departDate and leaveTime are separate strings, so combining them into one point in time is
	 * left to the caller.
	 */
	public String getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

	public String getBusCompanyCode() {
		return busCompanyCode;
	}

	public void setBusCompanyCode(String busCompanyCode) {
		this.busCompanyCode = busCompanyCode;
	}

	public String getBusCode() {
		return busCode;
	}

	public void setBusCode(String busCode) {
		this.busCode = busCode;
	}

	public String getBusCodeType() {
		return busCodeType;
	}

	public void setBusCodeType(String busCodeType) {
		this.busCodeType = busCodeType;
	}

	public String getStartDepotName() {
		return startDepotName;
	}

	public void setStartDepotName(String startDepotName) {
		this.startDepotName = startDepotName;
	}

	public String getStartDepotCode() {
		return startDepotCode;
	}

	public void setStartDepotCode(String startDepotCode) {
		this.startDepotCode = startDepotCode;
	}

	public String getArrivalDepotName() {
		return arrivalDepotName;
	}

	public void setArrivalDepotName(String arrivalDepotName) {
		this.arrivalDepotName = arrivalDepotName;
	}

	public String getArrivalDepotCode() {
		return arrivalDepotCode;
	}

	public void setArrivalDepotCode(String arrivalDepotCode) {
		this.arrivalDepotCode = arrivalDepotCode;
	}

	public String getFirstDepotName() {
		return firstDepotName;
	}

	public void setFirstDepotName(String firstDepotName) {
		this.firstDepotName = firstDepotName;
	}

	public String getFirstDepotCode() {
		return firstDepotCode;
	}

	public void setFirstDepotCode(String firstDepotCode) {
		this.firstDepotCode = firstDepotCode;
	}

	public String getEndDepotName() {
		return endDepotName;
	}

	public void setEndDepotName(String endDepotName) {
		this.endDepotName = endDepotName;
	}

	public String getEndDepotCode() {
		return endDepotCode;
	}

	public void setEndDepotCode(String endDepotCode) {
		this.endDepotCode = endDepotCode;
	}

	/**
	 * fullPrice, halfPrice and studentPrice are independent strings; none is computed from
	 * another, so halfPrice is not derived from fullPrice here.
	 */
	public String getFullPrice() {
		return fullPrice;
	}

	public void setFullPrice(String fullPrice) {
		this.fullPrice = fullPrice;
	}

	public String getStudentPrice() {
		return studentPrice;
	}

	public void setStudentPrice(String studentPrice) {
		this.studentPrice = studentPrice;
	}

	public String getHalfPrice() {
		return halfPrice;
	}

	public void setHalfPrice(String halfPrice) {
		this.halfPrice = halfPrice;
	}

	/**
	 * remainSeats is a String, so comparing it to zero or decrementing it needs parsing, and a
	 * null or non-numeric value is stored without error.
	 */
	public String getRemainSeats() {
		return remainSeats;
	}

	public void setRemainSeats(String remainSeats) {
		this.remainSeats = remainSeats;
	}

	public String getStopFlag() {
		return stopFlag;
	}

	public void setStopFlag(String stopFlag) {
		this.stopFlag = stopFlag;
	}

	/**
	 * Leaves every field null for filling through setters; declaring it keeps an empty constructor
	 * available, since defining the long constructor would otherwise suppress the default one.
	 */
	public QueryBusCodeModel() {
	}


	/**
	 * Parameters are all Strings and roughly alphabetical rather than in field order, and the
	 * name/code order flips between pairs: arrival and start take the code first, while end and
	 * first take the name first. Swapping two arguments compiles without error and silently stores
	 * values in the wrong fields, so check each position against this list.
	 */
	public QueryBusCodeModel(String arrivalDepotCode, String arrivalDepotName,
			String busCode, String busCodeType, String busCompanyCode,
			String departDate, String endDepotName, String endDepotCode,
			String firstDepotName, String firstDepotCode, String fullPrice,
			String halfPrice, String leaveTime, String regsName,
			String remainSeats, String startDepotCode, String startDepotName,
			String stopFlag, String studentPrice) {
		super();
		this.arrivalDepotCode = arrivalDepotCode;
		this.arrivalDepotName = arrivalDepotName;
		this.busCode = busCode;
		this.busCodeType = busCodeType;
		this.busCompanyCode = busCompanyCode;
		this.departDate = departDate;
		this.endDepotName = endDepotName;
		this.endDepotCode = endDepotCode;
		this.firstDepotName = firstDepotName;
		this.firstDepotCode = firstDepotCode;
		this.fullPrice = fullPrice;
		this.halfPrice = halfPrice;
		this.leaveTime = leaveTime;
		this.regsName = regsName;
		this.remainSeats = remainSeats;
		this.startDepotCode = startDepotCode;
		this.startDepotName = startDepotName;
		this.stopFlag = stopFlag;
		this.studentPrice = studentPrice;
	}

}
