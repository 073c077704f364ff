/*
 * Checks a server for a newer app build and, when one exists, walks the user through a prompt, a
 * download and the install. getServerVer sends the request, and its callback stores the download
 * address and compares the server edition with the installed versionCode. It then sends one of
 * three message codes to mHandler. The handler shows the prompt, which leads to the download
 * dialog, and download progress comes back through the same handler; at 100 it closes the dialog
 * and launches the installer. A forced update hides the close buttons and turns the back key into
 * an exit confirmation, while a static helper shows an unrelated two-button dialog.
 */
package com.garvemex.app.untils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.download.utils.DownloadListener;
import com.download.utils.MultiThreadingDownloadUtils;
import com.garvemex.app.chat.SharedPreferencesUtils;
import com.obnevel.app.R;
import com.garvemex.app.MyApplication;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.activity.AirTicketMainActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.UpdateView;
import com.garvemex.app.net.BaseUserLoginn;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测更新
 */
@SuppressLint("HandlerLeak")
public class Update {
    /**
     * Message codes for mHandler; only their distinctness matters, since the server callback and
     * download listener send them and handleMessage switches on them.
     */
    private static final int NO_UPDATE = 8;
    private static final int UPDATE_SUCESS = 3;
    private static final int UPDATE_NOT = 4;
    private static final int UPDATE_PROGRESS = 6;
    /**
     * Must be an Activity context for the forced path, because btnSubmit casts it to Activity to
     * reach the application.
     */
    private Context mContext;
    /**
     * Progress view of the current download dialog; it is null until showDownloadDialog runs,
     * which is why the progress case checks it first.
     */
    private UpdateView mView;
    private Dialog mDownloadDialog;
    // 服务器返回的最新版本号
    double newVerCode = -1;
    /**
     * Raw server edition string; it is replaced by "0" when CommonMethod.judgmentString flags it,
     * before being parsed into newVerCode.
     */
    private String edition = "-1";
    private int progress;
    /**
     * Download address from the server; showDownloadDialog downloads from it, and installApk
     * derives the local file name from it.
     */
    private String dowmloadAdd = "";

