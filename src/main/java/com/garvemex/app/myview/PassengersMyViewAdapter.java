/*
 * Lays out insurance premium choices as a grid of checkboxes, four per row, with one extra "否"
 * cell after the last price, so the grid holds size+1 cells. getCount must run before getView,
 * because it stores the row count in myCount and getView uses that value to tell full rows from
 * the last row. Each getView call records the checkboxes it fills in mBoxs by cell index. When the
 * last row is drawn, the adapter walks mBoxs to pre-check the cell matching the given price. It
 * also wires single-choice clicks that report the chosen label through backBxPrice.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obnevel.app.R;
import com.garvemex.app.bean.insTypeCodeList;

import java.util.List;

public class PassengersMyViewAdapter extends BaseAdapter {
     Context context;
     List<insTypeCodeList> insTypeCodeLists;
     /**
      * Receives the label of the chosen cell, either a price with its "元" suffix or "否".
      */
     private backBxPrice mBxPrice;
     /**
      * One slot per grid cell, holding the checkbox last bound to that cell index; its length is
      * fixed from the list size at construction.
      */
     private CheckBox[] mBoxs;
     /**
      * Row count cached by getCount and read back in getView.
      */
     private int myCount = 0;
     /**
      * Price to pre-select; it is matched against a cell label either as is or with the label's
      * last character removed.
      */
     private String price;

    public interface backBxPrice {
        void backPrice(String s);
    }

    /**
     * @param context
     * @param insTypeCodeLists
     * @param backBxPrice      传递的值
     * @param price            选中的价格
     */
    public PassengersMyViewAdapter(Context context, List<insTypeCodeList> insTypeCodeLists, backBxPrice backBxPrice, String price) {
        this.mBxPrice = backBxPrice;
        this.context = context;
        this.insTypeCodeLists = insTypeCodeLists;
        this.price = price;
        // The extra slot is for the trailing "否" cell.
        mBoxs = new CheckBox[insTypeCodeLists.size() + 1];
    }

    @Override
    public int getCount() {
        // Ceiling of (size+1)/4. For size 7 there are 8 cells and exactly 2 rows. For size 5 there
        // are 6 cells, 6/4 = 1, plus one partial row, giving 2. Each call also rewrites myCount.
        if ((insTypeCodeLists.size() + 1) % 4 == 0) {
            myCount = (insTypeCodeLists.size() + 1) / 4;
        } else {
            myCount = ((insTypeCodeLists.size() + 1) / 4) + 1;
        }
        return myCount;
    }
    class ViewHolder {
        CheckBox rb_bx01, rb_bx02, rb_bx03, rb_bx04;
    }

    @Override
    public Object getItem(int position) {
        // Cells are addressed by index into insTypeCodeLists, not through getItem, so no item
        // object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the ViewHolder stored in a recycled row's tag instead of looking the four
        // checkboxes up again.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.passengers_my_view_item, null);
            viewHolder.rb_bx01 = convertView.findViewById(R.id.rb_bx01);
            viewHolder.rb_bx02 = convertView.findViewById(R.id.rb_bx02);
            viewHolder.rb_bx03 = convertView.findViewById(R.id.rb_bx03);
            viewHolder.rb_bx04 = convertView.findViewById(R.id.rb_bx04);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may come from the last-row branch, which hid some cells, so all four are
        // made visible again before being filled.
        viewHolder.rb_bx01.setVisibility(View.VISIBLE);
        viewHolder.rb_bx02.setVisibility(View.VISIBLE);
        viewHolder.rb_bx03.setVisibility(View.VISIBLE);
        viewHolder.rb_bx04.setVisibility(View.VISIBLE);

        //保险的Ui显示层
        if (position < myCount - 1) {

            // Every row before the last is full: row p shows items 4p to 4p+3, so row 1 shows
            // items 4 to 7.
            viewHolder.rb_bx01.setText(insTypeCodeLists.get(position * 4 + 0).getINSURE_TYPE_PRDPREM() + "元");
            viewHolder.rb_bx02.setText(insTypeCodeLists.get(position * 4 + 1).getINSURE_TYPE_PRDPREM() + "元");
            viewHolder.rb_bx03.setText(insTypeCodeLists.get(position * 4 + 2).getINSURE_TYPE_PRDPREM() + "元");
            viewHolder.rb_bx04.setText(insTypeCodeLists.get(position * 4 + 3).getINSURE_TYPE_PRDPREM() + "元");

            // Registers these checkboxes at the same cell indices so the last-row pass can reach
            // every cell.
            mBoxs[position * 4 + 0] = viewHolder.rb_bx01;
            mBoxs[position * 4 + 1] = viewHolder.rb_bx02;
            mBoxs[position * 4 + 2] = viewHolder.rb_bx03;
            mBoxs[position * 4 + 3] = viewHolder.rb_bx04;
        } else {

            // size%4+1 tells how many cells the last row uses. For 1, only the "否" cell shows.
            // For 2, one price and "否" show. For 3, two prices and "否" show. For 4, three prices
            // and "否" show. Unused cells become INVISIBLE, not GONE, so the row keeps its
            // four-column layout.
            switch (insTypeCodeLists.size() % 4 + 1) {
                case 0:
                    if (insTypeCodeLists.size() == 1) {
                        viewHolder.rb_bx01.setText(insTypeCodeLists.get(0).getINSURE_TYPE_PRDPREM() + "元");
                        viewHolder.rb_bx02.setText("否");
                        viewHolder.rb_bx03.setVisibility(View.INVISIBLE);
                        viewHolder.rb_bx04.setVisibility(View.INVISIBLE);

                        mBoxs[0] = viewHolder.rb_bx01;
                        mBoxs[1] = viewHolder.rb_bx02;

                    } else if (insTypeCodeLists.size() == 2) {
                        viewHolder.rb_bx01.setText(insTypeCodeLists.get(0).getINSURE_TYPE_PRDPREM() + "元");
                        viewHolder.rb_bx02.setText(insTypeCodeLists.get(1).getINSURE_TYPE_PRDPREM() + "元");
                        viewHolder.rb_bx03.setText("否");
                        viewHolder.rb_bx04.setVisibility(View.INVISIBLE);

                        mBoxs[0] = viewHolder.rb_bx01;
                        mBoxs[1] = viewHolder.rb_bx02;
                        mBoxs[2] = viewHolder.rb_bx03;

                    } else if (insTypeCodeLists.size() == 3) {
                        viewHolder.rb_bx01.setText(insTypeCodeLists.get(0).getINSURE_TYPE_PRDPREM() + "元");
                        viewHolder.rb_bx02.setText(insTypeCodeLists.get(1).getINSURE_TYPE_PRDPREM() + "元");
                        viewHolder.rb_bx03.setText(insTypeCodeLists.get(2).getINSURE_TYPE_PRDPREM() + "元");
                        viewHolder.rb_bx04.setText("否");

                        mBoxs[0] = viewHolder.rb_bx01;
                        mBoxs[1] = viewHolder.rb_bx02;
                        mBoxs[2] = viewHolder.rb_bx03;
                        mBoxs[3] = viewHolder.rb_bx04;
                    }
                    break;
                // Size is a multiple of four, so the last row holds only the "否" cell at index 4p,
                // which equals size; for size 4 that is row 1, slot 4.
                case 1:
                    viewHolder.rb_bx01.setText("否");
                    viewHolder.rb_bx02.setVisibility(View.INVISIBLE);
                    viewHolder.rb_bx03.setVisibility(View.INVISIBLE);
                    viewHolder.rb_bx04.setVisibility(View.INVISIBLE);

                    mBoxs[position * 4 + 0] = viewHolder.rb_bx01;


                    break;
                // One price is left over: size 5 puts item 4 and the "否" cell into slots 4 and 5
                // of row 1.
                case 2:

                    viewHolder.rb_bx01.setText(insTypeCodeLists.get(position * 4 + 0).getINSURE_TYPE_PRDPREM() + "元");
                    viewHolder.rb_bx02.setText("否");
                    viewHolder.rb_bx03.setVisibility(View.INVISIBLE);
                    viewHolder.rb_bx04.setVisibility(View.INVISIBLE);

                    mBoxs[position * 4 + 0] = viewHolder.rb_bx01;
                    mBoxs[position * 4 + 1] = viewHolder.rb_bx02;

                    break;
                // Two prices are left over, followed by "否" in the third cell.
                case 3:

                    viewHolder.rb_bx01.setText(insTypeCodeLists.get(position * 4 + 0).getINSURE_TYPE_PRDPREM() + "元");
                    viewHolder.rb_bx02.setText(insTypeCodeLists.get(position * 4 + 1).getINSURE_TYPE_PRDPREM() + "元");
                    viewHolder.rb_bx03.setText("否");
                    viewHolder.rb_bx04.setVisibility(View.INVISIBLE);

                    mBoxs[position * 4 + 0] = viewHolder.rb_bx01;
                    mBoxs[position * 4 + 1] = viewHolder.rb_bx02;
                    mBoxs[position * 4 + 2] = viewHolder.rb_bx03;

                    break;
                // Three prices are left over, and "否" fills the fourth cell.
                case 4:

                    viewHolder.rb_bx01.setText(insTypeCodeLists.get(position * 4 + 0).getINSURE_TYPE_PRDPREM() + "元");
                    viewHolder.rb_bx02.setText(insTypeCodeLists.get(position * 4 + 1).getINSURE_TYPE_PRDPREM() + "元");
                    viewHolder.rb_bx03.setText(insTypeCodeLists.get(position * 4 + 2).getINSURE_TYPE_PRDPREM() + "元");
                    viewHolder.rb_bx04.setText("否");

                    mBoxs[position * 4 + 0] = viewHolder.rb_bx01;
                    mBoxs[position * 4 + 1] = viewHolder.rb_bx02;
                    mBoxs[position * 4 + 2] = viewHolder.rb_bx03;
                    mBoxs[position * 4 + 3] = viewHolder.rb_bx04;
                    break;

            }

        }

        // Selection state and click handlers are set up only while binding the last row, after it
        // has put its own cells into mBoxs.
        if (position == myCount - 1) {
            if (mBoxs != null) {

                for (int j = 0; j < mBoxs.length; j++){
                    // Slots whose row has not been bound yet are null and are skipped.
                    if (mBoxs[j] != null) {
                        String s = mBoxs[j].getText().toString();
                        if (!TextUtils.isEmpty(s)) {
                            // A direct match checks the box without reporting it to the receiver.
                            if (s.equals(price)) {
                                mBoxs[j].setChecked(true);
                            } else {
                                // Strips the final character, the "元" suffix of price labels, so a
                                // price "30" matches the label "30元". This kind of match both
                                // checks the box and reports the label.
                                if (s.substring(0, s.length() - 1).equals(price)) {
                                    mBoxs[j].setChecked(true);
                                    mBxPrice.backPrice(mBoxs[j].getText().toString());
                                }
                            }
                        }


                        // Captured in a final local so each anonymous listener knows its own cell
                        // index.
                        final int index = j;
                        mBoxs[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With a receiver set, a click makes the choice single. Every
                                // other cell is unchecked, and the clicked one is forced checked,
                                // so clicking it again cannot clear it. Its label is then
                                // reported.
                                if(mBxPrice != null){
                                    for (int i = 0; i < mBoxs.length; i++) {
                                        if (i != index) {
                                            //如果不是checkbox，就设置未选中
                                            mBoxs[i].setChecked(false);
                                        } else {//是checkbox，就设置选中
                                            mBoxs[i].setChecked(true);
                                        }
                                    }
                                    mBxPrice.backPrice(mBoxs[index].getText().toString());
                                }else {
                                    // Without a receiver, the clicked box is only kept checked and
                                    // other cells are left as they are.
                                    mBoxs[index].setChecked(true);
                                }
                            }
                        });
                    }
                }
            }
        }

        return convertView;
    }
}
