// Stands in for the Tencent IM chat UI kit's ContactItemBean (com.tencent.qcloud.tim.uikit.modules.contact): one row of a
// contact list: a friend or a group.
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.friendship.TIMFriend;

import java.io.Serializable;

public class ContactItemBean implements Serializable {

    private String id = "";
    private String nickname = "";
    private String remark = "";
    private String avatarUrl = "";
    private boolean group;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ContactItemBean covertTIMFriend(TIMFriend friend) {
        id = friend.getIdentifier();
        remark = friend.getRemark() == null ? "" : friend.getRemark();
        if (friend.getTimUserProfile() != null) {
            nickname = friend.getTimUserProfile().getNickName();
            avatarUrl = friend.getTimUserProfile().getFaceUrl();
        }
        group = false;
        return this;
    }

    public ContactItemBean covertTIMGroupBaseInfo(TIMGroupBaseInfo info) {
        id = info.getGroupId();
        remark = info.getGroupName();
        avatarUrl = info.getFaceUrl();
        group = true;
        return this;
    }

    /** What the list shows: the remark, else the nickname, else the id. */
    public String displayName() {
        if (remark != null && remark.length() > 0) {
            return remark;
        }
        return nickname != null && nickname.length() > 0 ? nickname : id;
    }
}
