package com.garvemex.app.fragment;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.BaseFragment;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.imessage.contact.ContactFragment;
import com.garvemex.app.common.imessage.conversation.ConversationFragment;
import com.garvemex.app.common.imessage.menu.Menu;
import com.garvemex.app.common.imessage.profile.ProfileFragment;
import com.garvemex.app.common.showbar.fragment.ShowBarFragment;

public class ImFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private TextView mConversationBtn;
    private TextView mContactBtn;
    private TextView mProfileSelfBtn;
    private TextView mShowbarBtn;
    private int mCurrentTab;
    private ConversationFragment mConversationFragment;
    private ContactFragment mContactFragment;
    private ProfileFragment mProfileFragment;
    private TextView mLastButton;
    private ShowBarFragment showBarFragment;
    private Menu mMenu;
    private TextView mMsgUnread;
    private ImageView iv_add_more;
    private RelativeLayout showbar_btn_group,conversation_btn_group,contact_btn_group,myself_btn_group;
    /**
     * Tracks the current tab: "0" showbar, "1" conversation, "2" contact, "3" mine. It starts at
     * "1" to match the conversation fragment installed in initView. Login success and the add-more
     * button use it to decide what to refresh or highlight.
     */
    private String type="1";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls. A reused view must be detached from its old
        // parent first, or adding it to the new container throws an IllegalStateException because
        // the child already has a parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_im, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        mConversationBtn = (TextView) view.findViewById(R.id.conversation);
        mContactBtn = (TextView) view.findViewById(R.id.contact);
        mProfileSelfBtn = (TextView) view.findViewById(R.id.mine);
        mShowbarBtn = (TextView) view.findViewById(R.id.showbar);
        mMsgUnread = (TextView) view.findViewById(R.id.msg_total_unread);
        showbar_btn_group = view.findViewById(R.id.showbar_btn_group);
        conversation_btn_group = view.findViewById(R.id.conversation_btn_group);
        contact_btn_group = view.findViewById(R.id.contact_btn_group);
        myself_btn_group = view.findViewById(R.id.myself_btn_group);
        showBarFragment = new ShowBarFragment();
        mConversationFragment = new ConversationFragment();
        iv_add_more = view.findViewById(R.id.iv_add_more);
        mMenu = new Menu(getActivity(), iv_add_more, 1);
        // This runs from onActivityCreated, which may come after state is saved.
        // commitAllowingStateLoss avoids the exception that commit would throw there.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.empty_view, mConversationFragment).commitAllowingStateLoss();
        FileUtil.initPath();
        mLastButton = mConversationBtn;
        conversation_btn_group.setOnClickListener(this);
        contact_btn_group.setOnClickListener(this);
        myself_btn_group.setOnClickListener(this);
        showbar_btn_group.setOnClickListener(this);
        iv_add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果展示了菜单就隐藏，没展示就展示出来
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
                // The menu popup clears the tab highlight, so it is restored here. The add-more
                // button is only made visible on the conversation and contact tabs, and any type
                // other than "1" highlights contact.
                if ("1".equals(type)){
                    mConversationBtn.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
                    Drawable drawable1=getResources().getDrawable(R.drawable.conversation_selected);
                    mConversationBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable1,null,null);
                    mLastButton = mConversationBtn;
                }else{
                    mContactBtn.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
                    Drawable drawable2=getResources().getDrawable(R.drawable.contact_selected);
                    mContactBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable2,null,null);
                    mLastButton = mContactBtn;

                }

            }
        });
    }
    /**
     * Returns the previously selected tab to its normal style. The showbar tab only changes text
     * colour and has no icon to swap.
     */
    private void changeMenuState() {
        if (mLastButton == null) {
            return;
        }
        switch (mLastButton.getId()) {
            case R.id.showbar:
                mShowbarBtn.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
                break;
            case R.id.conversation:
                mConversationBtn.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
                Drawable drawable1=getResources().getDrawable(R.drawable.conversation_normal);
                mConversationBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable1,null,null);
                break;
            case R.id.contact:
                mContactBtn.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
                Drawable drawable2=getResources().getDrawable(R.drawable.contact_normal);
                mContactBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable2,null,null);
                break;
            case R.id.mine:
                mProfileSelfBtn.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
                Drawable drawable3=getResources().getDrawable(R.drawable.myself_normal);
                mProfileSelfBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable3,null,null);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String isLogin= SaveData.getName2(context,"isLogin");
            // Prompts when the IM SDK has no logged-in user or the cached flag says logged out.
            if(TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())||"0".equals(isLogin)){
                ShowNotLogin();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is consumed once, so the menu opens only on the first resume after it is
        // set.
        if(MainActivity.isCreateGroup){
            mMenu.show();
            MainActivity.isCreateGroup =false;
        }
    }

    public void ShowNotLogin(){
        new TUIKitDialog(getActivity())
                .builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle("社交暂未登录，是否重新登录？")
                .setDialogWidth(0.75f)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String imNo=SaveData.getName2(context,"imNo");
                        String userSig=SaveData.getName2(context,"userSig");
                        ((MainActivity)getActivity()).addunreadWatcher();
                        // Both the id and the signature are required; without either, no login is
                        // attempted.
                        if(TextUtils.isEmpty(imNo)||TextUtils.isEmpty(userSig)){
                            return;
                        }
                        ImLogin(imNo,userSig);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
    /**
     * A count above zero shows the badge; zero or less hides it. Counts over 99 are capped in the
     * text, so 150 shows "99+" and 42 shows "42".
     */
    public void updateUnread(int count){
        if(count>0){
            mMsgUnread.setVisibility(View.VISIBLE);
        }else{
            mMsgUnread.setVisibility(View.GONE);
        }
        String textCount=count+"";
        if(count>99){
            textCount="99+";
        }
        mMsgUnread.setText(textCount);
    }

    @Override
    public void onClick(View view) {
        // mCurrentTab holds the id of the last clicked group, so clicking the same group again
        // does nothing. It starts at 0, so the first click on the conversation group still passes;
        // line 270 then skips the replace because that fragment is already added.
        if (mCurrentTab == view.getId()) {
            return;
        }
        mCurrentTab = view.getId();
        String isLogin=SaveData.getName2(context,"isLogin");
        // The login prompt does not block switching. The switch below still runs and sets type
        // again for the chosen tab.
        if("0".equals(isLogin)){
            if(view.getId()==R.id.conversation_btn_group){
                type="1";
            }else if(view.getId()==R.id.contact_btn_group){
                type="2";
            }else if(view.getId()==R.id.showbar_btn_group){
                type="0";
            }else{
                type="3";
            }
            ShowNotLogin();
        }
        changeMenuState();
        Fragment fragment = null;
        switch (view.getId()) {
            case R.id.showbar_btn_group:
                type="0";
                iv_add_more.setVisibility(View.GONE);
                if (showBarFragment == null) {
                    showBarFragment = new ShowBarFragment();
                }
                fragment = showBarFragment;
                mShowbarBtn.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
                mLastButton = mShowbarBtn;
                break;
            case R.id.conversation_btn_group:
                iv_add_more.setVisibility(View.VISIBLE);
                if (mConversationFragment == null) {
                    mConversationFragment = new ConversationFragment();
                }
                type="1";
                fragment = mConversationFragment;
                mConversationBtn.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
                Drawable drawable1=getResources().getDrawable(R.drawable.conversation_selected);
                mConversationBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable1,null,null);
                mLastButton = mConversationBtn;
                break;
            case R.id.contact_btn_group:
                type="2";
                iv_add_more.setVisibility(View.VISIBLE);
                if (mContactFragment == null) {
                    mContactFragment = new ContactFragment();
                }
                fragment = mContactFragment;
                mContactBtn.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
                Drawable drawable2=getResources().getDrawable(R.drawable.contact_selected);
                mContactBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable2,null,null);
                mLastButton = mContactBtn;
                break;
            case R.id.myself_btn_group:
                type="3";
                iv_add_more.setVisibility(View.GONE);
                if (mProfileFragment == null) {
                    mProfileFragment = new ProfileFragment();
                }
                fragment = mProfileFragment;
                mProfileSelfBtn.setTextColor(getResources().getColor(R.color.tab_text_selected_color));
                Drawable drawable3=getResources().getDrawable(R.drawable.myself_selected);
                mProfileSelfBtn.setCompoundDrawablesWithIntrinsicBounds(null,drawable3,null,null);
                mLastButton = mProfileSelfBtn;
                break;
        }

        // A fragment that is already attached is not replaced again. executePendingTransactions
        // runs the replace at once, so isAdded is current for the next click.
        if (fragment != null && !fragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.empty_view, fragment).commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    public void ImLogin(String identifier,String userSig){
        // The catch only covers exceptions thrown synchronously by login. Asynchronous failures
        // arrive in onError.
        try {
            TUIKit.login(identifier, userSig, new IUIKitCallBack() {
                @Override
                public void onError(String module, final int errCode, final String errMsg) {
                    // The result is marked as logged out and shown as a toast on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SaveData.cacheName2(context,"isLogin","0");
                            ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                        }
                    });
                }

                @Override
                public void onSuccess(Object data) {
                    SaveData.cacheName2(context,"isLoginOut","1");
                    SaveData.cacheName2(context,"isLogin","1");
                    // Refreshes the visible tab by calling its onResume directly. Every type other
                    // than "1" or "2" goes to the profile fragment, and nothing happens if that
                    // fragment was never created.
                    if("1".equals(type)){
                        if(mConversationFragment!=null){
                            mConversationFragment.onResume();
                        }
                    }else if("2".equals(type)){
                        if(mContactFragment!=null){
                            mContactFragment.onResume();
                        }
                    }else{
                        if(mProfileFragment!=null){
                            mProfileFragment.onResume();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only refreshes when the profile tab is the current one.
     */
    public void refreshProfile() {
        if("3".equals(type)&&mProfileFragment!=null){
            mProfileFragment.onResume();
        }
    }
}
