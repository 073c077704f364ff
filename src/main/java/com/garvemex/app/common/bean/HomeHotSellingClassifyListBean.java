/*
 * Wraps a list of ClassifyList category nodes. It is not Serializable, and the list is shared by
 * reference.
 */
package com.garvemex.app.common.bean;

import java.util.List;

public class HomeHotSellingClassifyListBean
  {
  private List<ClassifyList> classifyList;

  public void setClassifyList(List<ClassifyList> classifyList)
  {
   this.classifyList = classifyList;
  }

  public List<ClassifyList> getClassifyList()
  {
   return classifyList;
  }

}
