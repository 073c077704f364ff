/*
 * Maps fifteen vehicle-type codes, "001" to "015", to display names. getCodeValue scans the
 * constants in declaration order and returns the name of the first one whose code appears anywhere
 * in the given text.
 */
package com.garvemex.app.charterebus.myenum;

public enum BusType {

	/**
	 * 含义转码
	 */
	BUSTYPE_1("小型轿车","001"),
	BUSTYPE_2("商务车","002"),
	BUSTYPE_3("小型普通","003"),
	BUSTYPE_4("小型中级","004"),
	BUSTYPE_5("小型高一","005"),
	BUSTYPE_6("小型高二","006"),
	BUSTYPE_7("中型普通","007"),
	BUSTYPE_8("中型中级","008"),
	BUSTYPE_9("中型高一","009"),
	BUSTYPE_10("中型高二","010"),
	BUSTYPE_11("大型普通","011"),
	BUSTYPE_12("大型中级","012"),
	BUSTYPE_13("大型高一","013"),
	BUSTYPE_14("大型高二","014"),
	BUSTYPE_15("大型高三","015");
	
	
	//枚举内容类的声明
	private String codeValue;
	private String code;
		
	private BusType(String codeValue, String code) {
		this.codeValue=codeValue;
		this.code=code;
	}

	/*
	 * 返回第一个代码包含在参数中的车型含义，没有则返回null
	 */
	public static String getCodeValue(String enumString){  
		for (BusType lt : values()){  
    		// This is a substring test, so "type 007" yields the BUSTYPE_7 name; a null argument
    		// throws NullPointerException.
    		if (enumString.contains(lt.code))  
        		return lt.codeValue;  
    	}  
    	return null;  
	} 

	
}
