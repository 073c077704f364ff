package com.tencent.bugly.nativecrashreport;

/**
 *
 * 该文件负责记录资源文件与变量的一一映射，包含xml layout string values等变量
 *
 */
public final class R {

    private R() {
    }

    public static final class string {

        private string() {

        }

        public static final int app_name = 0x7f0800f5;
    }

}
