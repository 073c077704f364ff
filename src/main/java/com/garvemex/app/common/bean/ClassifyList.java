/*
 * One category node with an id, name, level and parent id, all as Strings. parent_id links nodes
 * into a hierarchy, though this class holds no children and performs no lookups itself.
 */
package com.garvemex.app.common.bean;

public class ClassifyList {
	private String id;
	private String class_name;
	private String level;
	private String parent_id;
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public String getClass_name() {
		return class_name;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLevel() {
		return level;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getParent_id() {
		return parent_id;
	}

}
