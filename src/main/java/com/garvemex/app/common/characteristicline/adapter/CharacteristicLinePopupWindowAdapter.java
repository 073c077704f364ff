/*
 * Shows the stations of one shift as a vertical timeline popup. Each row gets a start, middle or
 * end icon by position, top and bottom connector images, a divider, and a text color for end rows
 * versus middle rows. A station whose name equals the shift's start or end depot gets a
 * replacement icon, and its position is stored in the shared ints array that callers read through
 * getInts. The end entry starts one past the last index, so it differs from the start until a
 * matching row is bound. setType("join") adds a formatted departure time to each row.
 */
package com.garvemex.app.common.characteristicline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.characteristicline.bean.DepotList;
import com.garvemex.app.common.characteristicline.bean.PolyListShiftBean;
import com.garvemex.app.help.commonUtils;

import java.util.ArrayList;

public class CharacteristicLinePopupWindowAdapter extends BaseAdapter {
    /**
     * Only "join" shows the time text. Null, empty or any other value hides it.
     */
    private String mType;
    // 上下文
    private Context context;
    // 站点信息
    private ArrayList<DepotList> depotInfo;
    // 班次信息
    private PolyListShiftBean  mPolyListShiftBean;

    /**
     * ints[0] holds the start depot's row and ints[1] the end depot's row. Both are updated only
     * when getView binds the matching row.
     */
    private int[] ints ;

    public CharacteristicLinePopupWindowAdapter(Context context, ArrayList<DepotList> depotInfo, PolyListShiftBean mPolyListShiftBean) {
        this.context = context;
        this.depotInfo = depotInfo;
        this.mPolyListShiftBean =mPolyListShiftBean;
        // With 6 stations this starts as {0, 6}; ints[1] stays 6 until a row matching the end
        // depot is bound. depotInfo must be non-null here because its size is read.
        ints = new int[]{0, depotInfo.size()};
    }

    @Override
    public int getCount() {
        return depotInfo.size();
    }

    @Override
    public DepotList getItem(int position) {
        return depotInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder in its tag. A recycled row takes the holder
        // back from that tag.
        if (convertview == null) {
            convertview = View.inflate(context, R.layout.characteristic_popup_item, null);
            holder = new ViewHolder();
            holder.l_layout_item = (LinearLayout) convertview.findViewById(R.id.l_layout_item);
            holder.r_layout_item = (RelativeLayout) convertview.findViewById(R.id.r_layout_item);
            holder.popup_image = (ImageView) convertview.findViewById(R.id.popup_image);
            holder.popup_name = (TextView) convertview.findViewById(R.id.popup_name);
            holder.popup_time = (TextView)convertview.findViewById(R.id.popup_time);
            holder.view_line = convertview.findViewById(R.id.view_line);
            holder.iv_top = (ImageView) convertview.findViewById(R.id.iv_top);
            holder.iv_botom =(ImageView)convertview.findViewById(R.id.iv_botom);

            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // Position decides the base icon: e_shi for row 0, e_zhong for the last row, e_y between
        // them. The top connector is hidden on the first row and the bottom connector on the last.
        if (position == 0) {
            holder.popup_image.setImageResource(R.drawable.e_shi);
            holder.iv_top.setVisibility(View.GONE);
            holder.iv_botom.setVisibility(View.VISIBLE);
        } else if (position == depotInfo.size() - 1) {
            holder.popup_image.setImageResource(R.drawable.e_zhong);
            holder.iv_top.setVisibility(View.VISIBLE);
            holder.iv_botom.setVisibility(View.GONE);
        } else {
            holder.popup_image.setImageResource(R.drawable.e_y);
            holder.iv_top.setVisibility(View.VISIBLE);
            holder.iv_botom.setVisibility(View.VISIBLE);
        }

        // The divider is hidden only below the last station. Setting it in both branches resets
        // recycled rows.
        if (position == depotInfo.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        // Rows strictly between the first and last use kq_666666. Rows 0 and size-1 use
        // pickerview_topbar_title.
        if(position>0 && position< depotInfo.size() - 1){
            holder.popup_name.setTextColor(context.getResources().getColor(R.color.kq_666666));
            holder.popup_time.setTextColor(context.getResources().getColor(R.color.kq_666666));
        }else{
            holder.popup_name.setTextColor(context.getResources().getColor(R.color.pickerview_topbar_title));
            holder.popup_time.setTextColor(context.getResources().getColor(R.color.pickerview_topbar_title));
        }

        // These checks run after the positional icon and override it: the boarding station gets
        // e_shang and the alighting station gets e_xia. If one name matches both, e_xia wins and
        // both ints entries get the same position.
        if (mPolyListShiftBean.getStartDepotName().equals(depotInfo.get(position).getDepotName())) {
            holder.popup_image.setImageResource(R.drawable.e_shang);
            ints[0] = position;
        }
        if (mPolyListShiftBean.getEndDepotName().equals(depotInfo.get(position).getDepotName())) {
            holder.popup_image.setImageResource(R.drawable.e_xia);
            ints[1] = position;
        }
        holder.popup_name.setText(depotInfo.get(position).getDepotName());
        if(!TextUtils.isEmpty(mType)  && "join".equals(mType)){
            holder.popup_time.setVisibility(View.VISIBLE);
            // The departure date is converted by commonUtils.getDateToTime1 and the result
            // formatted by commonUtils.getTimeToDatess.
            holder.popup_time.setText(commonUtils.getTimeToDatess(commonUtils.getDateToTime1(depotInfo.get(position).getDepartDate())));
        } else {
            holder.popup_time.setVisibility(View.GONE);
        }
        return convertview;
    }

    /**
     * The live array is returned, so its values reflect only rows bound so far, and writes by the
     * caller affect the adapter.
     */
    public int[] getInts() {
        return ints;
    }

    /**
     * The replacement must have at least two elements, since getView writes to indexes 0 and 1.
     */
    public void setInts(int[] ints) {
        this.ints = ints;
    }

    /**
     * Call before the list is shown, or refresh the adapter afterwards, for existing rows to
     * switch the time column.
     */
    public void setType(String type){
        mType = type;
    }

    class ViewHolder {
        LinearLayout l_layout_item;
        RelativeLayout r_layout_item;
        TextView popup_name;
        TextView popup_time;
        ImageView popup_image;
        View view_line;
        ImageView iv_top, iv_botom;
    }
}
