/*
 * Lets a rider rate a finished taxi order. On creation it reads orderId from the intent, fetches
 * the order's driver info to fill the header (name, plate, average score, count), and loads a set
 * of assessment tags into six checkboxes. The rating bar changes the description text and, when
 * the score crosses from 3 or below to above 3 or back, reloads the tag set. On submit, the index
 * of each checked box is used as the index into mAssessTagLists, so box i must always show tag i.
 * The back key and the left header image both reopen MainActivity with MainActivity.YN set.
 */
package com.garvemex.app.common.taxi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.MainActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.adapter.assessTagList;
import com.garvemex.app.common.taxi.bean.queryExecOrderInfo;
import com.garvemex.app.net.Net_Base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 订单评价
 */
public class TaxiEvaluateActivity extends BaseActivity implements View.OnClickListener  {
	/**标签**/
	private List<CheckBox> mCheckBoxs = new ArrayList<CheckBox>();
	/**
	 * The six tag boxes, added to mCheckBoxs in this order; a box's position there is the index of
	 * the tag it shows.
	 */
	private CheckBox kq_fwtdh,kq_clzj,kq_zgs,kq_jspw,kq_bsdd,kq_bsdd1;

	/**
	 * Tags from the latest queryAssessTag response; emptied when each query starts, so it stays
	 * empty until that response arrives.
	 */
	List<assessTagList> mAssessTagLists;
	
	
	/**
	 * Taken from the "orderId" intent extra and sent with the order-info request and the
	 * submission.
	 */
	private String orderId;
	
	private ImageView mt_tab_image_left;
	private TextView pj_name,item_num,pj_num,pj_nr;
	private RatingBar item_bar,my_pf;
	private EditText pj_br;
	private Button bt_ok;
	
	/**
	 * Null until the order-info response is parsed; setTextStyle reads it, and it is passed on to
	 * the evaluation list screen.
	 */
	private queryExecOrderInfo mQueryExecOrderInfo;
	
