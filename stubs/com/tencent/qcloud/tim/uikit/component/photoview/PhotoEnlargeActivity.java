// Stands in for the Tencent IM chat UI kit's PhotoEnlargeActivity (com.tencent.qcloud.tim.uikit.component.photoview):
// shows the picture at the extra "url" whole, loaded with Glide.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PhotoEnlargeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a plain ImageView, so unlike the kit's viewer it has no pinch zoom.
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(image);
    }
}
