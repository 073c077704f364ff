/*
 * Shows the node list fetched from the server, switching between the list with its header and an
 * empty-state layout. initMethod finds the views first and then starts the request, whose callback
 * parses the reply into NodeListBean and binds it through NodeListAdapter. The nodeList field
 * holds the last list received and decides which layout is visible.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.NodeListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.NodeBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.NodeListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class NodeManagementActivity extends BaseActivity {
    private TextView tv_message;
    private LinearLayout ll_title;//标题栏
    private RelativeLayout rl_empty;//数据为空
    private ListView lv_node_list;//节点列表
    private NodeListAdapter adapter;
    /**
     * Starts empty so the visibility check in the callback still works when parsing yields no
     * bean.
     */
    private ArrayList<NodeBean> nodeList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_management);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        // Called after initView because the callback writes to the views found there.
        getNodeListData();
    }

    @Override
    protected void initView() {
        tv_message=(TextView)findViewById(R.id.tv_message);//提示信息
        ll_title=(LinearLayout)findViewById(R.id.ll_title);//标题栏
        rl_empty=(RelativeLayout)findViewById(R.id.rl_empty);//数据为空布局
        lv_node_list=(ListView)findViewById(R.id.lv_node_list);//节点列表
    }

    /*
    * 获取节点列表
    * */
    private void getNodeListData(){
        RequestParams params=new RequestParams("https://www.tourchain.example/chainapi/api/chain/note/v1/queryNoteList");
        post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // The literal "onError" reply is skipped entirely, leaving the screen as laid out.
                if(!"onError".equals(data)){
                    String dataMap= CommonMethod.analysisJSON1(data);
                    // An empty extracted string also leaves the views unchanged.
                    if(!TextUtils.isEmpty(dataMap)){
                        GsonUtil gsonUtil=new GsonUtil();
                        NodeListBean nodeListBean=gsonUtil.parse(dataMap,NodeListBean.class);
                        if(nodeListBean!=null){
                            nodeList=nodeListBean.getNoteList();
                            // A new adapter is set on every response, replacing the previous one
                            // rather than updating it.
                            adapter=new NodeListAdapter(NodeManagementActivity.this,nodeList);
                            lv_node_list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // Evaluated even when parsing returned null, in which case the previous
                        // nodeList decides; an empty list hides the list and title and shows
                        // rl_empty.
                        if(nodeList.size()>0){
                            lv_node_list.setVisibility(View.VISIBLE);
                            ll_title.setVisibility(View.VISIBLE);
                            rl_empty.setVisibility(View.GONE);
                        }else {
                            lv_node_list.setVisibility(View.GONE);
                            ll_title.setVisibility(View.GONE);
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
