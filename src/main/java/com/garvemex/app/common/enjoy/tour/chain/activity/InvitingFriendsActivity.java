/*
 * Displays an invite code or address with a QR image and a copy button, and starts a share flow
 * from the invite button. How the screen is filled depends on the "type" extra: if present, the
 * user's address list is fetched and the texts are set by its value; if absent, the shareCode and
 * priChainUrl extras are shown directly. Tapping invite runs three chained requests, promo code,
 * then a system parameter, then the share message, each started from the previous callback, and
 * joins their fields into one share link. Copy always takes whatever tv_code currently shows.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.enjoy.tour.chain.bean.AddressManaagementListBean;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.zxing.create.CreateQRImageUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class InvitingFriendsActivity extends BaseActivity {

  private TextView tv_message; // 分享文字
  private TextView tv_code; // 邀请码或地址
  private TextView tv_inviting; // 邀请好友
  private TextView tv_my_code; // 我的邀请码
  private ImageView iv_icon; // 二维码
  private TextView tv_copy; // 复制

  private String shareCode; // 分享编码
  private String priChainUrl; // 私有链分享地址

  private String type; // 来源标识

  /**
   * Fixed values, so only the first page of up to 50 entries is requested; the response is used
   * only for its top-level shareCode and priChainUrl.
   */
  private int pageNo = 1; // 当前页
  private int pageCount = 50; // 每页条数

  private String url;

  JSONObject result1 = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inviting_friends);
    initMethod();
  }

  @Override protected void initMethod() {
    initView();
    // initView runs first because both branches below write into its views.
    type = getIntent().getStringExtra("type");
    if (!TextUtils.isEmpty(type)) {
      getAddressList(); // 获取用户地址信息
    } else {
      // Two lines fit the default invite text; the tzuser branch later shrinks this to one.
      tv_message.setLines(2);
      shareCode = getIntent().getStringExtra("shareCode");
      priChainUrl = getIntent().getStringExtra("priChainUrl");

      tv_code.setText(shareCode);
      // The text shows shareCode while the QR image encodes priChainUrl, so the two carry
      // different values on this path.
      getBitmap(priChainUrl);
    }
  };

  @Override protected void initView() {
    iv_icon = (ImageView) findViewById(R.id.iv_icon);
    tv_message = (TextView) findViewById(R.id.tv_message);
    tv_inviting = (TextView) findViewById(R.id.tv_inviting);
    tv_my_code = (TextView) findViewById(R.id.tv_my_code);
    tv_copy = (TextView) findViewById(R.id.tv_copy);
    tv_code = (TextView) findViewById(R.id.tv_code);
    // 复制
    tv_copy.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Copies the trimmed text of tv_code, which reflects whichever branch last set it.
        commonUtils.copy(InvitingFriendsActivity.this, tv_code.getText()
            .toString()
            .trim());
      }
    });
    // 邀请好友
    tv_inviting.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A user who is not logged in is sent to login and the promo-code chain never starts.
        if (CommonMethod.YNUserBackBoolean(context)) {
          getMyPromoCode();
        } else {
          CommonMethod.toLogin(context);
        }
      }
    });
  }

  /**
   * 生成二维码
   *
   */
  private void getBitmap(String priChainUrl) {
    CreateQRImageUtils qrImageUtils = new CreateQRImageUtils();
    Bitmap bitmap = qrImageUtils.createQRImage(priChainUrl);
    iv_icon.setImageBitmap(bitmap);
  }

  /**
   * 获取用户地址信息
   */
  private void getAddressList() {
    RequestParams params = new RequestParams("http://www.tour-app.example/chainapi/api/chain/url/v1/queryChainUrlList");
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
            AddressManaagementListBean addressManaagementListBean =
                gsonUtil.parse(jsResult, AddressManaagementListBean.class);
            // A type other than tzuser or tjuser leaves the default texts and sets no QR image.
            if ("tzuser".equals(type)) { // 标识扫金豆二维码过来
              tv_message.setLines(1);
              tv_code.setTextSize(16);
              // On this path both the text and the QR image carry priChainUrl, unlike tjuser where
              // the text shows shareCode.
              tv_code.setText(addressManaagementListBean.getPriChainUrl());
              tv_message.setText("金豆二维码");
              tv_my_code.setTextColor(getResources().getColor(R.color
                  .color_333333));
              tv_my_code.setText("我的金豆地址");

              getBitmap(addressManaagementListBean.getPriChainUrl());
            } else if ("tjuser".equals(type)) { // 标识推荐好友好友过来
              tv_message.setLines(2);
              tv_code.setText(addressManaagementListBean.getShareCode());
              tv_message.setText("扫码加入悦途出行享受更多会员权益");
              tv_my_code.setText("我的邀请码");

              getBitmap(addressManaagementListBean.getPriChainUrl());
            }
          }
        }
      }
    });
  }

  /**
   * 查询推荐码接口
   */
  private void getMyPromoCode() {
    String URL;
    URL = "http://www.tour-app.example/pubserviceapi/api/tPubMember/getMyPromoCode";
    RequestParams params1 = new RequestParams(URL);
    post(params1, true, new Net_Base.SuccessCallback() {
      @Override public void onSuccess(String result) {
        // An "onError" result shows the network error message and stops the chain; otherwise the
        // parsed object, if not null, is passed on for its promoCode, userType and userNamePy.
        if ("onError".equals(result)) {
          showContent(R.string.net_erro);
        } else {
          JSONObject result1 = CommonMethod.analysisJSON(result);
          if (result1 != null) {
            getSystemParameter(result1);
          }
        }
      }
    });
  }

  /**
   * 参数配置查询接口
   */
  private void getSystemParameter(final JSONObject result1) {
    String contractUrl = "http://www.tour-app.example/pubserviceapi/api/TSysParamConf/v1/selectSysParamConf";
    RequestParams params2 = new RequestParams(contractUrl);
    // The paramValue read for this fixed key becomes the v query parameter of the share link.
    params2.addBodyParameter("paramKey", "10030");
    post(params2, true, new Net_Base.SuccessCallback() {
      @Override public void onSuccess(String result) {
        if ("onError".equals(result)) {
          showContent(R.string.net_erro);
        } else {
          JSONObject result2 = CommonMethod.analysisJSON(result);
          if (result2 != null) {
            try {
              String paramValue = result2.getString("paramValue");
              // result1 from the first request is carried into the third call so all three
              // responses meet where the link is built.
              selectPubSharemsg(paramValue, result1);
            } catch (JSONException e) {
              e.printStackTrace();
              showContent(R.string.net_erro);
            }
          }
        }
      }
    });
  }

  /**
   * 分享内容接口
   */
  public void selectPubSharemsg(final String paramValue,
      final JSONObject result1) {
    RequestParams params4 = new RequestParams("http://www.tour-app.example/pubserviceapi/api/tPubShare/v1/selectPubShareMsg");
    // The fixed share code selects the template whose shareAddress, shareName and shareInfo fill
    // the share dialog.
    params4.addBodyParameter("shareCode", "S006");

    post(params4, new Net_Base.SuccessCallback() {
      @Override public void onSuccess(String result) {
        if (!"000000".equals(result)) {
          // A response that cannot be parsed gives null here and the share silently does not open.
          JSONObject jsResult = CommonMethod.analysisJSON(result);
          if (jsResult != null) {
            try {
              String shareInfo, shareIcon, title, shareUrl;
              shareInfo = jsResult.getString("shareInfo");
              title = jsResult.getString("shareName");
              // For example shareAddress "A", paramValue "2", promoCode "X", userType "1" and
              // userNamePy "ab" give "A?v=2&spreadNo=X&userType=1&userNamePy=ab"; values are
              // joined without URL encoding.
              shareUrl = jsResult.getString("shareAddress")
                  + "?v="
                  + paramValue
                  + "&spreadNo="
                  + result1.getString("promoCode")
                  + "&userType="
                  + result1.getString("userType")
                  + "&userNamePy="
                  + result1.getString("userNamePy");
              shareIcon =
                  "http://www.tour-app.example/dync/00/common/images/ck_fx.png";
              commonUtils.showShare(InvitingFriendsActivity.this,
                  title,
                  shareUrl,
                  shareInfo,
                  shareIcon);
            } catch (JSONException e) {
              // A missing key in either JSON object cancels the share and shows the network error
              // message instead.
              e.printStackTrace();
              showContent(R.string.net_erro);
            }
          }
        }
      }
    });
  }
}
