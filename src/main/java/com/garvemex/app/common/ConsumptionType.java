/*
 * Maps transaction type codes of the form 0620NN to display labels. Lookup is a linear scan over
 * values().
 */
package com.garvemex.app.common;

public enum  ConsumptionType {

    CONSUMETYPE1("充值","062001"),
    CONSUMETYPE2("消费金额","062002"),
    CONSUMETYPE3("提现失败","062003"),
    CONSUMETYPE4("充值奖励","062004"),
    CONSUMETYPE5("推广奖励","062005"),
    CONSUMETYPE6("提现成功","062006"),
    CONSUMETYPE7("提现申请","062007"),
    CONSUMETYPE8("系统结算","062008"),
    CONSUMETYPE9("退票","062009"),
    CONSUMETYPE10("退票手续费","062010"),
    CONSUMETYPE11("提现手续费","062011"),
    CONSUMETYPE12("提现手续费退还","062012"),
    CONSUMETYPE13("司机注册送500奖励","062013"),
    CONSUMETYPE14("退还司机注册奖励","062014"),
    CONSUMETYPE15("退保险","062015"),
    CONSUMETYPE16("结算注册奖励","062016"),
    /**
     * This label is the same as CONSUMETYPE4's, so labels are not unique and cannot be mapped back
     * to a single code.
     */
    CONSUMETYPE17("充值奖励","062017"),
    CONSUMETYPE18("注册奖励","062018"),
    CONSUMETYPE19("首充奖励","062019"),
    CONSUMETYPE20("商城礼包分销奖励","062020"),
    CONSUMETYPE21("客多啦红包","062021");

    private String codeValue;
    private String code;
    ConsumptionType(String codeValue,String code){
        this.codeValue = codeValue;
        this.code = code;
    }
    /**
     * Returns the label for an exact code match. Unknown input comes back unchanged, so "062099"
     * displays as "062099". A null code matches nothing and is returned as null.
     */
    public static String getCodeValue(String code){
        for(ConsumptionType ce : ConsumptionType.values()){
            if(ce.code.equals(code)){
                return  ce.codeValue;
            }
        }
        return code;
    }
}
