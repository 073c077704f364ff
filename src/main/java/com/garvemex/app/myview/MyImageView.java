/*
 * Shows one image from a URL inside a RelativeLayout, keeping a copy as a file under external
 * storage and showing the download percentage while it streams. setDownloadUrl either decodes that
 * saved file or starts loadImage on a background thread. The worker threads report back only by
 * posting messages to mHandler, whose cases make the visible changes. Shared Boolean flags record
 * whether loading finished or succeeded, whether a download runs and whether the view has been
 * measured; a saved file is scaled to the view's size, so its display waits for onMeasure. Tapping
 * a loaded image opens ViewPictureActivity with the file path, and tapping after a failure
 * retries.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.activity.ViewPictureActivity;
import com.garvemex.app.help.commonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyImageView extends RelativeLayout {

    private Context context;

    private ImageView iv_img;
    private TextView tv_progress;
    private ProgressBar progressbar;

    /**
     * Message codes for mHandler; background threads post one of these instead of touching the
     * child views themselves.
     */
    private final int DOWNLOAD = 1;
    private final int DOWNLOAD_COMPLETE = 2;
    private final int DOWNLOAD_ABNORMAL = 3;
    private final int DOWNLOAD_ONMEASURE = 4;
    private final int DOWNLOAD_AGAIN = 5;

    /**
     * imageSize holds the Content-Length of the current download and already_download the bytes
     * written so far; the DOWNLOAD case turns the pair into a percentage.
     */
    private long imageSize;
    private long already_download;
    /**
     * Timeout in seconds, multiplied by 1000 for both the connect and the read timeout.
     */
    private int  responseTime = 20;
    /**
     * Complete URL of the current image; the retry paths call setDownloadUrl(URL) again with it.
     */
    private String URL;
    private String METHOD_TYPE = "GET";
    /**
     * Directory of saved images; path + pathName is the file that is checked, written, decoded and
     * passed to the viewer.
     */
    private String path;
    private String pathName;
    private String detailed_path="/kdl/kq1/";//图片保存的地址

    private Handler mHandler;
    private Drawable default_drawable=null;//默认加载图片

    private Boolean YN_SUCCESS = false;//图片加载是否成功
    private Boolean YN_COMPLETE = false;//图片是否加载完成
    /**
     * Set when a saved file is found before the first measure, so onMeasure posts
     * DOWNLOAD_ONMEASURE to display it once a size is known.
     */
    private Boolean YN_ONMEASURE = false;//控件尺寸是否获取到
    private Boolean ONMEASURE = false;//控件尺寸是否获取到
    /**
     * Public so the owner can set it; loadImage stops reading when it becomes true.
     */
    public Boolean ONDESTROY = false; //当前页面是否关闭
    private Boolean CIRCULAR = false; //图片是否圆形处理
    /**
     * True while loadImage's thread runs; setDownloadUrl does nothing while it is set.
     */
    private Boolean THREADBOOLEAN = false; //图片是否下载中……

    public MyImageView(Context context) {
        super(context);
        this.context = context;
        setView(null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setView(attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setView(attrs);
    }

    @SuppressLint({"Recycle", "HandlerLeak"})
    private void setView(AttributeSet attrs) {
        // Saved images go in detailed_path under the external storage root.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + detailed_path;
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case DOWNLOAD:
                        // Multiplying by 100L first keeps the long division exact enough, e.g.
                        // 51200 of 204800 bytes gives 5120000 / 204800 = 25, shown as "25%".
                        int progress = (int)(already_download * 100L / imageSize);
                        String str = progress + "%";
                        tv_progress.setText(str);
                        break;
                    case DOWNLOAD_COMPLETE:
                        getSDBitmap();
                        break;
                    // Failure: hide progress, show default_drawable or, without one, the built-in
                    // resource, and mark loading complete but unsuccessful so a tap retries.
                    case DOWNLOAD_ABNORMAL:
                        tv_progress.setVisibility(GONE);
                        progressbar.setVisibility(GONE);
                        if(default_drawable==null){
                            Resources res = context.getResources();
                            Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.sj_xxxjzsb01);
                            setBitmap(bmp);
                        }else{
                            Bitmap bmp = drawableToBitmap(default_drawable);
                            setBitmap(bmp);
                        }
                        YN_COMPLETE = true;
                        break;
                    // Posted by onMeasure once the view has a size; the reset flags and the
                    // now-true ONMEASURE let setDownloadUrl decode the saved file at that size.
                    case DOWNLOAD_ONMEASURE:
                        YN_COMPLETE = false;
                        YN_SUCCESS = false;
                        setDownloadUrl(URL);
                        break;
                    // Posted by judeSizeAlways after it deletes a mismatched file; judeFile then
                    // finds nothing, so setDownloadUrl downloads again.
                    case DOWNLOAD_AGAIN:
                        setDownloadUrl(URL);
                        break;
                }
            }
        };

        View view = LayoutInflater.from(context).inflate(R.layout.my_imageview_layout,this,true);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

        // URL has not been assigned yet during construction, so this call passes null to
        // setDownloadUrl.
        if (!commonUtils.judgeNetWork(context)) {
            YN_COMPLETE = false;
            YN_SUCCESS = false;
            setDownloadUrl(URL);
        }

        iv_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while YN_COMPLETE is false, that is while loading or after
                // setImageBitmap.
                if (YN_COMPLETE) {//加载完成
                    if (YN_SUCCESS) {//成功
                        Intent intent = new Intent(context, ViewPictureActivity.class);
                        intent.putExtra("path",path + pathName);
                        context.startActivity(intent);
                    } else {//失败
                        YN_COMPLETE = false;
                        YN_SUCCESS = false;
                        setDownloadUrl(URL);
                    }
                }
            }
        });

        // Attribute index 0 is the fallback drawable and index 1 the circular flag; with null
        // attrs from the one-argument constructor the defaults null and false apply.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myimage);
        CIRCULAR = ta.getBoolean(1,false);
        default_drawable = ta.getDrawable(0);
        ta.recycle();
    }

    /**
     * 加载图片
     * */
    public void setDownloadUrl(String url) {
        // A call made while a download thread runs is dropped, not queued.
        if(!THREADBOOLEAN){//当前还没在下载

            // A url that CommonMethod.judgmentString rejects goes straight to the failure display
            // through the handler.
            if(CommonMethod.judgmentString(url)){
                Message message_abnormal = Message.obtain();
                message_abnormal.what = DOWNLOAD_ABNORMAL;
                mHandler.sendMessage(message_abnormal);
            }else{
                tv_progress.setVisibility(VISIBLE);
                progressbar.setVisibility(VISIBLE);
                //相对路径时补全服务器地址
                URL = !url.contains("http") ? "http://www.sample.example/" + url : url;
                // For a saved file, decode now only if the view has been measured, then check its
                // size against the server in the background; otherwise defer until onMeasure.
                if(judeFile()){
                    if(ONMEASURE){//图片第一次加载，现在加载的是本地图片
                        getSDBitmap();
                        judeSizeAlways();
                    }else{
                        YN_ONMEASURE = true;
                    }
                }else{//加载的是网络图片
                    loadImage();
                }
            }
        }
    }

    /**
     * 加载的是本地图片的时候判断文件大小
     * */
    private void judeSizeAlways(){
        // Sends a request for the same URL and compares the response's Content-Length with the
        // saved file's length; e.g. 204800 against a 102400-byte file deletes the file and posts
        // DOWNLOAD_AGAIN. A non-200 reply or any exception leaves the file in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(responseTime * 1000);
                    conn.setReadTimeout(responseTime * 1000);
                    conn.setRequestMethod(METHOD_TYPE);
                    conn.setDoInput(true);
                    conn.connect();
                    if (conn.getResponseCode() == 200) {
                        // This local shadows the field, so the progress calculation is not
                        // affected.
                        long imageSize = conn.getContentLength();
                        conn.disconnect();
                        File file_SD = new File(path + pathName);
                        long fileSize = file_SD.length();
                        if(fileSize != imageSize){//文件大小不相等，重新下载
                            file_SD.delete();
                            Message message_abnormal = Message.obtain();
                            message_abnormal.what = DOWNLOAD_AGAIN;
                            mHandler.sendMessage(message_abnormal);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * 判断本地是否保存的有图片
     */
    private Boolean judeFile() {
        // The file name is the last URL segment, e.g. "…/img/a.jpg" gives "a.jpg", so two URLs
        // ending in the same name share one saved file.
        pathName = URL.substring(URL.lastIndexOf("/") + 1, URL.length());
        boolean flag = false;
        try {
            File file = new File(path + pathName);
            if (file.exists()) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 加载存储中的图片
     */
    private void getSDBitmap() {
        // Decodes the saved file and stretches it to the view's current width and height. If an
        // exception is thrown after decoding succeeded, the unscaled bitmap is shown; if decoding
        // produced nothing, the fallback drawable is shown.
        Bitmap thumb = null;
        try {
            tv_progress.setVisibility(GONE);
            progressbar.setVisibility(GONE);
            thumb = BitmapFactory.decodeFile(path + pathName);
            // Aspect ratio is not kept: a 400×300 image in a 200×200 view scales by 0.5
            // horizontally and about 0.667 vertically.
            Bitmap bitmap1 = zoomBitmap(thumb, getWidth(),getHeight());
            setBitmap(bitmap1);
            YN_SUCCESS = true;
        } catch (Exception e) {
            if(thumb!=null){
                setBitmap(thumb);
            }else{
                if(default_drawable==null){
                    Resources res = context.getResources();
                    Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.sj_xxxjzsb01);
                    setBitmap(bmp);
                }else{
                    Bitmap bmp = drawableToBitmap(default_drawable);
                    setBitmap(bmp);
                }
            }
        }
        // Set in both outcomes so a tap either opens the viewer or retries.
        YN_COMPLETE = true;
    }

    /**
     * 初始化加载Bitmap
     * */
    public void setImageBitmap(Bitmap bitmap,Boolean circular){
        // Shows a caller-supplied bitmap directly; YN_COMPLETE false makes taps do nothing.
        tv_progress.setVisibility(GONE);
        progressbar.setVisibility(GONE);
        CIRCULAR = circular;
        YN_COMPLETE = false;
        setBitmap(bitmap);
    }

    /**
     * 初始化加载Bitmap
     * */
    private void setBitmap(Bitmap bitmap){
        // The square side is the shorter edge rounded down to even, e.g. 301×200 gives tem 100 and
        // side 200. SRC_IN keeps the source pixels only inside the circle already drawn. The
        // bitmap is drawn at 0,0, so its top-left square is used, and the input is recycled
        // afterwards, so callers must not reuse it.
        if(CIRCULAR){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int tem;
            if(width > height){
                tem = height/2;
            }else{
                tem = width/2;
            }
            int radius = tem*2;
            Bitmap outBitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Canvas canvas =  new Canvas(outBitmap);
            canvas.drawCircle(radius*0.5f,radius*0.5f,radius*0.5f,paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap,0,0,paint);
            iv_img.setImageBitmap(outBitmap);
            bitmap.recycle();
        }else{
            iv_img.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first measure either records that a size exists or, when a saved-file load was
        // deferred, posts DOWNLOAD_ONMEASURE exactly once.
        if(YN_ONMEASURE){
            if(!ONMEASURE){
                ONMEASURE = true;
                Message message_abnormal = Message.obtain();
                message_abnormal.what = DOWNLOAD_ONMEASURE;
                mHandler.sendMessage(message_abnormal);
            }
        }else{
            ONMEASURE = true;
        }

    }

    /**
     * 下载图片到本地
     */
    private void loadImage() {
        // Streams the response into the saved file 1 KB at a time on a new thread, posting
        // DOWNLOAD after every chunk, then DOWNLOAD_COMPLETE, or DOWNLOAD_ABNORMAL on a non-200
        // reply or IOException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                THREADBOOLEAN = true;
                already_download = 0;
                try {
                    URL url = new URL(URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(responseTime * 1000);
                    conn.setReadTimeout(responseTime * 1000);
                    conn.setRequestMethod(METHOD_TYPE);
                    conn.setDoInput(true);
                    conn.connect();
                    int len;
                    if (conn.getResponseCode() == 200) {
                        InputStream is = null;
                        imageSize = conn.getContentLength();
                        is = conn.getInputStream();
                        File file = new File(path + pathName);
                        File fileDir = file.getParentFile();
                        // Creates the storage directory on the first download.
                        if(!fileDir.exists()){
                            fileDir.mkdirs();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        // ONDESTROY is checked before each read, so a closing page stops the
                        // transfer within one chunk.
                        while(!ONDESTROY){
                            len = is.read(buf);
                            if(len == -1){
                                break;
                            }
                            fos.write(buf,0,len);
                            already_download += len;
                            Message message = Message.obtain();
                            message.what = DOWNLOAD;
                            mHandler.sendMessage(message);
                        }
                        fos.close();
                        is.close();
                        conn.disconnect();
                        // When stopped early, no message is posted and a file whose byte count
                        // differs from Content-Length is deleted, so judeFile will not later treat
                        // it as a saved image.
                        if(ONDESTROY){
                            THREADBOOLEAN = false;
                            if(already_download != imageSize && fileDir.exists()){
                                file.delete();
                            }
                        }else {
                            THREADBOOLEAN = false;
                            Message message_complete = Message.obtain();
                            message_complete.what = DOWNLOAD_COMPLETE;
                            mHandler.sendMessage(message_complete);
                        }
                    } else {
                        THREADBOOLEAN = false;
                        Message message_abnormal = Message.obtain();
                        message_abnormal.what = DOWNLOAD_ABNORMAL;
                        mHandler.sendMessage(message_abnormal);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    THREADBOOLEAN = false;
                    Message message_abnormal = Message.obtain();
                    message_abnormal.what = DOWNLOAD_ABNORMAL;
                    mHandler.sendMessage(message_abnormal);
                    File fil = new File(path + pathName);
                    File fileDir = fil.getParentFile();
                    if(fileDir.exists()){
                        fil.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * 缩放Bitmap图片
     * */
    public Bitmap zoomBitmap(Bitmap bitmap, int w, int h){
        // Returns null for a null input; otherwise scales each axis independently so the result is
        // exactly w by h.
        Bitmap newbmp = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWidht, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
        }
        return newbmp;
    }

    /**
     * drawable转成bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size, using ARGB_8888 unless the drawable reports
        // itself opaque, when RGB_565 is enough.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