    public Update(Context context) {
        mContext = context;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs Update, so all
     * dialog and progress work runs there, whichever thread the network or download callbacks use.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 有更新，强制更新
                case UPDATE_SUCESS:
                    updateToast(true);
                    break;
                // 有更新，非强制更新
                case UPDATE_NOT:
                    updateToast(false);
                    break;
                // 下载进度
                case UPDATE_PROGRESS:
                    if (mView != null) {
                        progress = (int) msg.obj;
                        // Negative values act as error signals from the download listener: -1 and
                        // -2 each show their own message and close the download dialog without
                        // moving the bar.
                        if (progress == -1) {
                            ToastHelp.showToast(mContext.getString(R.string.app_no_data));
                            mDownloadDialog.dismiss();
                            return;
                        } else if (progress == -2) {
                            ToastHelp.showToast(mContext.getString(R.string.app_no_data1));
                            mDownloadDialog.dismiss();
                            return;
                        }
                        mView.setProgress(progress);
                        // The installer starts only while the dialog is still showing; if the
                        // dialog was already dismissed, reaching 100 opens nothing.
                        if (progress == 100) {
                            try {
                                if (mDownloadDialog.isShowing()) {
                                    // 取消进度窗口
                                    mDownloadDialog.dismiss();
                                    // 跳转到程序安装界面
                                    installApk();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Sent when the server edition is not greater than the local code; the toast gets
                // 10000 as its duration argument.
                case NO_UPDATE:
                    // 服务器版本号小于等于本地版本号
                    ToastHelp.showToast(mContext.getResources().getString(R.string.check_update_hint), 10000);
                    break;
            }
        }
    };

    /**
     * Shows the update-available prompt, where judge true means forced: the close image is hidden,
     * the dialog cannot be cancelled, and releasing back goes to btnSubmit. The update button
     * passes the same flag to showDownloadDialog, so forcing carries over.
     */
    private void updateToast(Boolean judge) {
        View view = null;
        Dialog dialog = null;

        view = View.inflate(mContext, R.layout.updatetoast_dialog, null);
        ImageView mig = view.findViewById(R.id.mig);
        TextView update = view.findViewById(R.id.update);
        if (judge) {
            mig.setVisibility(View.GONE);
        } else {
            mig.setVisibility(View.VISIBLE);
        }

        dialog = new Dialog(mContext, R.style.dialog_four);
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_anim);
        dialog.setContentView(view);

        if (judge) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface diaog, int keyCode,
                                     KeyEvent event) {
                    // Only the first, released back press counts, so a held key or the down event
                    // cannot open the exit prompt twice. Returning true consumes it, so the dialog
                    // stays.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        btnSubmit();
                        return true;
                    }
                    return false;
                }
            });
            dialog.setCancelable(false);
        }

        // 显示窗口
        dialog.show();
        // dialog is assigned twice, so it is not effectively final and cannot be captured
        // directly; the listeners use this copy.
        final Dialog finalDialog = dialog;
        update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                showDownloadDialog(judge);
            }
        });

        mig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog(Boolean judge) {
        // 构造软件下载对话框
        View view = View.inflate(mContext, R.layout.update_dialog_download,
                null);
        // Same rule as the prompt: the close image appears only for an optional update.
        ImageView mig = view.findViewById(R.id.mig);
        mView = view.findViewById(R.id.uv_progress);
        if (judge) {
            mig.setVisibility(View.GONE);
        } else {
            mig.setVisibility(View.VISIBLE);
        }
        // Kept in a field because the handler dismisses it on error or completion.
        mDownloadDialog = new Dialog(mContext, R.style.dialog_four);
        mDownloadDialog.getWindow().setWindowAnimations(
                R.style.dialog_dialog_four_anim);
        mDownloadDialog.setContentView(view);
        if (judge) {
            mDownloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface diaog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        btnSubmit();
                        return true;
                    }
                    return false;
                }
            });
            mDownloadDialog.setCancelable(false);
        }

        // 显示窗口
        mDownloadDialog.show();
        // Closing pauses the shared download utility before dismissing; this is reachable only for
        // optional updates, since the image is hidden otherwise.
        mig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 停止下载
                MultiThreadingDownloadUtils.pauseDownload();
                mDownloadDialog.dismiss();
            }
        });
        // Each progress value is wrapped in an UPDATE_PROGRESS message instead of touching views
        // here, so the handler does all view work.
        MultiThreadingDownloadUtils.startDownload(dowmloadAdd, new DownloadListener() {
            @Override
            public void onDownload(int progress) {
                Message msg = Message.obtain();
                msg.what = UPDATE_PROGRESS;
                msg.obj = progress;
                mHandler.sendMessage(msg);
            }
        }, mContext);
    }

    /**
     * 安装apk
     * @throws IOException
     */
    private void installApk() throws IOException {
        // Resets the stored "progress" preference to 0 before installing.
        SharedPreferencesUtils.setParam(mContext, "progress", 0);

        String newApk = FileUntils.getFileDirectory("newApk");
        File fileParent = new File(newApk);
        if (!fileParent.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            fileParent.mkdir();
        }
        // The name is everything after the last slash, so "x/y/app.apk" gives "app.apk". With no
        // slash, lastIndexOf returns -1, the start becomes 0, and the whole address is used.
        String fileName = dowmloadAdd.substring(dowmloadAdd.lastIndexOf("/")+1, dowmloadAdd.length());
        File fileChild = new File(fileParent, fileName);
        // 判断系统大于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            //版本在7.0以上是不能直接通过uri访问的
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            Uri uri = FileProvider.getUriForFile(mContext, "com.obnevel.app.my.fileProvider", fileChild);//包名.fileprovider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else {//7.0以下
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + fileChild.toString()),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);

        }
    }

    /**
     * 获取服务器版本
     */
    public void getServerVer() {
        // The request carries one fixed appType parameter, and the callback runs only after
        // loginn.start().
        Map<String, String> params = new HashMap<String, String>();
        params.put("appType", "054003");
        BaseUserLoginn loginn = new BaseUserLoginn(mContext, "https://www.app-server.example/com/yxd/pris/kedolaopen/common/autoRenew.action", new BaseUserLoginn.SuccessCallback() {
            @Override
            public void onSuccess(String json, String status) {
                // Returns early, sending no message, when CommonMethod.judgmentString rejects the
                // response.
                if(CommonMethod.judgmentString(json,status)){
                    return;
                }
                JSONObject jsonjsx;
                try {
                    jsonjsx = CommonMethod.analysisJSON2(json);
                    // A null parse result also sends no message, so the user sees nothing.
                    if (jsonjsx != null) {
                        dowmloadAdd = jsonjsx.getString("downloadAdd"); // 下载地址
                        edition = jsonjsx.getString("edition");         // 最新的版本号
                        double oldVerCode = getVerCode();               // 本地的版本号
                        String isEnforce = "0";                         // 是否强制更新
                        // A missing isEnforce key makes getString throw, so it falls back to "0";
                        // only exactly "1" forces the update.
                        try {
                            isEnforce = jsonjsx.getString("isEnforce");
                        } catch (Exception e) {
                            isEnforce = "0";
                        }
                        if (CommonMethod.judgmentString(edition)) {
                            edition = "0";
                        }
                        // The comparison is numeric: edition "12" parses to 12.0, which beats a
                        // local versionCode of 11 and sends an update message, while "11" or lower
                        // sends NO_UPDATE.
                        newVerCode = Double.parseDouble(edition);
                        if (newVerCode > oldVerCode) {
                            if ("1".equals(isEnforce)) {
                                mHandler.sendEmptyMessage(UPDATE_SUCESS);
                            } else {
                                mHandler.sendEmptyMessage(UPDATE_NOT);
                            }

                        } else {
                            mHandler.sendEmptyMessage(NO_UPDATE);
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }, params);
        loginn.start();

    }
    /**
     * 返回当前程序版本号
     */
    public int getVerCode() {
        // Stays -1 if the package lookup fails.
        int verCode = -1;
        try {
            String packageName = mContext.getPackageName();
            // versionCode is the integer build number, not the display version name.
            verCode = mContext.getPackageManager().getPackageInfo(packageName,
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return verCode;
    }

    /**
     * 点击国际
     */
    public static void showPlanningDailog(final Context activity) {
        // Static and independent of the update flow. The context is cast to Activity for
        // PopupUtils.setWindow, which receives 0.5f here and 1f on dismiss.
        PopupUtils.setWindow((Activity) activity, 0.5f);
        final Dialog dialog = new Dialog(activity,R.style.dialog_background_tm);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.international_air);
        // Not cancelable, so only the two layout buttons close it.
        dialog.setCancelable(false);
        LinearLayout ll_go_to_international = (LinearLayout) dialog.findViewById(R.id.ll_go_to_international);
        LinearLayout ll_layout_finsh = (LinearLayout) dialog.findViewById(R.id.ll_layout_finsh);

        //关闭
        ll_layout_finsh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        //去国际
        ll_go_to_international.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AirTicketMainActivity.class));
                dialog.dismiss();
            }
        });

        // Runs on every dismissal from either button, so "isFristFlag" is stored as "1" and the
        // window value is restored however the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                SaveData.putString(activity,"isFristFlag","1");
                PopupUtils.setWindow((Activity) activity, 1f);
            }
        });
        dialog.show();
    }

    /**
     * 确认后退出当前应用
     */
    private void btnSubmit() {
        // Shows a two-choice prompt with the sftcapp string as its message. Only a selection
        // reported as 2 calls the application's Exit; any other choice leaves the forced dialog
        // open.
        PopupUtils.selectOkOrNo_Untitled(mContext,
                mContext.getResources().getString(R.string.sftcapp),
                mContext.getResources().getString(R.string.cancel),
                mContext.getResources().getString(R.string.confirm), new PopupUtils.selectIten() {
                    @Override
                    public void select(int selectItem) {
                        if (selectItem == 2) {
                            ((MyApplication) ((Activity) mContext).getApplication()).Exit();
                        }
                    }
                });
    }

}