	/**当前评分，大于3分为好评标签，否则为差评标签**/
	private int num = 5;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eevaluateactivity);
		// The layout must be set before initMethod, because initView looks up its views with
		// findViewById.
		initMethod();
	}

	@Override
	protected void initMethod() {
		// Views and orderId must exist before the requests and the rating listener, because their
		// callbacks use them.
		initView();
		
		//初始化数据
		queryExecOrderInfo();
		RatingBarOnClick();
		// num starts at 5, which is above 3, so the first load uses the same code the listener
		// requests for ratings above 3.
		queryAssessTag("053001");
		
	}

	/**初始化控件**/
	@Override
	protected void initView() {
		orderId = getIntent().getStringExtra("orderId");
		
		mAssessTagLists = new ArrayList<assessTagList>();
		
		mt_tab_image_left = (ImageView) findViewById(R.id.mt_tab_image_left);
		pj_name = (TextView) findViewById(R.id.pj_name);//名字和车牌号
		item_bar = (RatingBar) findViewById(R.id.item_bar);//平均评分
		item_num = (TextView) findViewById(R.id.item_num);//具体分数（*分）
		pj_num = (TextView) findViewById(R.id.pj_num);//评价次数（*次）
		pj_nr = (TextView) findViewById(R.id.pj_nr);//评分说明
		my_pf = (RatingBar) findViewById(R.id.my_pf);//我的评分
		
		kq_fwtdh = (CheckBox) findViewById(R.id.kq_fwtdh);
		kq_clzj = (CheckBox) findViewById(R.id.kq_clzj);
		kq_zgs = (CheckBox) findViewById(R.id.kq_zgs);
		kq_jspw = (CheckBox) findViewById(R.id.kq_jspw);
		kq_bsdd = (CheckBox) findViewById(R.id.kq_bsdd);
		kq_bsdd1= (CheckBox) findViewById(R.id.kq_bsdd1);
		mCheckBoxs.add(kq_fwtdh);
		mCheckBoxs.add(kq_clzj);
		mCheckBoxs.add(kq_zgs);
		mCheckBoxs.add(kq_jspw);
		mCheckBoxs.add(kq_bsdd);
		mCheckBoxs.add(kq_bsdd1);
		
		pj_br = (EditText) findViewById(R.id.pj_br);//评价内容
		bt_ok = (Button) findViewById(R.id.bt_ok);//提交评价
		bt_ok.setOnClickListener(this);
		mt_tab_image_left.setOnClickListener(this);
		for (int i = 0; i < mCheckBoxs.size(); i++) {
			mCheckBoxs.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
				}
			});
		}
	}

	/**设置控件中的值**/
	private void setTextStyle() {
		//名字和车牌号
		pj_name.setText(mQueryExecOrderInfo.getTrueName()+" "+mQueryExecOrderInfo.getBusCode());
		//平均评分
		float score = 5;
		// A value that judgmentString flags as empty falls back to 5. Text that is not a number
		// makes parseDouble throw.
		if (CommonMethod.judgmentString(mQueryExecOrderInfo.getAccess())) {
			score = 5;
		}else {
			score = (float) Double.parseDouble(mQueryExecOrderInfo.getAccess());
		}
		item_bar.setRating(score);
		// Rounds to one decimal. For example, 4.26 gives Math.round(42.6) = 43, and 43 / 10.0 =
		// 4.3, shown as "4.3分".
		double roundedScore = Math.round(score*10)/10.0;
		item_num.setText(roundedScore+"分");
		//评价次数
		if (CommonMethod.judgmentString(mQueryExecOrderInfo.getOrderNums())) {
			// A missing order count is shown as zero.
			pj_num.setText("0次");
		}else {
			pj_num.setText(mQueryExecOrderInfo.getOrderNums()+"次");
		}
	}

	/**评分*/
	private void RatingBarOnClick(){
		my_pf.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
				// The rating is cut to a whole number, so 3.5 counts as 3 and falls on the "3 or
				// below" side. A value of 0 matches no case and keeps the 5-point text.
				int num = (int)rating;
				int imgeId = R.string.e_pf_centent5;
				switch (num) {
				case 1:
					// 1分
					imgeId = R.string.e_pf_centent1;
					break;
				case 2:
					// 2分
					imgeId = R.string.e_pf_centent2;
					break;
				case 3:
					// 3分
					imgeId = R.string.e_pf_centent3;
					break;
				case 4:
					// 4分
					imgeId = R.string.e_pf_centent4;
					break;
				case 5:
					// 5分
					imgeId = R.string.e_pf_centent5;
					break;
				}
				pj_nr.setText(imgeId);
				// The tags are reloaded only when the score crosses the 3/4 line. For example, 5
				// to 4 only stores the new score, while 4 to 3 stores 3 and then requests the
				// other tag set. num is stored before the query, so setTagGoodOrBad in its
				// callback sees the new score.
				if (num>3) {
					if (TaxiEvaluateActivity.this.num<=3) {
						TaxiEvaluateActivity.this.num=num;
						queryAssessTag("053001");
					}else {
						TaxiEvaluateActivity.this.num=num;
					}					
				}else {
					if (TaxiEvaluateActivity.this.num>3) {
						TaxiEvaluateActivity.this.num=num;
						queryAssessTag("053002");
					}else {
						TaxiEvaluateActivity.this.num=num;
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//提交评价
		case R.id.bt_ok:
			addAssessInfo();
			break;
		case R.id.mt_tab_image_left:
			// Same path as the back key in onKeyDown.
			MainActivity.YN = true;
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**获取订单信息**/
	private void queryExecOrderInfo() {
		RequestParams params = new RequestParams("http://www.appserver.example/com/yxd/pris/kedolaopen/taxi/queryExecOrderInfo.action");
		params.addBodyParameter("orderId", orderId);
		post(params,new Net_Base.SuccessCallback(){
			@Override
			public void onSuccess(String result) {
				// "onError" is the result string this code treats as a failed request.
				if ("onError".equals(result)) {
					TaxiEvaluateActivity.this.showContent(R.string.net_erro);
				}else {
					// If analysisJSON1 returns null, the header keeps its layout defaults and
					// mQueryExecOrderInfo stays null.
					result = CommonMethod.analysisJSON1(result);
					if (result != null) {
						mQueryExecOrderInfo = GsonUtil.parse(result, queryExecOrderInfo.class);
						setTextStyle();
					}
				}
				
			}
		});
	}
	
	/**添加评价**/
	private void addAssessInfo() {
		// Collects the positions of the checked boxes, which are used as indices into
		// mAssessTagLists.
		List<Integer> mIntegers = new ArrayList<Integer>();
		for (int i = 0; i < mCheckBoxs.size(); i++) {
			if (mCheckBoxs.get(i).isChecked() == true) {
				mIntegers.add(i);
			}
		}
		// More than three checked tags, for example four, shows a message and sends nothing.
		if (mIntegers.size() > 3) {
			showContent("最多选择三个评价标签！");
		} else if (mIntegers.size() == 0&&CommonMethod.judgmentString(pj_br.getText().toString().trim())) {
			// The request is blocked only when there are no tags and the text is blank; either one
			// alone is enough to submit.
			showContent("请选择评价标签或输入评价内容！");
		} else {
			RequestParams params = new RequestParams("http://www.appserver.example/com/yxd/pris/kedolaopen/guest/addAssessInfo.action");
			params.addBodyParameter("orderId", orderId);
			params.addBodyParameter("productType", "052011");
			// The last whole-number rating, or 5 if the user never touched the bar.
			params.addBodyParameter("score", num+"");
			for (int i = 0; i < mIntegers.size(); i++) {
				// Sent as assessList[0], assessList[1] and so on. Only visible boxes can be
				// checked, and a box is visible only when the list has an entry at its index.
				params.addBodyParameter("assessList["+i+"]", (mAssessTagLists.get(mIntegers.get(i)).getAssessTagId()));
			}
			// assessInfo is added only when the trimmed text is not blank.
			if (!CommonMethod.judgmentString(pj_br.getText().toString().trim())) {
				params.addBodyParameter("assessInfo", pj_br.getText().toString().trim());
			}
			post(params,new Net_Base.SuccessCallback(){
				@Override
				public void onSuccess(String result) {
					if ("onError".equals(result)) {
						TaxiEvaluateActivity.this.showContent(R.string.net_erro);
					}else {
						JSONObject result1 = CommonMethod.analysisJSON(result);
						// On a parsed response, opens the evaluation list with the same orderId
						// and order info, then closes this screen.
						if (result1 != null) {
							TaxiEvaluateActivity.this.showContent("评价成功！");
							Intent intent = new Intent(TaxiEvaluateActivity.this, TaxiEvaluationListActivity.class);
							intent.putExtra("orderId", orderId);
							intent.putExtra("queryExecOrderInfo", mQueryExecOrderInfo);
							TaxiEvaluateActivity.this.startActivity(intent);
							TaxiEvaluateActivity.this.finish();
						}
					}
				}	
			});
		}
	}
	
	
	/**查询评价标签**/
	private void queryAssessTag(String assessType) {
		// Clearing and hiding the tags first means tags from the other set cannot be checked while
		// the new request is in flight.
		mAssessTagLists.clear();
		maskTag();
		RequestParams params = new RequestParams("http://www.appserver.example/com/yxd/pris/kedolaopen/guest/queryAssessTag.action");
		params.addBodyParameter("productType", "052012");
		params.addBodyParameter("assessType",assessType);
		post(params,false,new Net_Base.SuccessCallback(){
			@Override
			public void onSuccess(String result) {
				if ("onError".equals(result)) {
					TaxiEvaluateActivity.this.showContent(R.string.net_erro);
					// After a network error the list is empty, so showTag shows no boxes; only the
					// drawable is updated.
					maskTag();
					setTagGoodOrBad();
					showTag();
				}else {
					JSONObject result1 = CommonMethod.analysisJSON(result);
					// A response that cannot be parsed closes the screen, as does a missing
					// "assessTagList" key.
					if (result1 == null) {
						TaxiEvaluateActivity.this.showContent(R.string.net_erro);
						TaxiEvaluateActivity.this.finish();
					}else {
						List<assessTagList> myconsumeList = new ArrayList<assessTagList>();
						String jsonString = null;
						try {
							jsonString = result1.getString("assessTagList");
							Gson gson = new Gson();
							myconsumeList = gson.fromJson(jsonString, new TypeToken<List<assessTagList>>(){}.getType());
							mAssessTagLists.addAll(myconsumeList);
							// Runs again after the response to clear any checks and hide all boxes
							// before the new tags are shown.
							maskTag();
							setTagGoodOrBad();
							showTag();
						} catch (JSONException e) {
							e.printStackTrace();
							TaxiEvaluateActivity.this.showContent(R.string.net_erro);
							TaxiEvaluateActivity.this.finish();
						}
					}
				}
			}
		});
	}
	
	/**显示评价标签**/
	private void showTag(){
		// Shows min(size, 6) boxes. For example, 4 tags fill boxes 0 to 3 and boxes 4 and 5 stay
		// hidden from maskTag; 8 tags show only the first 6.
		if (mAssessTagLists.size() < 6) {
			for (int i = 0; i < mAssessTagLists.size(); i++) {
				mCheckBoxs.get(i).setVisibility(View.VISIBLE);
				mCheckBoxs.get(i).setText(mAssessTagLists.get(i).getTagName());
			}
		} else {
			for (int i = 0; i < 6; i++) {
				mCheckBoxs.get(i).setVisibility(View.VISIBLE);
				mCheckBoxs.get(i).setText(mAssessTagLists.get(i).getTagName());
			}
		}
	}
	
	/**隐藏所有评价标签**/
	private void maskTag(){
		for (int i = 0; i < mCheckBoxs.size(); i++) {
			mCheckBoxs.get(i).setChecked(false);
			mCheckBoxs.get(i).setVisibility(View.INVISIBLE);
		}
	}
	
	/**修改评价标签**/
	private void setTagGoodOrBad(){
		// The drawable is chosen by the current score with the same "above 3" rule, and one
		// instance is shared by all six boxes.
		if (num > 3) {
			Drawable nav_up=getResources().getDrawable(R.drawable.e_pj_bj_index_selector);
			// setCompoundDrawables draws using the drawable's own bounds, so they must be set
			// first or nothing appears.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			for (int i = 0; i < mCheckBoxs.size(); i++) {
				mCheckBoxs.get(i).setCompoundDrawables(nav_up, null, null, null);
			}
		} else {
			Drawable nav_up=getResources().getDrawable(R.drawable.e_pj_bj_index_selector1);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			for (int i = 0; i < mCheckBoxs.size(); i++) {
				mCheckBoxs.get(i).setCompoundDrawables(nav_up, null, null, null);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and reopens MainActivity instead of just closing this screen;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainActivity.YN = true;
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
