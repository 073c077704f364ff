/*
 * Backs a list of saved smelting bank cards. Each row shows a masked card number, a bank name,
 * logo and background chosen from the card's ssyh code, and an optional delete area. Tapping a row
 * opens SmeltingOreActivity with both the card and the bean stored by setData. Tapping the delete
 * area posts the card's yhkUnique to the server; on an accepted reply the card is dropped from the
 * shared list, its old index goes to the OnItemFreshListener, and the adapter refreshes. The
 * constructor keeps the caller's list object, so removals made here are visible to whoever passed
 * it in.
 */
package com.garvemex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.enjoy.tour.chain.activity.SmeltingOreActivity;
import com.garvemex.app.common.enjoy.tour.chain.bean.ApplyForSmeltingBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.SmeltingBean;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class ApplyForSmeltinglListAdapter extends BaseAdapter {

    /**
     * Must be a BaseActivity, because deleteItem casts it to one to send the delete request.
     */
    private Context mContext;   //上下文
    /**
     * Backing rows; the same list object the caller passed to the constructor, and deleteItem
     * removes entries from it directly.
     */
    private ArrayList<SmeltingBean> mSmeltingList;
    /**
     * Passed unchanged to SmeltingOreActivity on row taps; it stays null until setData is called.
     */
    private ApplyForSmeltingBean mApplyForSmeltingBean;
    /**
     * Read only while binding, so a change takes effect on each row the next time that row is
     * bound.
     */
    private boolean mIsVisble = false;  //是否显示删除按钮
    /**
     * deleteItem calls this without a null check, so it must be set before any delete can succeed.
     */
    private OnItemFreshListener onItemFreshListener;

    public ApplyForSmeltinglListAdapter(Context mContext, ArrayList<SmeltingBean> mBank) {
        this.mSmeltingList = mBank;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mSmeltingList.size();
    }

    @Override
    public SmeltingBean getItem(int i) {
        return mSmeltingList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Each view is inflated once and its children are cached in a ViewHolder kept on the
        // view's tag. Recycled views reuse that holder, so every value shown must be set again on
        // every call.
        final ViewHolder mHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_apply_for_smelting, null);
            mHolder = new ViewHolder();
            mHolder.rl_item = view.findViewById(R.id.rl_item);
            mHolder.rl_list_bank = view.findViewById(R.id.rl_list_bank);
            mHolder.tv_bank_name = view.findViewById(R.id.tv_bank_name);
            mHolder.tv_card_type = view.findViewById(R.id.tv_card_type);
            mHolder.tv_card_number = view.findViewById(R.id.tv_card_number);
            mHolder.iv_bank_logo = view.findViewById(R.id.iv_bank_logo);
            mHolder.iv_list_bank = view.findViewById(R.id.iv_list_bank);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        final SmeltingBean smeltingBean = mSmeltingList.get(i);
        String yhk = smeltingBean.getYhk();
        // Card numbers of 16 to 19 characters become a fixed star pattern plus their last four
        // characters; e.g. a 16-character value ending in 5678 shows as "**** **** **** 5678". Any
        // other length, and an empty or null value, is shown as stored.
        if (!TextUtils.isEmpty(yhk) && yhk.length() == 19) {
            mHolder.tv_card_number.setText("***** ***** ***** " + yhk.substring(yhk.length() - 4, yhk.length()));
        } else if (!TextUtils.isEmpty(yhk) && yhk.length() == 18) {
            mHolder.tv_card_number.setText("***** ***** **** " + yhk.substring(yhk.length() - 4, yhk.length()));
        } else if (!TextUtils.isEmpty(yhk) && yhk.length() == 17) {
            mHolder.tv_card_number.setText("***** **** **** " + yhk.substring(yhk.length() - 4, yhk.length()));
        } else if (!TextUtils.isEmpty(yhk) && yhk.length() == 16) {
            mHolder.tv_card_number.setText("**** **** **** " + yhk.substring(yhk.length() - 4, yhk.length()));
        } else {
            mHolder.tv_card_number.setText(yhk);
        }

        if (mIsVisble) {
            mHolder.rl_list_bank.setVisibility(View.VISIBLE);
        } else {
            mHolder.rl_list_bank.setVisibility(View.GONE);
        }

        // Picks the bank name, logo drawable and row background from the ssyh code; nine codes are
        // handled.
        if ("C09001".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("光大银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_yelian_gdyh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_p);
        } else if ("C09002".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("民生银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_yelian_msyh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_g);
        } else if ("C09003".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("平安银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_yelian_payh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_r);
        } else if ("C09004".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("浦发银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_yelian_pfyh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_b);
        } else if ("C09005".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("招商银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_yelian_zsyh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_r);
        } else if ("C09006".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("中国工商银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_yelian_zggsyh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_r);
        } else if ("C09007".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("中国建设银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_yelian_zgjsyh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_b);
        } else if ("C09008".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("中国农业银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_yelian_zgnyyh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_g);
        } else if ("C09009".equals(mSmeltingList.get(i).getSsyh())) {
            mHolder.tv_bank_name.setText("中国银行");
            mHolder.iv_bank_logo.setImageResource(R.drawable.ic_kuagnshi_zgyh);
            mHolder.rl_item.setBackgroundResource(R.drawable.bg_yelian_r);
        }

        // The tap hides this row's delete area before leaving, and reads the card from the list by
        // the bound position i at the moment of the tap.
        mHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHolder.rl_list_bank.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, SmeltingOreActivity.class);
                intent.putExtra("applyForSmeltingBean", mApplyForSmeltingBean);
                intent.putExtra("smeltingBean", mSmeltingList.get(i));
                mContext.startActivity(intent);
            }
        });

        mHolder.rl_list_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server call and the local removal both use the card's unique key.
                deleteItem(smeltingBean.getYhkUnique(), i);
            }
        });

        return view;
    }

    /**
     * Sends the cancel request through the hosting BaseActivity's post. The list changes only
     * inside the success callback, so a request that never reaches onSuccess leaves the row in
     * place.
     */
    private void deleteItem(final String yhkUnique, final int i) {
        //冶炼银行卡删除
        RequestParams params = new RequestParams("https://www.app-host.example/chainapi/api/chain/ore/v1/cancleBankCard");
        params.addBodyParameter("yhkUnique", yhkUnique);
        ((BaseActivity) mContext).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply equal to this constant, or one for which CommonMethod.analysisJSON3
                // returns null, leaves the list untouched and shows no toast.
                if (!"000000".equals(result)) {
                    if (CommonMethod.analysisJSON3(result) != null) {
                        ToastHelp.showToast(mContext.getResources().getString(R.string.delete_sucess));
                        // The row is found again by its unique key, since the list may have
                        // changed since this row was bound.
                        int pos = -1;
                        for (int k = 0; k < mSmeltingList.size(); k++) {
                            if (TextUtils.equals(yhkUnique, mSmeltingList.get(k).getYhkUnique())) {
                                pos = k;
                                break;
                            }
                        }
                        if (pos >= 0) {
                            // The card is removed before the listener runs, so the listener sees
                            // the shortened list and gets the index the card held before removal.
                            // notifyDataSetChanged then rebinds the remaining rows.
                            mSmeltingList.remove(pos);
                            onItemFreshListener.onItemFresh(pos);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    //显示删除图标
    public void setCheckBoxVisble(boolean isVisble) {
        // Does not refresh the list itself; rows already on screen keep their old delete-area
        // state until they are rebound, for example after notifyDataSetChanged.
        mIsVisble = isVisble;
    }

    public void setData(ApplyForSmeltingBean applyForSmeltingBean) {
        mApplyForSmeltingBean = applyForSmeltingBean;
    }

    /**
     * Holds the child views of one inflated row, looked up once when the row is created.
     */
    class ViewHolder {
        RelativeLayout rl_item;
        RelativeLayout rl_list_bank;
        TextView tv_bank_name, tv_card_type, tv_card_number;
        ImageView iv_bank_logo, iv_list_bank;
    }

    /**
     * Lets the owner react to a deleted card; the argument is the index the card held before it
     * was removed.
     */
    public interface OnItemFreshListener {
        public void onItemFresh(int i);
    }

    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }

    public OnItemFreshListener getOnItemFreshListener() {
        return onItemFreshListener;
    }
}
