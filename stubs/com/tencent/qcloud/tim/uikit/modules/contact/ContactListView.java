// Stands in for the Tencent IM chat UI kit's ContactListView (com.tencent.qcloud.tim.uikit.modules.contact): a list of
// contacts, each with a check box; a click ticks or unticks the row and tells both listeners.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends LinearLayout {

    /** loadDataSource's source: the signed-in user's friends. */
    public static final int FRIEND_LIST = 1;

    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean contact, boolean selected);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private final List<ContactItemBean> data = new ArrayList<ContactItemBean>();
    private final BaseAdapter adapter;
    private OnSelectChangedListener onSelectChangedListener;
    private OnItemClickListener onItemClickListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ListView list = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(getContext());
                final ContactItemBean contact = data.get(position);
                row.setOnCheckedChangeListener(null);
                row.setText(contact.displayName());
                row.setChecked(contact.isSelected());
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contact.setSelected(((CheckBox) v).isChecked());
                        if (onSelectChangedListener != null) {
                            onSelectChangedListener.onSelectChanged(contact, contact.isSelected());
                        }
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position, contact);
                        }
                    }
                });
                return row;
            }
        };
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSelectChangeListener(OnSelectChangedListener listener) {
        onSelectChangedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setDataSource(List<ContactItemBean> contacts) {
        data.clear();
        data.addAll(contacts);
        adapter.notifyDataSetChanged();
    }

    public void loadDataSource(int dataSource) {
        if (dataSource != FRIEND_LIST) {
            return;
        }
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriend> friends) {
                List<ContactItemBean> contacts = new ArrayList<ContactItemBean>();
                for (TIMFriend friend : friends) {
                    contacts.add(new ContactItemBean().covertTIMFriend(friend));
                }
                setDataSource(contacts);
            }
        });
    }
}
