/*
 * Maps integer order-state codes to display names in two ranges, 210001 to 210007 and 1001 to
 * 1008. Both getCodeValue overloads scan the constants for an exact match and return null when
 * none is found.
 */
package com.garvemex.app.charterebus.myenum;

public enum OrderstateType {

	/**
	 * 含义转码
	 */
	ORDERSTATETYPE_1("待报价",210001),
	ORDERSTATETYPE_2("查看报价",210002),
	ORDERSTATETYPE_3("待出行",210003),
	ORDERSTATETYPE_4("包车开始",210004),
	ORDERSTATETYPE_5("包车结束",210005),
	ORDERSTATETYPE_6("已取消",210006),
	ORDERSTATETYPE_7("等待支付",210007),
	
	
	ORDERSTATETYPE_8("等待付款",1001),
	ORDERSTATETYPE_9("取消购票",1002),
	ORDERSTATETYPE_10("购票成功",1003),
	ORDERSTATETYPE_11("购票失败",1004),
	ORDERSTATETYPE_12("全部退票",1005),
	ORDERSTATETYPE_13("改签成功",1006),
	ORDERSTATETYPE_14("等待出票",1007),
	ORDERSTATETYPE_15("部分退票",1008);
	
	
	//枚举内容类的声明
	private String codeValue;
	private int code;
		
	private OrderstateType(String codeValue, int code) {
		this.codeValue=codeValue;
		this.code=code;
	}

	/*
	 * 根据代码返回对应含义，没有则返回null
	 */
	public static String getCodeValue(int enumString){  
		for (OrderstateType lt : values()){  
    		if (lt.code == enumString)  
        		return lt.codeValue;  
    	}  
    	return null;  
	}
	
	
	public static String getCodeValue(String enumStr){  
		// This overload parses first, so null or non-numeric text such as "21000a" throws
		// NumberFormatException, while "1003" resolves the same as getCodeValue(1003).
		int enumString=Integer.parseInt(enumStr);
		for (OrderstateType lt : values()){  
    		if (lt.code == enumString)  
        		return lt.codeValue;  
    	}  
    	return null;  
	} 
	
}
