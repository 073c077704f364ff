/*
 * Carries three text values between callers, stored and returned exactly as given, with null until
 * set.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;

public class SmeltingBean implements Serializable {
    private String ssyh;
    private String yhk;
    /**
     * Nothing ties yhkUnique to yhk; each setter changes only its own field.
     */
    private String yhkUnique;
    public String getYhkUnique() {
        return yhkUnique;
    }
    public void setYhkUnique(String yhkUnique) {
        this.yhkUnique = yhkUnique;
    }

    public String getYhk() {
        return yhk;
    }

    public void setYhk(String yhk) {
        this.yhk = yhk;
    }

    public String getSsyh() {
        return ssyh;
    }

    public void setSsyh(String ssyh) {
        this.ssyh = ssyh;
    }
}
