/*
 * Holds a revenue summary: code and msg, three text amounts, and two nested groups, AccrueMap and
 * RemainMap, reached through getAccrueMap and getRemainMap. Both nested classes are non-static
 * inner classes, so each instance is tied to an enclosing bean and is created as bean.new
 * AccrueMap(). Unset fields, including the nested groups, read as null.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

public class TotalRevenueStreamBean {
    private String code;
    private String msg;

    private String drawAssert;
    private String accrueAssert;
    /**
     * accrueAssert and accrueMap are independent; setting the map does not update the string, and
     * neither is checked against the other.
     */
    private AccrueMap accrueMap;
    private String remainAssert;
    private RemainMap remainMap;

    public RemainMap getRemainMap() {
        return remainMap;
    }

    public void setRemainMap(RemainMap remainMap) {
        this.remainMap = remainMap;
    }

    public AccrueMap getAccrueMap() {
        return accrueMap;
    }

    public void setAccrueMap(AccrueMap accrueMap) {
        this.accrueMap = accrueMap;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDrawAssert() {
        return drawAssert;
    }

    public void setDrawAssert(String drawAssert) {
        this.drawAssert = drawAssert;
    }

    public String getRemainAssert() {
        return remainAssert;
    }

    public void setRemainAssert(String remainAssert) {
        this.remainAssert = remainAssert;
    }

    public String getAccrueAssert() {
        return accrueAssert;
    }

    public void setAccrueAssert(String accrueAssert) {
        this.accrueAssert = accrueAssert;
    }

    /**
     * Carries the same chain, ore and silver trio as RevenueStreamBean, but as its own class, so
     * values are not shared between the two.
     */
    public class AccrueMap {
        public String getChain() {
            return chain;
        }

        public void setChain(String chain) {
            this.chain = chain;
        }

        public String getOre() {
            return ore;
        }

        public void setOre(String ore) {
            this.ore = ore;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        private String chain;
        private String ore;
        private String silver;
    }


    /**
     * Has only chain and ore and no silver, so a value set through AccrueMap.setSilver has no
     * counterpart here.
     */
    public class RemainMap {
        public String getChain() {
            return chain;
        }

        public void setChain(String chain) {
            this.chain = chain;
        }

        public String getOre() {
            return ore;
        }

        public void setOre(String ore) {
            this.ore = ore;
        }

        private String chain;
        private String ore;
    }
}
