/*
 * Serializable holder for a message and a preDate string, with plain unchecked getters and setters
 * and a fixed serialVersionUID of 1.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

public class EshiftDetailsBean implements Serializable {
private static final long serialVersionUID = 1L;

private String msg;

private String preDate;

public String getMsg() {
	return msg;
}

public void setMsg(String msg) {
	this.msg = msg;
}

public String getPreDate() {
	return preDate;
}

public void setPreDate(String preDate) {
	this.preDate = preDate;
}

}
