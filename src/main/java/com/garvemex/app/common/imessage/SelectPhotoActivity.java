/*
 * Lets the user take a camera photo or pick one from the gallery, then uploads a compressed copy
 * and hands the result back to whoever started the screen. A caller uses startSelection, which
 * launches the activity with a bundle and stores a static listener. The buttons start the camera
 * or the picker. onActivityResult decodes and scales the image to the requested size, records its
 * local path in path1 and calls uploadHead. When the upload response parses, the listener gets the
 * bitmap, the local path and the server path, and the activity finishes.
 */
package com.garvemex.app.common.imessage;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.obnevel.app.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.untils.FileUntils;
import com.garvemex.app.untils.ImageUtils;
import com.garvemex.app.untils.LecPermissionCheckUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SelectPhotoActivity extends BaseActivity {

    /**
     * Caller's "content" bundle, kept for the activity's whole life. onActivityResult reads
     * mFileName from it again after the other app returns.
     */
    private Bundle bundle;
    private int width;
    private int height;
    /**
     * Local path of the chosen image. uploadHead compresses from this field, not from its filePath
     * argument, so each result branch sets it before the upload.
     */
    private String path1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        initView();
    }

    @Override
    protected void initView() {
        // The launch must carry the "content" bundle, which startSelection always supplies. It
        // provides width, height, the request codes and mFileName.
        this.bundle = getIntent().getBundleExtra("content");
        width = bundle.getInt("width");
        height = bundle.getInt("height");
        Button btn_pz = (Button) findViewById(R.id.btn_pz);
        Button btn_xc = (Button) findViewById(R.id.btn_xc);
        Button btn_qx = (Button) findViewById(R.id.btn_qx);
        btn_qx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_xc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The result arrives in onActivityResult, which handles only request code 11. The
                // caller's code1 must therefore be 11 for a picked image to be processed.
                startActivityForResult(intent, bundle.getInt("code1"));
            }
        });
        btn_pz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A return of 0 is taken as permission granted. Any other value, or any
                    // exception while preparing the intent, shows the permission toast instead of
                    // opening the camera.
                    if (LecPermissionCheckUtils.requestPermission(SelectPhotoActivity.this, Manifest.permission.CAMERA, 1, getResources().getString(R.string.str_qx_sq)) == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File fileByName = FileUntils.getFileByName("hanyee", bundle.getString("mFileName"));
                        Uri photoUri = Uri.fromFile(fileByName);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //        使用FileProvider()方法将file转化为uri
                            photoUri = FileProvider.getUriForFile(SelectPhotoActivity.this, "com.obnevel.app.my.fileProvider", fileByName);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // 指定照相机拍照后保存的路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        // The caller's code must be 1, the only camera request code
                        // onActivityResult handles. The photo is later read back from the path
                        // built from the same mFileName.
                        startActivityForResult(intent, bundle.getInt("code"));
                    } else {
                        Toast.makeText(SelectPhotoActivity.this, getResources().getString(R.string.str_qx_sq), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(SelectPhotoActivity.this, getResources().getString(R.string.str_qx_sq), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void initMethod() {

    }

    /**
     * Static, so it is shared between the startSelection caller and the activity instance. Each
     * new startSelection call replaces the previous listener.
     */
    private static OnSelectPhotoListener sOnSelectPhotoListener;

    public interface OnSelectPhotoListener {
        void onReturn(Bitmap bitmap, String filePath, String path);
    }

    public static void startSelection(Context context, Bundle bundle, OnSelectPhotoListener onSelectPhotoListener) {
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("content", bundle);
        // NEW_TASK allows starting the activity from a non-Activity context such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        sOnSelectPhotoListener = onSelectPhotoListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //判断是否是拍照
        String filePath = FileUntils.getFilePath(bundle.getString("mFileName"));
        switch (requestCode) {
            case 1:
                if (resultCode != RESULT_OK) break;
                // Decodes the file the camera wrote for mFileName and scales it to the width and
                // height passed in the bundle.
                Bitmap bitmap = ImageUtils.zoomBitmap(BitmapFactory.decodeFile(filePath), width, height);
                if (bitmap != null) {
                    path1 = FileUntils.getFilePath(bundle.getString("mFileName"));
                }
                uploadHead(bitmap, path1);
                break;
            case 11:
                try {
                    // A cancelled picker can deliver a null intent. The resulting exception is
                    // caught by the outer empty catch, so nothing is uploaded.
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    Bitmap bitmap1 = null;
                    try {
                        bitmap1 = ImageUtils.zoomBitmap(BitmapFactory.decodeStream(cr.openInputStream(uri)), width, height);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The bitmap comes from the content stream, while the absolute path is
                    // resolved separately for uploadHead to compress from.
                    String path = ImageUtils.getAbsoluteImagePath(this, uri);
                    path1 = path;
                    if (bitmap1 != null) {
                        uploadHead(bitmap1, path);
                    }
                } catch (Exception e) {

                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadHead(final Bitmap bitmap, final String filePath) {
        RequestParams params = new RequestParams("http://www.photo-service.example/hdfsfile/upload/image");
        if (!TextUtils.isEmpty(path1)) {
            params.setMultipart(true);
            // The compressed copy is written to a new random file name, so the user's original
            // image is left as it was.
            String compressPath = FileUntils.getFilePath(FileUntils.getRandomName());
            try {
                ImageUtils.createImageThumbnail(this, path1 + "", compressPath, 300, 20);
            } catch (IOException e) {
                e.printStackTrace();
            }
            params.addBodyParameter("file", FileUntils.getFileByPath(compressPath));
        } else {
            // With no local path, the multipart file part is sent as an empty string.
            params.addBodyParameter("file", "");
        }
        Net_Base.PostNet(this, params, true,
                new Net_Base.SuccessCallback() {
                    @Override
                    public void onSuccess(String string) {
                        // "onError" is the value Net_Base delivers on a network failure. No
                        // callback fires and the screen stays open.
                        if ("onError".equals(string)) {
                            ToastUtil.toastShortMessage(getResources().getString(R.string.net_erro));
                        } else {
                            String result = CommonMethod.analysisJSON1New(string);
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObj = new JSONObject(result);
                                    // The server's "filePath" becomes the listener's third
                                    // argument. finish runs only after a successful parse, so an
                                    // empty or malformed response leaves the chooser showing.
                                    String path = jsonObj.getString("filePath");
                                    if (sOnSelectPhotoListener != null)
                                        sOnSelectPhotoListener.onReturn(bitmap, filePath, path);
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
}
