// Stands in for the Tencent IM chat UI kit's ITitleBarLayout (com.tencent.qcloud.tim.uikit.base).
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ITitleBarLayout {

    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }

    void setTitle(String title, POSITION position);

    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    TextView getRightTitle();

    ImageView getRightIcon();
}
