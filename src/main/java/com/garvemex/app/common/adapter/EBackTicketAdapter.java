/*
 * A passenger list adapter that draws each passenger as a checkbox row and records the checked
 * ones in a separate selection list. getView fills a row from mLists and derives its checked state
 * by matching pid against mSelectLists. The row's checkbox listener then adds or removes that
 * passenger in mSelectLists, also matched by pid, and keeps at most one entry per pid. Callers
 * read the picks with getmSelectLists, or seed them with setmSelectLists before the rows are
 * drawn.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.queryPassengeListById;

import java.util.ArrayList;
import java.util.List;

public class EBackTicketAdapter extends BaseAdapter{
    private Context context;
    private List<queryPassengeListById> mLists;
    /**
     * Entries are matched to rows by pid, not by object identity, so the selection can hold
     * objects from a different fetch than mLists. It starts empty.
     */
    private List<queryPassengeListById> mSelectLists;
    public List<queryPassengeListById> getmSelectLists() {
        return mSelectLists;
    }

    /**
     * Rows pick up the new selection only when they are next bound, because this setter does not
     * call notifyDataSetChanged.
     */
    public void setmSelectLists(List<queryPassengeListById> mSelectLists) {
        this.mSelectLists = mSelectLists;
    }

    public EBackTicketAdapter(Context context, List<queryPassengeListById> mLists){
        this.context=context;
        this.mLists=mLists;
        mSelectLists=new ArrayList<>();
    }
    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public queryPassengeListById getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.addpassenger_list_item,null);
            holder=new ViewHolder();
            holder.tv_name=(CheckBox) convertView.findViewById(R.id.tv_name);
            holder.tv_id=(TextView) convertView.findViewById(R.id.tv_id);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(mLists.get(position).getPassengerName());
        holder.tv_id.setText(mLists.get(position).getPid());
        // A recycled view still carries the listener bound to its previous position. Detaching it
        // first stops setChecked below from firing that listener and changing the selection for a
        // different passenger.
        holder.tv_name.setOnCheckedChangeListener(null);
        boolean checked = false;
        // A row is checked if any selected entry shares its pid. For example, a selection holding
        // pid "A" checks the row whose pid is "A".
        if (mSelectLists != null) {
            for (queryPassengeListById item : mSelectLists) {
                if (item.getPid().equals(mLists.get(position).getPid())) {
                    checked = true;
                }
            }
        }
        holder.tv_name.setChecked(checked);
        holder.tv_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Matching entries are collected into a separate list and removed afterwards, so
                // mSelectLists is not changed while the loop walks it. Removing before adding
                // means checking the same pid twice still leaves a single entry.
                if (isChecked) {
                    List<queryPassengeListById> passengeListByIds = new ArrayList<>();
                    for (int i = 0; i < mSelectLists.size(); i++) {
                        if (mSelectLists.get(i).getPid().equals(mLists.get(position).getPid())) {
                            passengeListByIds.add(mSelectLists.get(i));
                        }
                    }
                    mSelectLists.removeAll(passengeListByIds);
                    mSelectLists.add(mLists.get(position));

                } else {
                    // Unchecking removes every entry with this row's pid, including duplicates
                    // seeded through setmSelectLists.
                    List<queryPassengeListById> passengeListByIds = new ArrayList<>();
                    for (int i = 0; i < mSelectLists.size(); i++) {
                        if (mSelectLists.get(i).getPid().equals(mLists.get(position).getPid())) {
                            passengeListByIds.add(mSelectLists.get(i));
                        }
                    }
                    mSelectLists.removeAll(passengeListByIds);
                }
            }
        });
        return convertView;
    }
    /**
     * The holder is stored in the view's tag, so the findViewById lookups run once per inflated
     * view rather than on every bind.
     */
    class ViewHolder{
        CheckBox tv_name;
        TextView tv_id;
    }
}
