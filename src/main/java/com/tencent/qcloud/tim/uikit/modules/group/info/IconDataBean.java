/*
 * Serializable holder for a list of member entries, each pairing a head image with a member
 * account.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import java.io.Serializable;
import java.util.List;

public class IconDataBean implements Serializable {

    private List<MemberList> memberList;

    public void setMemberList(List<MemberList> memberList) {
        this.memberList = memberList;
    }

    public List<MemberList> getMemberList() {
        return memberList;
    }
}
