/*
 * Lets the user set a dispatch fee by stepping a whole amount up or down, and returns it to the
 * caller. The caller may pass a current amount as "money". A positive value is shown at once;
 * otherwise the minimum from the fee query is shown when the reply arrives. The query asks for
 * three cost codes and reads the maximum, minimum and step from the first three returned entries.
 * The minus and plus buttons move by the step within 0 and the maximum, and submit returns the
 * amount as text under result code 903.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.taxi.bean.TaxiCost;
import com.garvemex.app.common.taxi.bean.TaxiCosts;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

//调度费
public class TaxiDispatchMoneyActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_promptmoney,tv_money;
    private ImageView mt_tab_image_left,im_jian,im_jia;
    private Button bt_submit;
    private TaxiCosts costs;
    private ArrayList<TaxiCost> costList;
    /**
     * Current fee in whole units, shown with 元.
     */
    private int money;
    private String price;
    /**
     * All zero until the fee reply arrives, so the plus and minus buttons step by 0 before then.
     */
    private int max,min,change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_dispatchmoney_activity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        this.initView();
        this.addListener();
        costQuery();
        // A positive preset is shown at once; costQuery's callback checks the same condition, so
        // it does not overwrite the preset.
        if(!TextUtils.isEmpty(price)&&Integer.parseInt(price)>0){
           money=Integer.parseInt(price);
            setmoney();
        }
    }

    @Override
    protected void initView() {
        price=this.getIntent().getStringExtra("money");
        mt_tab_image_left=(ImageView)this.findViewById(R.id.mt_tab_image_left);
        tv_promptmoney=(TextView)this.findViewById(R.id.tv_promptmoney);
        tv_money=(TextView)this.findViewById(R.id.tv_money);
        im_jian=(ImageView)this.findViewById(R.id.im_jian);
        im_jia=(ImageView)this.findViewById(R.id.im_jia);
        bt_submit=(Button)this.findViewById(R.id.bt_submit);
    }

    private void setmoney(){
        // The nested big tags enlarge the number; for money 5 the prompt reads "+5元" with a large
        // 5.
        tv_promptmoney.setText(Html.fromHtml("<big>+</big><big><big>"+money+"</big></big>元"));
        tv_money.setText(money+"元");
    }

    private  void addListener(){
        mt_tab_image_left.setOnClickListener(this);
        im_jian.setOnClickListener(this);
        im_jia.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    //费用类型查询人数调度费范围
    private void costQuery(){
        RequestParams params=new RequestParams("http://www.taxi.example/com/yxd/pris/kedolaopen/taxi/searchDispatchFee.action");
        params.addBodyParameter("costCode[0]","E085");
        params.addBodyParameter("costCode[1]","E086");
        params.addBodyParameter("costCode[2]", "E087");
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                }else {
                    String result1 = CommonMethod.analysisJSON1(result);
                    if (result1!=null) {
                        costs=GsonUtil.parse(result1,TaxiCosts.class);
                        costList=costs.getCostList();
                        // Reads by position: entry 0 gives the maximum, entry 1 the minimum and
                        // entry 2 the step, in the order the codes were requested.
                        max=Integer.parseInt(costList.get(0).getE085());
                        min=Integer.parseInt(costList.get(1).getE086());
                        change=Integer.parseInt(costList.get(2).getE087());
                        // The minimum is used only when no positive preset came in.
                        if(TextUtils.isEmpty(price)||Integer.parseInt(price)<=0){
                           money=min;
                            setmoney();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mt_tab_image_left:
              this.finish();
                break;
            case R.id.im_jian:
                // Subtracts, then undoes the step if the result goes negative: money 3 with step 5
                // gives -2, which is reverted to 3. The floor is 0, not min.
                money-=change;
                if(money<0){
                    money+=change;
                }else{
                    setmoney();
                }
                break;
            case R.id.im_jia:
                money+=change;
                // With max 20, money 18 and step 5, the result 23 is over the limit, so the
                // message shows and money returns to 18.
                if(money>max){
                    showContent("调度费不能大于"+max+"元");
                    money-=change;
                }else{
                    setmoney();
                }
                break;
            case R.id.bt_submit:
                Intent intent=new Intent();
                // Returned as text under the same "money" key this screen reads on entry, so the
                // caller can pass it back in.
                intent.putExtra("money", money+"");
                setResult(903, intent);
                finish();
                break;
        }
    }
}
