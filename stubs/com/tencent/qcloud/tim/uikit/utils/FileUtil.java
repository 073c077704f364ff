// Stands in for the Tencent IM chat UI kit's FileUtil (com.tencent.qcloud.tim.uikit.utils): makes the kit's folders for the
// pictures, voices, videos and files of the chats, under the app's files folder.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {

    public static void initPath() {
        if (TUIKit.getAppContext() == null) {
            return;
        }
        File root = TUIKit.getAppContext().getFilesDir();
        for (String name : new String[]{"image", "record", "video", "file"}) {
            new File(root, name).mkdirs();
        }
    }
}
