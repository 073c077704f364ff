/*
 * Holds one package's id, name and money as text fields.
 */
package com.garvemex.app.common.train.bean;

import java.io.Serializable;

/**
 * 抢票套餐: id、名称、每人金额, the packageList items of PackageList.
 */
public class TrainPackage implements Serializable {

    private static final long serialVersionUID = 1L;
    private String packageId;
    private String packageName;
    /**
     * Read by TrainChoosePacageAdapter: an empty or zero value shows the name alone. Any other
     * value must parse as a double and is appended as "¥money/份".
     */
    private String packageMoney;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageMoney() {
        return packageMoney;
    }

    public void setPackageMoney(String packageMoney) {
        this.packageMoney = packageMoney;
    }
}
