/*
 * The screen passes in its own passenger list and a delItem callback. getView binds each
 * passenger's name and id into a recycled row and wires the delete icon to a confirmation dialog.
 * On confirm only the row index goes back through the callback, so the list itself is changed and
 * redrawn by the caller.
 */
package com.garvemex.app.common.carpooling.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.bean.passengerList;

import java.util.List;

/**
 * Lists the passengers chosen for a carpool deposit order. Each row's delete icon asks for
 * confirmation, then reports the row's index to delItem; the screen removes it and refreshes.
 */
public class CarSharingWriteAdapter extends BaseAdapter {
    /**
     * Stored, not copied, so a removal the caller makes shows here once notifyDataSetChanged is
     * called. The list must be non-null because getCount reads its size directly.
     */
    private List<passengerList> selectCommon;
    private Context context;
    private delItem mItem;

    public CarSharingWriteAdapter(List<passengerList> selectCommon, Context context, delItem mItem) {
        this.selectCommon = selectCommon;
        this.context = context;
        this.mItem = mItem;
    }

    @Override
    public int getCount() {
        return selectCommon.size();
    }

    @Override
    public passengerList getItem(int position) {
        return selectCommon.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when Android offers no recycled view, and the holder saves
        // repeating the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ebuyimmediately_item, null);
            holder = new ViewHolder();
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_pid = (TextView) convertView.findViewById(R.id.item_pid);
            holder.item_del = (ImageView) convertView.findViewById(R.id.item_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call because a recycled row still shows the previous
        // passenger until it is overwritten.
        holder.item_name.setText(selectCommon.get(position).getPassengerName());
        holder.item_pid.setText(selectCommon.get(position).getPid());
        // The listener is replaced on each bind so that the final position it captures belongs to
        // the row now shown.
        holder.item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("是否取消该用户购票")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With no callback the confirm button does nothing, and the
                                // negative button only dismisses the dialog.
                                if (mItem != null) {
                                    // Only the index is reported and the adapter removes nothing
                                    // itself. For example, confirming on the third row sends 2.
                                    mItem.item(position);
                                }
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
        return convertView;
    }

    /**
     * Caches the three child views of a row, and it is stored as the row's tag.
     */
    class ViewHolder {
        TextView item_name;
        TextView item_pid;
        ImageView item_del;
    }

    /**
     * Receives the position of the passenger the user removed.
     */
    public interface delItem {
        /**
         * Receives the zero-based index of the row whose removal was confirmed.
         */
        void item(int i);
    }
}
