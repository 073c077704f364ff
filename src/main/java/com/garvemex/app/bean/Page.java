/*
 * Holds paging state as eight independent fields with plain setters and getters; no value is
 * computed from another, so totalPage, nextPage, prePage, startRow and endRow stay whatever the
 * caller last set, even after pageSize, curPage or totalItem change.
 */
package com.garvemex.app.bean;

import java.io.Serializable;

public class Page implements Serializable{
	
	/**
	 * All fields are primitives, so a new Page reports 0 for every count and false for both flags
	 * until they are set.
	 */
	private int pageSize;    //数量
	private int curPage;     //当前页  
	private int totalItem;   //总记录数
	private boolean nextPage;  //是否有下一页
	private int totalPage;   //总页数
	private boolean prePage;   //是否有上一页
	private int endRow;      //当前页结束行
	private int startRow;    //当前页开始行
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public int getCurPage() {
		return curPage;
	}
	public void setTotalItem(int totalItem) {
		this.totalItem = totalItem;
	}
	public int getTotalItem() {
		return totalItem;
	}
	public void setNextPage(boolean nextPage) {
		this.nextPage = nextPage;
	}
	public boolean getNextPage() {
		return nextPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setPrePage(boolean prePage) {
		this.prePage = prePage;
	}
	public boolean getPrePage() {
		return prePage;
	}
	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}
	public int getEndRow() {
		return endRow;
	}
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}
	public int getStartRow() {
		return startRow;
	}
	

}
