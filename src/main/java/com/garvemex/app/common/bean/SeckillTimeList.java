/*
 * Holds one time slot as an id plus a begin and end time, all strings.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class SeckillTimeList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The field names match the JSON keys begin_time and end_time as written, and with default
	 * naming, renaming a field stops it being filled.
	 */
	private String begin_time;
	private String end_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
