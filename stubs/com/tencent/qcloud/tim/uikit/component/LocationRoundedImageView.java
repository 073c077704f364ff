// Stands in for the Tencent IM chat UI kit's LocationRoundedImageView (com.tencent.qcloud.tim.uikit.component): an image view (drawn square).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LocationRoundedImageView extends ImageView {

    public LocationRoundedImageView(Context context) {
        super(context);
    }

    public LocationRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
