/*
 * Paging metadata: total pages and items, current page, page size, start and end rows, and flags
 * for previous and next pages. Every value is stored exactly as set, and none is derived from the
 * others. For example, totalPage stays whatever was set even if totalItem or pageSize change
 * later.
 */
package com.garvemex.app.common.bean;

public class Page
  {
  private int totalPage;
  
  private boolean nextPage;
  
  private boolean prePage;
  
  private int endRow;
  
  private int startRow;
  
  private int totalItem;
  
  private int curPage;
  
  private int pageSize;
  public void setPageSize(int pageSize)
  {
   this.pageSize = pageSize;
  }

  public int getPageSize()
  {
   return pageSize;
  }

  public void setCurPage(int curPage)
  {
   this.curPage = curPage;
  }

  public int getCurPage()
  {
   return curPage;
  }

  public void setTotalItem(int totalItem)
  {
   this.totalItem = totalItem;
  }

  public int getTotalItem()
  {
   return totalItem;
  }

  public void setStartRow(int startRow)
  {
   this.startRow = startRow;
  }

  public int getStartRow()
  {
   return startRow;
  }

  public void setEndRow(int endRow)
  {
   this.endRow = endRow;
  }

  public int getEndRow()
  {
   return endRow;
  }

  public void setPrePage(boolean prePage)
  {
   this.prePage = prePage;
  }

  /**
   * Boolean getters use the get prefix rather than is, and bean introspection still exposes them
   * as the properties prePage and nextPage.
   */
  public boolean getPrePage()
  {
   return prePage;
  }

  public void setNextPage(boolean nextPage)
  {
   this.nextPage = nextPage;
  }

  public boolean getNextPage()
  {
   return nextPage;
  }

  public void setTotalPage(int totalPage)
  {
   this.totalPage = totalPage;
  }

  public int getTotalPage()
  {
   return totalPage;
  }

}
