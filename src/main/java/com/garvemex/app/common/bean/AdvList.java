/*
 * Holds one entry made of four text fields: id, title, image and address. Each field is read and
 * written through its own accessor with no checks, so a value that was never set stays null.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * Bean parsed by Gson from the answer JSON; its fields are the keys that the callers read.
 */
public class AdvList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	private String id;
	private String image;
	private String title;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
