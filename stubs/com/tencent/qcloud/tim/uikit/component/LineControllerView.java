// Stands in for the Tencent IM chat UI kit's LineControllerView (com.tencent.qcloud.tim.uikit.component): a row showing a
// content text, with a ">" where it leads somewhere.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LineControllerView extends LinearLayout {

    private final TextView content;
    private final TextView navArrow;

    public LineControllerView(Context context) {
        this(context, null);
    }

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        content = new TextView(context);
        navArrow = new TextView(context);
        navArrow.setText(">");
        navArrow.setVisibility(GONE);
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(navArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setCanNav(boolean canNav) {
        navArrow.setVisibility(canNav ? VISIBLE : GONE);
    }
}
