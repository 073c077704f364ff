/*
 * Pairs each ticket-state code with its display label, and resolves a code to its label by
 * scanning the constants.
 */
package com.garvemex.app.common.myenum;

public enum ticketState {
	TICKETSTATE_1("未出票", "221001"),
	TICKETSTATE_2("已出票", "221002"),
	TICKETSTATE_3("改签中", "221003"),
	TICKETSTATE_4("已改签", "221004"),
	TICKETSTATE_5("退票中", "221005"),
	TICKETSTATE_6("已退票", "221006"),
	TICKETSTATE_7("退票失败", "221007"),
	TICKETSTATE_8("未占座", "221008"),
	TICKETSTATE_9("已占座", "221009"),
	TICKETSTATE_10("占座失败", "221010");

	// 成员变量
	private String codeValue;
	private String code;

	// 构造方法
	private ticketState(String codeValue, String code) {
		this.codeValue = codeValue;
		this.code = code;
	}

	/**
	 * Compares the argument with each constant's code in declaration order and returns null when
	 * none matches, which includes a null argument.
	 */
	public static String getCodeValue(String code) {
		for (ticketState mystate : ticketState.values()) {
			if (mystate.code.equals(code)) {
				return mystate.codeValue;
			}
		}
		return null;

	}
}
