/*
 * Scales ViewPager pages by their distance from the centre, so the current page is shown largest.
 * Pages shrink linearly toward the edges and are shifted slightly inward. Pages that are fully off
 * screen keep the minimum scale.
 */
package com.garvemex.app.myview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class GallyPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE=1.2f;
    private static final float MIN_SCALE=0.6f;

    @Override
    public void transformPage(View page, float position) {
        // position < -1 左边页面不可见
        if(position < -1){
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
        // -1 <= position <= 1 左右页面可见
        else if(position <= 1){
            // Scale runs linearly from 1.2 at position 0 to 0.6 at ±1; for example, position 0.5
            // gives 0.6 + 0.5 × 0.6 = 0.9.
            float scaleFactor = MIN_SCALE +
                    (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            // 计算左右两边的页面移动的距离
            if(position > 0){
                // The shift is twice the scale in pixels, pushing pages right of centre to the
                // left and pages left of centre to the right.
                page.setTranslationX(-scaleFactor * 2);
            }else if(position < 0){
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        }
        // position > 1 右边页面不可见
        else{
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
