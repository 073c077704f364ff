/*
 * Feeds a list with one row per address bean, showing its title and content text, and gives each
 * row two actions. Tapping the extract view opens ExtractionEvidenceActivity with that row's note
 * tag, URL and chain URL id. Tapping delete shows a confirm popup; on confirmation the row's chain
 * URL id is posted to the delete endpoint. When the reply parses as success, the position goes to
 * the optional deleteItem callback, and the caller removes the row and refreshes the list.
 */
package com.garvemex.app.common.enjoy.tour.chain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.enjoy.tour.chain.activity.ExtractionEvidenceActivity;
import com.garvemex.app.common.enjoy.tour.chain.bean.AddressManagementBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddressManagementBean> mAddressList;
    /**
     * Optional listener that stays null with the two-argument constructor; delete requests are
     * still sent then, but no one is told when they succeed.
     */
    private deleteItem dItem;

    public AddressListAdapter(Context context, ArrayList<AddressManagementBean> mAddressList, deleteItem dItem) {
        this.context = context;
        this.dItem = dItem;
        this.mAddressList = mAddressList;
    }

    public AddressListAdapter(Context context, ArrayList<AddressManagementBean> mAddressList) {
        this.context = context;
        this.mAddressList = mAddressList;
    }

    @Override
    public int getCount() {
        // The list is stored by reference rather than copied, so changes the caller makes to it
        // show up here once notifyDataSetChanged is called.
        return mAddressList.size();
    }

    @Override
    public Object getItem(int i) {
        return mAddressList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the row's four TextViews so a recycled row can skip the findViewById lookups.
     */
    class ViewHolder {
        TextView tv_content, tv_delete, tv_tqtz, tv_title;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int i , View view, ViewGroup viewGroup) {
        // The position is copied into a final local so the anonymous click listeners below can
        // capture it.
        final int position = i;
        final ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_address_list, null);
            mHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            mHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            mHolder.tv_tqtz = (TextView) view.findViewById(R.id.tv_tqtz);
            mHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // The row shows the values from the Jm getters, while the intent extras below use the
        // plain getters of the same bean.
        mHolder.tv_title.setText(mAddressList.get(position).getNoteTageJm());
        mHolder.tv_content.setText(mAddressList.get(position).getPriUrlJm());
        // Listeners are set again on every bind, so a recycled row always acts on the position it
        // currently shows, not the one it was first inflated for.
        mHolder.tv_tqtz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExtractionEvidenceActivity.class);
                intent.putExtra("noteTage",mAddressList.get(position).getNoteTage());
                intent.putExtra("priUri",mAddressList.get(position).getPriUrl());
                intent.putExtra("chainUrlId",mAddressList.get(position).getChainUrlId());
                context.startActivity(intent);
            }
        });
        mHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSubmit(position);
            }
        });
        return view;
    }

    /**
     * Runs the whole delete flow: a confirmation popup first, then the network request only if the
     * user confirms.
     */
    private void btnSubmit(final int position) {
        PopupUtils.selectOkOrNo_Untitled(context, "是否确认删除该地址", "确认", "取消",
                new PopupUtils.selectIten() {
                    @Override
                    public void select(int type) {
                        // Only type 1 counts as confirmation; any other value closes the popup
                        // without a request.
                        if (type == 1) {
                            RequestParams params = new RequestParams("http://api.tourchain.example/chainapi/api/chain/url/v1/deleteChainUrl");
                            params.addBodyParameter("chainUrlId", mAddressList.get(position).getChainUrlId());

                            Net_Base.PostNet(context, params, true, new Net_Base.SuccessCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    // "onError" is the string result that stands for a network
                                    // failure, and it only triggers the error toast.
                                    if ("onError".equals(result)) {
                                        ToastHelp.showToast(context.getResources().getString(R.string.net_erro));
                                    } else {
                                        // A non-null parse result is treated as success; a null
                                        // result ends the flow silently.
                                        if (CommonMethod.analysisJSON(result) != null) {
                                            if (dItem != null){
                                                dItem.deleteMyItem(position);
                                            }
                                        }

                                    }
                                }
                            });
                        }
                    }
                });

    }

    //定义接口
    public interface deleteItem{
        /**
         * Receives the adapter position of the deleted row; the adapter does not change its list
         * itself, so the implementation must remove the entry and refresh for the row to
         * disappear.
         */
        public void deleteMyItem(int position);
    }
}
