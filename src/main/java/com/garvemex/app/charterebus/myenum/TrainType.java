/*
 * Maps twelve six-character status codes, "001001" to "001012", to display names; getCodeValue
 * returns the name on an exact code match and null otherwise.
 */
package com.garvemex.app.charterebus.myenum;

public enum TrainType {

	/**
	 * 含义转码
	 */
	TRAINTYPE_1("等待付款","001001"),
	TRAINTYPE_2("取消购票","001002"),
	TRAINTYPE_3("购票成功","001003"),
	TRAINTYPE_4("购票失败","001004"),
	TRAINTYPE_5("全部退票","001005"),
	TRAINTYPE_6("改签成功","001006"),
	TRAINTYPE_7("等待出票","001007"),
	TRAINTYPE_8("部分退票","001008"),
	TRAINTYPE_9("部分改签","001009"),
	
	TRAINTYPE_10("全部改签","001010"),
	TRAINTYPE_11("未占座","001011"),
	TRAINTYPE_12("占座失败","001012");
	
	//枚举内容类的声明
	private String codeValue;
	private String code;
		
	private TrainType(String codeValue, String code) {
		this.codeValue=codeValue;
		this.code=code;
	}

	/*
	 * 根据代码返回对应含义，没有则返回null
	 */
	public static String getCodeValue(String enumString){  
		for (TrainType lt : values()){  
    		// Calling equals on the constant's code means a null argument returns null instead of
    		// throwing.
    		if (lt.code.equals(enumString))  
        		return lt.codeValue;  
    	}  
    	return null;  
	} 

}
