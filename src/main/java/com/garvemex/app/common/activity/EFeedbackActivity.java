/*
 * Collects a feedback theme, a content text and up to three images, and posts them to the feedback
 * service. Each of the three image slots opens a picker popup once camera permission is held,
 * either directly or after a grant routed through the permission listener. The picked image comes
 * back in onActivityResult under request code 1/11, 2/22 or 3/33, which sets the preview and
 * records path1 to path3. The delete icons clear a slot again. Submitting is gated by the YN flag,
 * and a successful post opens the user's feedback list and closes this screen.
 */
package com.garvemex.app.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obnevel.app.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.myview.ClearEditText;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;
import com.garvemex.app.untils.ImageUtils;
import com.garvemex.app.untils.PopupUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 意见反馈
 */
public class EFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private ClearEditText my_yj; //意见
    private ClearEditText my_zt; //主题

    private ImageView phone_select; //图一
    private ImageView phone_select1;  //图二
    private ImageView phone_select2; //图三

    private ImageView tv_ig1;   //删除1
    private ImageView tv_ig2;
    private ImageView tv_ig3;

    /**
     * Source image paths for slots one to three; null or empty means the slot contributes no photo
     * to the submission.
     */
    private String path1;
    private String path2;
    private String path3;

    /**
     * Random file name for the pending pick, created fresh on each slot tap and read back in
     * onActivityResult. Because it is shared by all three slots, only the most recent pick's name
     * is known.
     */
    private String mFileName = "";

    private Button bt_ok;

    /**
     * Submit gate: cleared before a submission starts so repeated taps are ignored, and set back
     * to true on a validation failure, a network error or an unparsable reply. After a successful
     * post it stays false because the screen finishes.
     */
    private Boolean YN=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efeedbackactivity);
        initMethod();
    }

    @Override
    protected void initMethod() {
        initView();
    }

    @Override
    protected void initView() {
        context = this;

        my_yj = (ClearEditText) findViewById(R.id.my_yj);
        my_zt = (ClearEditText) findViewById(R.id.my_zt);
        phone_select = (ImageView) findViewById(R.id.phone_select);
        phone_select.setOnClickListener(this);

        phone_select1 = (ImageView) findViewById(R.id.phone_select1);
        phone_select1.setOnClickListener(this);

        phone_select2 = (ImageView) findViewById(R.id.phone_select2);
        phone_select2.setOnClickListener(this);

        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);

        tv_ig1 = (ImageView) findViewById(R.id.tv_ig1);
        tv_ig1.setOnClickListener(this);
        tv_ig2 = (ImageView) findViewById(R.id.tv_ig2);
        tv_ig2.setOnClickListener(this);
        tv_ig3 = (ImageView) findViewById(R.id.tv_ig3);
        tv_ig3.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The submit button only starts addSuggestInfo while YN is true, and clears it first
            // so a second tap during the request does nothing.
            case R.id.bt_ok:
                //提交意见
                if(YN){
                    YN=false;
                    addSuggestInfo();
                }
                break;

            case R.id.phone_select:
                // With camera permission already granted, a new file name is generated and the
                // popup opens with request codes 1 and 11 for slot one. Otherwise permission is
                // requested with code 100, which the listener maps back to the same popup.
                if (AndPermission.hasPermission(EFeedbackActivity.this, Manifest.permission.CAMERA)) {
                    mFileName = FileUntils.getRandomName();
                    PopupUtils.setPopupWindow(this, 1, 11, mFileName);
                } else {
                    AndPermission.with(EFeedbackActivity.this).requestCode(100).permission(Manifest.permission.CAMERA).send();
                }
                break;

            case R.id.tv_ig1:
                // Clearing path1 drops this image from the submission, since addSuggestInfo
                // attaches only non-empty paths; the slot icon returns to the default drawable.
                path1 = null;
                tv_ig1.setVisibility(View.GONE);
                phone_select.setImageDrawable(getResources().getDrawable(R.drawable.e_pz));
                break;

            case R.id.phone_select1:
                if (AndPermission.hasPermission(EFeedbackActivity.this, Manifest.permission.CAMERA)) {
                    mFileName = FileUntils.getRandomName();
                    PopupUtils.setPopupWindow(this, 2, 22, mFileName);
                } else {
                    AndPermission.with(EFeedbackActivity.this).requestCode(101).permission(Manifest.permission.CAMERA).send();
                }
                break;

            case R.id.tv_ig2:
                path2 = null;
                tv_ig2.setVisibility(View.GONE);
                phone_select1.setImageDrawable(getResources().getDrawable(R.drawable.e_pz));
                break;

            case R.id.phone_select2:
                if (AndPermission.hasPermission(EFeedbackActivity.this, Manifest.permission.CAMERA)) {
                    mFileName = FileUntils.getRandomName();
                    PopupUtils.setPopupWindow(this, 3, 33, mFileName);
                } else {
                    AndPermission.with(EFeedbackActivity.this).requestCode(102).permission(Manifest.permission.CAMERA).send();
                }
                break;

            case R.id.tv_ig3:
                path3 = null;
                tv_ig3.setVisibility(View.GONE);
                phone_select2.setImageDrawable(getResources().getDrawable(R.drawable.e_pz));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which calls listener.onSucceed or onFailed
        // with the same request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Maps the permission request codes back to slots: 100 to slot one (codes 1/11), 101 to slot
     * two (2/22), 102 to slot three (3/33).
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                mFileName = FileUntils.getRandomName();
                PopupUtils.setPopupWindow(EFeedbackActivity.this, 1, 11, mFileName);
            } else if (requestCode == 101) {
                mFileName = FileUntils.getRandomName();
                PopupUtils.setPopupWindow(EFeedbackActivity.this, 2, 22, mFileName);
            } else if (requestCode == 102) {
                mFileName = FileUntils.getRandomName();
                PopupUtils.setPopupWindow(EFeedbackActivity.this, 3, 33, mFileName);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // On denial no popup opens; the dialog only directs the user to enable the camera
            // permission in settings.
            PopupUtils.showPermissionApplicationDialog(EFeedbackActivity.this, "在权限-应用权限-开启相机权限，以正常使用扫一扫，拍照更改头像等功能");
        }
    };


    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Path is built from the current mFileName for every result, but only the file-based codes
        // 1, 2 and 3 read it.
        String mpath = FileUntils.getFilePath(mFileName);
        Bitmap photo;
        // resultCode is not checked, so each case relies on its own null or exception handling to
        // leave the slot unchanged.
        switch (requestCode) {
            case 1:
                // Decodes the image stored at the path built from mFileName and scales it to 200
                // by 200. The preview and path1 are set only when scaling yields a bitmap.
                photo = BitmapFactory.decodeFile(mpath);
                Bitmap bitmap = ImageUtils.zoomBitmap(photo, 200, 200);
                if (bitmap != null) {
                    phone_select.setImageBitmap(bitmap);
                    path1 = FileUntils.getFilePath(mFileName);//图片路径
                    tv_ig1.setVisibility(View.VISIBLE);
                }
                break;

            case 11:
                try {
                    // The picked image arrives as a content URI in the returned intent. It is
                    // decoded through the content resolver for the preview, and the absolute file
                    // path resolved from the URI becomes path1. Any exception, such as a null
                    // intent, skips the remaining steps of the block.
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    Bitmap bitmap1 = null;
                    try {
                        Bitmap photos = BitmapFactory.decodeStream(cr.openInputStream(uri));
                        bitmap1 = ImageUtils.zoomBitmap(photos, 200, 200);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    phone_select.setImageBitmap(bitmap1);
                    path1 = ImageUtils.getAbsoluteImagePath(this, uri);
                    tv_ig1.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                break;

            case 2:
                photo = BitmapFactory.decodeFile(mpath);
                Bitmap bitmap2 = ImageUtils.zoomBitmap(photo, 200, 200);
                if (bitmap2 != null) {
                    phone_select1.setImageBitmap(bitmap2);
                    tv_ig2.setVisibility(View.VISIBLE);
                    path2 = FileUntils.getFilePath(mFileName);
                }
                break;

            case 22:
                try {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    Bitmap bitmap1 = null;
                    try {
                        Bitmap photos = BitmapFactory.decodeStream(cr.openInputStream(uri));
                        bitmap1 = ImageUtils.zoomBitmap(photos, 200, 200);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    phone_select1.setImageBitmap(bitmap1);
                    path2 = ImageUtils.getAbsoluteImagePath(this, uri);
                    tv_ig2.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                break;

            case 3:
                photo = BitmapFactory.decodeFile(mpath);
                Bitmap bitmap3 = ImageUtils.zoomBitmap(photo, 200, 200);
                if (bitmap3 != null) {
                    tv_ig3.setVisibility(View.VISIBLE);
                    phone_select2.setImageBitmap(bitmap3);
                    path3 = FileUntils.getFilePath(mFileName);
                }
                break;

            case 33:
                try {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    Bitmap bitmap1 = null;
                    try {
                        Bitmap photos = BitmapFactory.decodeStream(cr.openInputStream(uri));
                        bitmap1 = ImageUtils.zoomBitmap(photos, 200, 200);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    phone_select2.setImageBitmap(bitmap1);
                    path3 = ImageUtils.getAbsoluteImagePath(this, uri);
                    tv_ig3.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                break;
        }
        // The superclass is called after the slot handling so base-class result processing still
        // runs for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交意见
     */
    private void addSuggestInfo() {

        // Both fields are trimmed first, so the length checks below count only inner text; for
        // example "  ab c " becomes "ab c" with length 4.
        String theme = my_zt.getText().toString().trim();//主题
        String content = my_yj.getText().toString().trim();//内容

        // Each rejection re-enables YN before returning, so the user can correct the input and
        // submit again.
        if (CommonMethod.judgmentString(theme)) {
            showContent("主题不能为空！");
            YN=true;
            return;
        }
        // A theme of 3 characters such as "abc" is rejected, while 4 characters pass.
        if(theme.length()<4){
            YN=true;
            showContent("主题不能少于4个字！");
            return;
        }

        if (CommonMethod.judgmentString(content)) {
            showContent("内容不能为空！");
            YN=true;
            return;
        }
        // Content needs at least 6 characters after trimming; "hello" with 5 is rejected.
        if(content.length()<6){
            YN=true;
            showContent("内容不能少于6个字！");
            return;
        }

        RequestParams params = new RequestParams("http://www.service.example/pubserviceapi/api/tPubCompl/addSuggestInfo");
        params.addBodyParameter("quesContent", content);
        params.addBodyParameter("theme", theme);

        // Slot one's image is not uploaded as is. A thumbnail is written to a new randomly named
        // file, with 300 and 20 passed as given, and that file is attached as photo1.
        if (path1 != null && !"".equals(path1)) {
            String filepath1 = FileUntils.getFilePath(FileUntils.getRandomName());
            try {
                ImageUtils.createImageThumbnail(context, "" + path1, filepath1, 300, 20);
            } catch (IOException e) {
                e.printStackTrace();
                YN=true;
            }
            File file = FileUntils.getFileByPath(filepath1);
            params.addBodyParameter("photo1", file);
        }

        // Same thumbnail-and-attach step for slot two, sent as photo2.
        if (path2 != null && !"".equals(path2)) {
            String filepath2 = FileUntils.getFilePath(FileUntils.getRandomName());
            try {
                ImageUtils.createImageThumbnail(context, "" + path2, filepath2, 300, 20);
            } catch (IOException e) {
                e.printStackTrace();
                YN=true;
            }
            File file = FileUntils.getFileByPath(filepath2);
            params.addBodyParameter("photo2", file);
        }
        // Same thumbnail-and-attach step for slot three, sent as photo3.
        if (path3 != null && !"".equals(path3)) {
            String filepath3 = FileUntils.getFilePath(FileUntils.getRandomName());
            try {
                ImageUtils.createImageThumbnail(context, "" + path3, filepath3, 300, 20);
            } catch (IOException e) {
                e.printStackTrace();
                YN=true;
            }
            File file = FileUntils.getFileByPath(filepath3);
            params.addBodyParameter("photo3", file);
        }

        post(params, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                //下面开始解析JSON数据
                if ("onError".equals(result)) {
                    // The literal "onError" is how the post callback signals a failed request; the
                    // gate is reopened so the user can retry.
                    showContent(R.string.net_erro);
                    YN=true;
                } else {
                    // A non-null parse result counts as success: the feedback list is opened and
                    // this screen finishes.
                    JSONObject json = CommonMethod.analysisJSON(result);
                    if(json!=null){
                        Intent intent=new Intent(EFeedbackActivity.this,EMyFeedbackActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        YN=true;
                    }
                }

            }
        });

    }
}
