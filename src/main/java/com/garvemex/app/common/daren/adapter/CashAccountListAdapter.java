/*
 * Binds each withdrawal account to a list row and handles the row's delete, edit and withdraw
 * actions. Delete asks for confirmation and posts the account id. On success it passes the row
 * position to the OnItemFreshListener, because the adapter never changes its own list. Edit opens
 * ModifyAccountsActivity for a result with request code 900. Withdraw depends on the two strings
 * given to setType. One mode checks limits with the server and opens CashToAliPayActivity. The
 * other modes hand the row back through a static listener or an activity result, then close the
 * host activity.
 */
package com.garvemex.app.common.daren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.daren.activity.CashToAliPayActivity;
import com.garvemex.app.common.daren.activity.ModifyAccountsActivity;
import com.garvemex.app.common.daren.bean.Rows;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.PopupUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The Activity passed to the constructor must also be a BaseActivity, since both network calls
 * cast it in order to post requests.
 */
public class CashAccountListAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<Rows> mCashCardList;
    private OnItemFreshListener onItemFreshListener;
    private String type;//1去提现
    /**
     * Static, so one listener is shared by every instance of this adapter and stays set until
     * setGoToCashFreshListener replaces it.
     */
    private static GoToCashFreshListener goToCashFreshListener;
    /**
     * Only the exact value "myGotTalentActivity" switches the withdraw button to its
     * server-checked path; null, empty or any other value is the default mode.
     */
    private String myGotTalentActivity;

    public CashAccountListAdapter(Activity context, ArrayList<Rows> mCashCardList) {
        this.context = context;
        this.mCashCardList = mCashCardList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the owner makes appear after
        // notifyDataSetChanged.
        return mCashCardList.size();
    }

    @Override
    public Rows getItem(int i) {
        return mCashCardList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // Child views are looked up only when a row is inflated; recycled rows get them back from
        // the holder stored in the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.cash_account_item, null);
            holder = new ViewHolder();

            holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.tv_user_account = (TextView) view.findViewById(R.id.tv_user_account);
            holder.tv_default = (TextView) view.findViewById(R.id.tv_default);
            holder.tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            holder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            holder.tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            holder.tv_go_to_cash = (TextView) view.findViewById(R.id.tv_go_to_cash);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Rows rows = getItem(position);
        // Listeners are set again on each bind so a recycled row acts on its current rows and
        // position, not the ones it was first built for.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupUtils.selectOkOrNo_Untitled(context, "是否确认删除该提现账号", "取消",
                        "确定", new PopupUtils.selectIten() {
                            @Override
                            public void select(int selete) {
                                // The popup gets a cancel and a confirm label; only a callback
                                // value of 2 starts the delete, and any other value does nothing.
                                if (selete == 2) {
                                    deleteCashCard(rows.getId(), position);
                                }

                            }
                        });
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ModifyAccountsActivity.class);
                intent.putExtra("rows", rows);
                // Request code 900 lets the host activity pick out the edit result when it
                // returns.
                context.startActivityForResult(intent, 900);
            }
        });
        // The button is hidden only when myGotTalentActivity equals that exact literal; null,
        // empty or any other value shows it.
        if (TextUtils.isEmpty(myGotTalentActivity)||!"myGotTalentActivity".equals(myGotTalentActivity)) {
            holder.tv_go_to_cash.setVisibility(View.VISIBLE);
        }else{
            holder.tv_go_to_cash.setVisibility(View.GONE);
        }
        holder.tv_go_to_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this mode the server check runs and the host activity stays open; both paths
                // in the else branch finish it.
                if (!TextUtils.isEmpty(myGotTalentActivity)&&"myGotTalentActivity".equals(myGotTalentActivity)) {
                    validCashTimes(rows);
                }else {
                    // Type "1" passes the row to the shared static listener, skipped when none is
                    // set; any other type returns the row as an activity result with result code
                    // 900.
                    if (!TextUtils.isEmpty(type)&&"1".equals(type)) {
                        if(goToCashFreshListener!=null){
                            goToCashFreshListener.onFresh(rows);
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("rows", rows);
                        context.setResult(900, intent);
                    }
                    // Runs after either branch, so the row is handed back first and the account
                    // list closes afterwards.
                    context.finish();
                }
            }
        });
        holder.tv_user_name.setText(rows.getName());
        holder.tv_user_account.setText(rows.getCardNo());
        // Only card type H02001 sets a logo here; for other types the image view is not touched.
        if ("H02001".equals(rows.getCardType())) {
            holder.iv_logo.setImageResource(R.drawable.ic_zhifubao_yuan);
        }
        // The default tag shows only for isDefault "1" and is hidden otherwise, so a recycled row
        // never carries it over.
        if ("1".equals(rows.getIsDefault())) {
            holder.tv_default.setVisibility(View.VISIBLE);
        } else {
            holder.tv_default.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * The position is the index captured at bind time and is passed back unchanged; removing the
     * row is left to the listener.
     */
    private void deleteCashCard(String id, final int position) {
        RequestParams params = new RequestParams("https://www.ticketapp.example/darenapi/api/cashcard/delete");
        params.addBodyParameter("id", id);
        params.setAsJsonContent(true);
        ((BaseActivity) context).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Continues only when the raw response is not exactly "000000" and
                // analysisJSON1New returns non-null; any other outcome shows nothing and leaves
                // the list as it was.
                if (!"000000".equals(result)) {
                    String jsonObject = CommonMethod.analysisJSON1New(result);
                    if (jsonObject != null) {
                        ToastHelp.showToast("删除成功");
                        if (onItemFreshListener != null) {
                            onItemFreshListener.onItemFresh(position);
                        }
                    }
                }
            }
        });
    }

    public interface OnItemFreshListener {
        void onItemFresh(int postion);
    }
    public interface GoToCashFreshListener {
        void onFresh(Rows rows);
    }

    class ViewHolder {
        ImageView iv_logo;
        TextView tv_default, tv_user_account, tv_user_name, tv_delete, tv_edit, tv_go_to_cash;
    }

    /**
     * 提现校验
     */
    private void validCashTimes(final Rows rows) {

        // The request carries no parameters; the server's answer alone decides whether the
        // withdrawal screen opens.
        RequestParams params = new RequestParams("https://www.ticketapp.example/darenapi/api/account/validCashTimes");
        params.setAsJsonContent(true);
        ((BaseActivity) context).post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String results) {
                String code, message;

                try {
                    JSONObject object = new JSONObject(results);
                    code = object.getString("code");
                    // On code "000000", canCashAmount and minAmount are read from data as strings
                    // and passed on unchanged with the chosen account; any other code shows the
                    // server's msg.
                    if ("000000".equals(code)) {
                        String canCashAmount = object.getJSONObject("data").getString("canCashAmount");
                        String minAmount = object.getJSONObject("data").getString("minAmount");
                        Intent intent = new Intent(context, CashToAliPayActivity.class);
                        intent.putExtra("canCashAmount",canCashAmount);
                        intent.putExtra("minAmount",minAmount);
                        intent.putExtra("rows",rows);//某提现账户
                        context.startActivity(intent);
                    } else {
                        message = object.getString("msg");
                        ToastHelp.showToast(message);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing code, msg or data key ends up here and shows the
                    // generic network error string instead.
                    e.printStackTrace();
                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
                }
            }
        });
    }

    public void setOnItemFreshListener(OnItemFreshListener onItemFreshListener) {
        this.onItemFreshListener = onItemFreshListener;
    }
    public static void setGoToCashFreshListener(GoToCashFreshListener goToCashFreshListeners) {
        goToCashFreshListener = goToCashFreshListeners;
    }
    /**
     * Both values are read on every bind and every click, so button visibility changes only after
     * notifyDataSetChanged, while clicks pick them up at once.
     */
    public void setType(String type,String myGotTalentActivity){
        this.type = type;
        this.myGotTalentActivity = myGotTalentActivity;
    }

}
