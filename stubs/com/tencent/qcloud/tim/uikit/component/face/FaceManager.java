// Stands in for the Tencent IM chat UI kit's FaceManager (com.tencent.qcloud.tim.uikit.component.face): shows a message text;
// the stand-in kit has no emoji images, so emoji codes stay as written.
package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.TextView;

public class FaceManager {

    public static void handlerEmojiText(TextView view, String content) {
        view.setText(content);
    }
}
