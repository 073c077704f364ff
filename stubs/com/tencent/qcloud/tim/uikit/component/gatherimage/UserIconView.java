// Stands in for the Tencent IM chat UI kit's UserIconView (com.tencent.qcloud.tim.uikit.component.gatherimage): a user's
// avatar: the first icon URL (loaded with Glide), else the default image.
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class UserIconView extends ImageView {

    private int defaultImageResId;
    private int radius;

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        if (defaultImageResId != resId) {
            defaultImageResId = resId;
            setImageResource(resId);
        }
    }

    public void setRadius(int radius) {
        // The radius is stored but never applied in this stub, whereas the kit's icon view rounds
        // the avatar's corners by it.
        this.radius = radius;
    }

    public void setIconUrls(List<String> urls) {
        if (urls != null && !urls.isEmpty()) {
            Glide.with(getContext()).load(urls.get(0)).into(this);
        }
    }

    /** Shows the avatar the message's sender has; the stand-in keeps none beyond the icon URLs set. */
    public void invokeInformation(MessageInfo messageInfo) {
    }
}
