/*
 * Maps three six-digit user-type codes to display names; getCodeValue needs an exact match and
 * returns null for an unknown code or a null argument.
 */
package com.garvemex.app.charterebus.myenum;

public enum OrderUserType {

	/**
	 * 含义转码
	 */
	ORDERUSERTYPE_1("商务","208001"),
	ORDERUSERTYPE_2("旅游","208002"),
	ORDERUSERTYPE_3("其他","208003");
	
	//枚举内容类的声明
	private String codeValue;
	private String code;
		
	private OrderUserType(String codeValue, String code) {
		this.codeValue=codeValue;
		this.code=code;
	}

	/*
	 * 根据代码返回对应含义，没有则返回null
	 */
	public static String getCodeValue(String enumString){  
		for (OrderUserType lt : values()){  
    		if (lt.code.equals(enumString))  
        		return lt.codeValue;  
    	}  
    	return null;  
	} 

	
}
