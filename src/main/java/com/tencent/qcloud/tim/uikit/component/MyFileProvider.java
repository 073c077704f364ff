package com.tencent.qcloud.tim.uikit.component;

import android.support.v4.content.FileProvider;

/**
 *
 * TUIKit中用于文件传输功能的类
 *
 */
public class MyFileProvider extends FileProvider {
}
