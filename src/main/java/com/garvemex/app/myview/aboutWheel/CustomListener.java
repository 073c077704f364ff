/*
 * Callback that hands a View to the caller so it can build a custom layout.
 */
package com.garvemex.app.myview.aboutWheel;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);//(View v)为传入需要自定义的布局文件
}
