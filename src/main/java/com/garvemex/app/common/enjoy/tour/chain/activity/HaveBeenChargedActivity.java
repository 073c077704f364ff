/*
 * Lists the user's charge records page by page from the chain serial query, narrowed by a fixed
 * type code. Pull gestures post messages to handler, which either resets and reloads page one or
 * advances pageNo and fetches the next page. The callback appends rows to haveBeenChargeList, the
 * list the adapter also holds, and switches load-more on or off from the size of the page.
 * initView must run before resetData, since the list and adapter that resetData clears are created
 * there.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.obnevel.app.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.adapter.HaveBeenChargedListAdapter;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockBean;
import com.garvemex.app.common.enjoy.tour.chain.bean.LockAndUnlockListBean;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class HaveBeenChargedActivity extends BaseActivity {

  private PullToRefreshListView lv_consumpt_list; // 充值列表
  private ILoadingLayout endLabels; // 加载更多时的样式
  private String queryDate = "";// 根据时间查询
  private Boolean YNPULL = true; // 加载更多是否继续添加
  private int pageNo = 1; // 当前页
  private int pageCount = 30; // 每页条数
  private HaveBeenChargedListAdapter adapter; // 充值列表的适配器
  /**
   * Null until initView creates it, and both resetData and the request callback dereference it, so
   * neither may run before initView.
   */
  private ArrayList<LockAndUnlockBean> haveBeenChargeList; // 用户已充值列表

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_have_been_charged);
    initMethod();
  }

  @Override protected void initMethod() {
    initView();
    resetData();
    getHaveBeenChargedData();
  };

  /**
   * 初始化控件
   */
  @Override protected void initView() {
    haveBeenChargeList = new ArrayList<>();
    lv_consumpt_list =
        (PullToRefreshListView) findViewById(R.id.lv_consumpt_list); // 消费明细
    adapter = new HaveBeenChargedListAdapter(this, haveBeenChargeList);
    // endLabels is null at this point; the layout returned is the one pullUp and pullUpEnd update
    // for the load-more footer.
    endLabels =
        com.garvemex.app.common.CommonMethod.refreshSetListView(lv_consumpt_list,
            endLabels, listener2);
    lv_consumpt_list.setAdapter(adapter);
  }

  /**
   * PullToRefreshListView监听
   */
  PullToRefreshBase.OnRefreshListener2<ListView> listener2 =
      new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // 顶部刷新
        @Override public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
          // Code 1 makes the handler reset to page one and refetch; code 2 below asks for the next
          // page.
          Message msg = new Message();
          msg.what = 1;
          handler.sendMessage(msg);
        }

        // 加载更多
        @Override public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
          Message msg = new Message();
          msg.what = 2;
          handler.sendMessage(msg);
        }
      };

  /**
   * 处理刷新和加载更多
   */
  @SuppressLint("HandlerLeak") Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:// 刷新
          resetData();
          getHaveBeenChargedData();
          break;
        case 2:// 加载更多
          if (YNPULL) {
            // The page is advanced before the request; the callback steps it back if the response
            // gives nothing.
            pageNo = pageNo + 1;
            getHaveBeenChargedData();
          } else {
            // Without a request nothing else would finish the pull, so the spinner is closed here.
            lv_consumpt_list.onRefreshComplete();
          }
          break;
      }
    }
  };

  /**
   * 用户已充值列表
   */
  private void getHaveBeenChargedData() {
    RequestParams params = new RequestParams("http://www.tour-app.example/chainapi/api/chain/member/v1/queryChainSerial");
    // The fixed type code selects which serial records this shared query returns; the rows are
    // read from the tzlist of LockAndUnlockListBean.
    params.addBodyParameter("type", "C02003"); // 流水类型
    params.addBodyParameter("queryDate", queryDate); // 根据时间查询
    params.addBodyParameter("pageCount", String.valueOf(pageCount)); // 每页多少条
    params.addBodyParameter("pageNo", String.valueOf(pageNo)); // 当前页
    super.post(params, true, new Net_Base.SuccessCallback() {
      @Override public void onSuccess(String result) {
        if (!"000000".endsWith(result)) {// 判断返回接口是否为空
          // json解析
          String jsResult =
              com.garvemex.app.common.CommonMethod.analysisJSON1(result);
          if (!TextUtils.isEmpty(jsResult)) {
            GsonUtil gsonUtil = new GsonUtil();
            LockAndUnlockListBean lockAndUnlockListBean =
                gsonUtil.parse(jsResult, LockAndUnlockListBean.class);
            if (lockAndUnlockListBean != null) {
              List<LockAndUnlockBean> tzlist =
                  lockAndUnlockListBean.getTzlist();
              if (tzlist != null) {
                // With pageCount 30, exactly 30 rows keeps load-more enabled and fewer disables
                // it; an empty page also counts as fewer and ends paging.
                if (tzlist.size() < pageCount) {
                  com.garvemex.app.common.CommonMethod.pullUpEnd(endLabels);
                  YNPULL = false;
                } else {
                  YNPULL = true;
                  com.garvemex.app.common.CommonMethod.pullUp(endLabels);
                }
                // Rows are appended, never replacing earlier pages; only resetData empties the
                // list.
                if (tzlist.size() > 0) {
                  haveBeenChargeList.addAll(tzlist);
                }
              }
            }
          } else {
            // Empty payload after parsing: the page counter is rolled back so the same page is
            // retried, staying at 1 at minimum.
            if (pageNo > 1) pageNo = pageNo - 1;
          }
          adapter.notifyDataSetChanged();// 刷新适配器
          lv_consumpt_list.onRefreshComplete();
          // Decided on the whole accumulated list, so an empty later page does not hide earlier
          // rows; a wholly empty list shows the empty view and stops pull-up.
          if (haveBeenChargeList.size() > 0) {
            lv_consumpt_list.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_empty).setVisibility(View.GONE);
          } else {
            lv_consumpt_list.setVisibility(View.GONE);
            findViewById(R.id.ll_title).setVisibility(View.GONE);
            findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            com.garvemex.app.common.CommonMethod.pullUpEnd(endLabels);
            YNPULL = false;
          }
        } else {
          // Only the optimistic increment is undone and the spinner closed; the list and
          // visibility are left unchanged.
          if (pageNo > 1) pageNo = pageNo - 1;
          lv_consumpt_list.onRefreshComplete();
        }
      }
    });
  }

  /**
   * 执行刷线的重置操作
   */
  private void resetData() {
    // Runs before every reload; clearing and notifying at once blanks the list while the first
    // page is fetched.
    pageNo = 1;
    queryDate = "";
    YNPULL = true;
    haveBeenChargeList.clear();
    adapter.notifyDataSetChanged();
  }
}
