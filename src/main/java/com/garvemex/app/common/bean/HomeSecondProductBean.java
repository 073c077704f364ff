/*
 * Pairs a list of ProList items with a Page holding the paging data for that list. Neither value
 * is validated or copied.
 */
package com.garvemex.app.common.bean;

import java.util.List;

public class HomeSecondProductBean
  {
  private List<ProList> proList;
  private Page page;
  public void setProList(List<ProList> proList)
  {
   this.proList = proList;
  }

  public List<ProList> getProList()
  {
   return proList;
  }

  public void setPage(Page page)
  {
   this.page = page;
  }

  public Page getPage()
  {
   return page;
  }

}
