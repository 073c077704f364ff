/*
 * Gathers in one object a QueryBusCodeModel, an insMap, a list of insTypeCodeList entries, an
 * insurance price, a service fee, a result text, a name and several yes/no flags. Every amount and
 * flag is a String, so callers compare with equals and parse amounts themselves; nothing here
 * computes or validates. Unlike the other beans here, it does not implement Serializable.
 */
package com.garvemex.app.bean;

import java.util.List;

public class EditOrderInfoModel {
    private String insPrice;           //保险费用
    private String isBjp;               //是否有不径赔
    private String isXtp;               //是否有不赔延误险
    private String isXsp;               //是否有晚点险
    private String isBx;                //是否有保险
    private String isfj;
    private QueryBusCodeModel busCodeModel;       //车次信息集合
    /**
     * The field's type and its name are both insMap. Inside this class the identifier means the
     * field in expressions and the type in declarations.
     */
    private insMap insMap;                        //线路实体Map
    private List<insTypeCodeList> insTypeCodeList;   //单保险码实体
    private String result;  //查询可购买保险结果
    private String kdlServiceFee; //当前购买的保险总服务费
    private String name;    //订单介绍名称

    public String getKdlServiceFee() {
        return kdlServiceFee;
    }

    public void setKdlServiceFee(String kdlServiceFee) {
        this.kdlServiceFee = kdlServiceFee;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * These accessors expose the list under the bean property name insTypeCodeLists, while the
     * field is named insTypeCodeList, so tools that map by accessor name use the plural key. The
     * list is stored and returned by reference, not copied.
     */
    public List<insTypeCodeList> getInsTypeCodeLists() {
        return insTypeCodeList;
    }

    public void setInsTypeCodeLists(List<insTypeCodeList> insTypeCodeList) {
        this.insTypeCodeList = insTypeCodeList;
    }

    public insMap getInsMap() {
        return insMap;
    }

    public void setInsMap(insMap insMap) {
        this.insMap = insMap;
    }

    public QueryBusCodeModel getBusCodeModel() {
        return busCodeModel;
    }

    public void setBusCodeModel(QueryBusCodeModel busCodeModel) {
        this.busCodeModel = busCodeModel;
    }

    public String getInsPrice() {
        return insPrice;
    }

    public void setInsPrice(String insPrice) {
        this.insPrice = insPrice;
    }

    public String getIsBjp() {
        return isBjp;
    }

    public void setIsBjp(String isBjp) {
        this.isBjp = isBjp;
    }

    public String getIsXtp() {
        return isXtp;
    }

    public void setIsXtp(String isXtp) {
        this.isXtp = isXtp;
    }

    public String getIsXsp() {
        return isXsp;
    }

    public void setIsXsp(String isXsp) {
        this.isXsp = isXsp;
    }

    public String getIsBx() {
        return isBx;
    }

    public void setIsBx(String isBx) {
        this.isBx = isBx;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
