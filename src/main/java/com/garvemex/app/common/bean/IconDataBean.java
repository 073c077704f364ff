/*
 * Serializable wrapper for a list of MemberList entries, each holding a head image string and an
 * account string.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;
import java.util.List;

public class IconDataBean implements Serializable
  {
  private List<MemberList> memberList;

  public void setMemberList(List<MemberList> memberList)
  {
   this.memberList = memberList;
  }

  public List<MemberList> getMemberList()
  {
   return memberList;
  }

}
