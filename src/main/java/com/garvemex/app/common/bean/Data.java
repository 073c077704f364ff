/*
 * The same list-of-lists advertisement holder as AdvListBean, but not Serializable.
 */
package com.garvemex.app.common.bean;

import java.util.List;

public class Data
  {
  private List<List<AdvList>> advList;

  public void setAdvList(List<List<AdvList>> advList)
  {
   this.advList = advList;
  }

  public List<List<AdvList>> getAdvList()
  {
   return advList;
  }

}
