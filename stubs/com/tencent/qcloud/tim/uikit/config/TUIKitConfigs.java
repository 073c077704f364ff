// Stands in for the Tencent IM chat UI kit's TUIKitConfigs (com.tencent.qcloud.tim.uikit.config): the kit's settings; the
// stand-in has none to set.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {

    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }
}
