/*
 * Fragment that inflates the admin members screen and passes its arguments to the embedded
 * GroupMemberSetadminLayout: the "type" string, which defaults to empty, and the serialized
 * "groupInfo". The layout receives this fragment as its parent before init runs, and the left
 * button on its title bar navigates back.
 */
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.R;
import com.garvemex.app.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

public class GroupMemberAdminFragment extends BaseFragment {

    private View mBaseView;
    private GroupMemberSetadminLayout mInviteLayout;
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.group_fragment_admin_members, container, false);
        mInviteLayout = mBaseView.findViewById(R.id.group_member_invite_layout);
        mInviteLayout.setParentLayout(this);
        init();
        return mBaseView;
    }

    private void init() {
        // getArguments must not be null here, so a fragment created without arguments throws when
        // its view is created.
        type = getArguments().getString("type","");
        mInviteLayout.setType(type);
        mInviteLayout.setDataSource((GroupInfo) getArguments().getSerializable("groupInfo"));
        mInviteLayout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
    }


}
