/*
 * Wraps a list of SeckillTimeList entries with plain accessors. It is not Serializable, and the
 * list is shared by reference.
 */
package com.garvemex.app.common.bean;

import java.util.List;

public class HomeSecondKillBean
  {
  private List<SeckillTimeList> seckillTimeList;

  public void setSeckillTimeList(List<SeckillTimeList> seckillTimeList)
  {
   this.seckillTimeList = seckillTimeList;
  }

  public List<SeckillTimeList> getSeckillTimeList()
  {
   return seckillTimeList;
  }

}
