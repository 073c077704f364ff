/*
 * Serializable pair of a head image string and a member account string. Each is set independently
 * and stays null until set.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class MemberList implements Serializable
  {
  private String headImg;
  private String memberAccount;
  public void setHeadImg(String headImg)
  {
   this.headImg = headImg;
  }

  public String getHeadImg()
  {
   return headImg;
  }

  public void setMemberAccount(String memberAccount)
  {
   this.memberAccount = memberAccount;
  }

  public String getMemberAccount()
  {
   return memberAccount;
  }

}
