/*
 * Collects a name, phone, ID number and photos of both card sides, and uploads them as an identity
 * appeal. initMethod either prefills the text fields from saved values or, for a resubmission,
 * fetches the previous appeal from the server. Tapping an image opens a camera-or-album popup. Its
 * request code returns to onActivityResult, which scales the picture, previews it and records its
 * file path in path1 or path2. Submitting validates the fields and paths, shrinks each image into
 * a new file, posts everything as multipart and, on success, shows a dialog whose close button
 * ends the activity.
 */
package com.garvemex.app.common.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.help.commonUtils;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;
import com.garvemex.app.untils.ImageUtils;
import com.garvemex.app.untils.PopupUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

//身份认证申诉
public class IdentityAppealActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_id_zm, iv_id_fm;
    private EditText etUserName, etPhoneNum, etIdCard;
    // 提交按钮
    private Button btnSubmit;
    /**
     * Target size for preview bitmaps. getHW measures it once and every later pick reuses it.
     */
    private int width, height;
    /**
     * A random file name chosen before the popup opens. onActivityResult uses it to find the
     * camera output, so it must not change between the click and the result.
     */
    private String mFileName = "";
    /**
     * Local file paths of the chosen front and back images. Only onActivityResult sets them, and
     * newtidcardappeal refuses to submit until both are present.
     */
    private String path1, path2;
    private Dialog mDialog;
    private TextView tv_zm_upload, tv_fm_upload;
    /**
     * Set from the intent in initMethod. With 085002 the previous appeal is loaded; otherwise
     * saved values fill the fields.
     */
    private String idEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_appeal);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
        idEntity = getIntent().getStringExtra("idEntity");
        if ("085002".equals(idEntity)) {//重新提交
            // This path only displays the old server images and leaves path1 and path2 unset, so
            // the user must pick both images again before submit will pass.
            getIdCardDeatil();
        } else {
            String trueName = SaveData.getName2(this, "trueName");
            String userPid = SaveData.getName2(this, "UserPid");
            String userPhone = SaveData.getName2(this, "UserPhone");
            // Each saved value is applied only when present; otherwise the field stays empty.
            if (trueName != null)
                etUserName.setText(trueName);
            if (userPhone != null)
                etPhoneNum.setText(userPhone);
            if (userPid != null) {
                etIdCard.setText(userPid);
            }
        }
    }

    /**
     * 获取身份证申诉详情
     */
    private void getIdCardDeatil() {
        RequestParams requestParams = new RequestParams("http://www.ticket-platform.example/pubserviceapi/api/tPubIdcardAppeal/queryIdCardAppeal");
        post(requestParams, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                    finish();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject values = json.getJSONObject("values");
                        JSONObject values1 = values.getJSONObject("result");
                        String code = values1.getString("code");
                        String msg = values1.getString("msg");
                        // Only the code 000000 fills the form and hides the upload hints. Other
                        // codes show the server message and close the screen, and so do parse
                        // errors.
                        if ("000000".equals(code)) {
                            String phone = values1.getString("phone");
                            etPhoneNum.setText(phone);
                            String trueName = values1.getString("trueName");
                            etUserName.setText(trueName);
                            String pid = values1.getString("pid");
                            etIdCard.setText(pid);
                            String idCardFrontImg = values1.getString("idCardFrontImg");
                            setImageView(idCardFrontImg, iv_id_zm);
                            tv_zm_upload.setVisibility(View.GONE);
                            String idCardReverseImg = values1.getString("idCardReverseImg");
                            setImageView(idCardReverseImg, iv_id_fm);
                            tv_fm_upload.setVisibility(View.GONE);
                        } else {
                            showContent(msg);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showContent(R.string.net_erro);
                        finish();
                    }

                }
            }
        });
    }

    /**
     * Shared options for xUtils image binding: a loading placeholder while the download runs, and
     * a failure drawable if it fails.
     */
    ImageOptions options = new ImageOptions.Builder()
            .setLoadingDrawableId(R.drawable.sj_xxxjzz01)
            .setFailureDrawableId(R.drawable.sj_xxxjzsb01)
            .build();

    private void setImageView(String imgUrl, ImageView iv_id_card) {
        String path = "http://www.ticket-platform.example/" + imgUrl;
        // x.image().bind loads asynchronously, so the view shows the placeholder until the image
        // arrives.
        x.image().bind(iv_id_card, path, options);
    }


    @Override
    protected void initView() {
        tv_zm_upload = (TextView) this.findViewById(R.id.tv_zm_upload);
        tv_fm_upload = (TextView) this.findViewById(R.id.tv_fm_upload);
        etUserName = (EditText) this.findViewById(R.id.etUserName);
        etPhoneNum = (EditText) this.findViewById(R.id.etPhoneNum);
        etIdCard = (EditText) this.findViewById(R.id.etIdCard);
        iv_id_zm = (ImageView) this.findViewById(R.id.iv_id_zm);
        iv_id_fm = (ImageView) this.findViewById(R.id.iv_id_fm);
        btnSubmit = (Button) this.findViewById(R.id.btnSubmit);
        iv_id_zm.setOnClickListener(this);
        iv_id_fm.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_zm://身份证正面
                // Measures the preview size and hides the keyboard before the popup covers the
                // screen.
                getHW();
                mFileName = FileUntils.getRandomName();
                // Request codes 1 and 11 mark the front side by camera and by album, and 2 and 22
                // mark the back side. onActivityResult switches on these codes.
                PopupUtils.setPopupWindow(this, 1, 11, mFileName);
                break;
            case R.id.iv_id_fm://身份证反面
                getHW();
                mFileName = FileUntils.getRandomName();
                PopupUtils.setPopupWindow(this, 2, 22, mFileName);
                break;
            case R.id.btnSubmit://提交
                newtidcardappeal();
                break;
            // The close button lives in the success dialog and reuses this listener, so this case
            // runs only after showDialog has created mDialog.
            case R.id.iv_guanbi:
                mDialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Takes the size from the front image minus 5 pixels; for example, a 305 by 205 view gives 300
     * by 200. If either result is 0, both fall back to 200. Once both are non-zero, the first
     * check skips and the size is kept.
     */
    private void getHW() {
        if (height == 0 || width == 0) {
            height = iv_id_zm.getHeight() - 5;
            width = iv_id_zm.getWidth() - 5;
        }
        if (height == 0 || width == 0) {
            height = 200;
            width = 200;
        }
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera file path is derived from mFileName for every request code, but only the
        // camera cases use it.
        String filePath = FileUntils.getFilePath(mFileName);
        Bitmap bm = null;
        // resultCode is not checked. The camera cases update the preview and path only when the
        // scaled bitmap is non-null, and each album case handles missing data on its own.
        switch (requestCode) {
            case 1://身份证正面拍照返回
                bm = BitmapFactory.decodeFile(filePath);
                bm = ImageUtils.zoomBitmap(bm, width, height);
                if (bm != null) {
                    iv_id_zm.setImageBitmap(bm);
                    path1 = FileUntils.getFilePath(mFileName);
                    tv_zm_upload.setVisibility(View.GONE);
                }
                break;
            case 11://身份证正面相册选择返回
                // Any exception here, including a null data Intent from a cancelled album pick, is
                // caught and leaves the front image and path1 unchanged.
                try {
                    Uri selectedImage1 = data.getData();
                    ContentResolver cr1 = getContentResolver();
                    try {
                        bm = BitmapFactory.decodeStream(cr1.openInputStream(selectedImage1));
                        bm = ImageUtils.zoomBitmap(bm, width, height);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    iv_id_zm.setImageBitmap(bm);
                    // The gallery Uri is resolved to a file path because the submit step works
                    // from paths, not Uris.
                    path1 = ImageUtils.getAbsoluteImagePath(this, selectedImage1);
                    tv_zm_upload.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                break;
            case 2://身份证反面拍照返回
                bm = BitmapFactory.decodeFile(filePath);
                bm = ImageUtils.zoomBitmap(bm, width, height);
                if (bm != null) {
                    iv_id_fm.setImageBitmap(bm);
                    path2 = FileUntils.getFilePath(mFileName);
                    tv_fm_upload.setVisibility(View.GONE);
                }
                break;
            case 22://身份证反面相册选择返回
                if (data == null) {//取消选择时没有返回数据
                    break;
                }
                Uri selectedImage2 = data.getData();
                ContentResolver cr2 = getContentResolver();
                try {
                    bm = BitmapFactory.decodeStream(cr2.openInputStream(selectedImage2));
                    bm = ImageUtils.zoomBitmap(bm, width, height);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                iv_id_fm.setImageBitmap(bm);
                path2 = ImageUtils.getAbsoluteImagePath(this, selectedImage2);
                tv_fm_upload.setVisibility(View.GONE);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 提交申诉
     */
    private void newtidcardappeal() {
        // Checks run in order and stop at the first failure: name, ID number present, ID number
        // format, front image, back image. The phone field is not checked.
        if (commonUtils.isNull(etUserName.getText().toString())) {//姓名不能为空
            showContent(getResources().getString(R.string.name_not_empty));
            return;
        } else if (commonUtils.isNull(etIdCard.getText().toString())) {
            showContent(getResources().getString(R.string.please_input_phone_empty));
            return;
        } else if (!CommonMethod.isIDCard(etIdCard.getText().toString())) {//身份证号格式校验
            showContent(getResources().getString(R.string.please_input_id_card_number));
            return;
        } else if (CommonMethod.judgmentString(path1)) {
            showContent(getResources().getString(R.string.id_card_zm_empty));
            return;
        } else if (CommonMethod.judgmentString(path2)) {
            showContent(getResources().getString(R.string.id_card_fm_empty));
            return;
        }
        RequestParams params = new RequestParams("http://www.ticket-platform.example/pubserviceapi/api/tPubIdcardAppeal/insertTPubIdcardAppeal");
        // Multipart is needed because the body mixes text fields with image files.
        params.setMultipart(true);
        params.addBodyParameter("trueName", etUserName.getText().toString());
        params.addBodyParameter("phone", etPhoneNum.getText().toString());
        params.addBodyParameter("idCard", etIdCard.getText().toString());
        // Each image is re-encoded into a new randomly named file by createImageThumbnail, and
        // that file is uploaded. If creation throws, the error is only logged and the new path is
        // still added.
        if (path1 != null && !"".equals(path1)) {
            String path = FileUntils.getFilePath(FileUntils.getRandomName());
            try {
                ImageUtils.createImageThumbnail(context, path1 + "", path, 300, 20);
            } catch (IOException e) {
                e.printStackTrace();
            }
            params.addBodyParameter("idCardFrontImg", FileUntils.getFileByPath(path));
        }
        if (path2 != null && !"".equals(path2)) {
            String path = FileUntils.getFilePath(FileUntils.getRandomName());
            try {
                ImageUtils.createImageThumbnail(context, path2 + "", path, 300, 20);
            } catch (IOException e) {
                e.printStackTrace();
            }
            params.addBodyParameter("idCardReverseImg", FileUntils.getFileByPath(path));
        }
        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if ("onError".equals(result)) {
                    showContent(R.string.net_erro);
                } else {
                    JSONObject json = CommonMethod.analysisJSON(result);
                    // Any non-null parsed reply counts as success and opens the confirmation
                    // dialog. A null reply shows nothing.
                    if (json != null) {
                        showDialog();
                    }
                }
            }
        });
    }

    public void showDialog() {
        View parent = View.inflate(context, R.layout.dialog_layout_idcard_sumited, null);
        RelativeLayout mLayout = (RelativeLayout) parent.findViewById(R.id.mLayout);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLayout.getLayoutParams(); //取mLayout当前的布局参数
        // Decodes the dialog's image resource only to read its width, so the layout matches the
        // picture.
        linearParams.width = BitmapFactory.decodeResource(this.getResources(), R.drawable.ecz_sfzsstjcg).getWidth();
        mLayout.setLayoutParams(linearParams); //宽度与提示图片一致
        ImageView iv_guanbi = (ImageView) parent.findViewById(R.id.iv_guanbi);
        iv_guanbi.setOnClickListener(this);
        // Kept in the field so the close-button case in onClick can dismiss it.
        mDialog = new Dialog(this, R.style.taxi_dialog_one);
        mDialog.setContentView(parent);
        mDialog.show();
    }
}
