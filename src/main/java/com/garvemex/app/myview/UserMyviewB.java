/*
 * Title-bar compound view like UserMyviewA. It inflates user_myview_b but reads the same
 * user_myview_a styleable and attribute indices, and adds methods to resize or replace the left
 * image and to expose it. Only the constructors taking an AttributeSet inflate the layout, so the
 * public methods need one of those.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;

/**
 * 自定义控件使用
 * 通过设置背景实现控件自定义
 */

public class UserMyviewB extends RelativeLayout {

    private ImageView iv_left;
    private TextView tv;
    private ImageView iv_right;
    private View view1;


    public UserMyviewB(Context context) {
        super(context);
    }

    public UserMyviewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserMyviewB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_myview_b, this, true);
        RelativeLayout mylayout = (RelativeLayout) view.findViewById(R.id.a_back);
        iv_left = (ImageView) view.findViewById(R.id.a_left_iv);
        tv = (TextView) view.findViewById(R.id.a_center_text);
        iv_right = (ImageView) view.findViewById(R.id.a_right_iv);
        view1 = (View) view.findViewById(R.id.view_line);

        // Reads the user_myview_a styleable, so XML for this view uses that view's attribute
        // names. Index 3 is the background colour and index 4 the divider visibility, defaulting
        // to white and shown.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.user_myview_a);

        String text1 = typeArray.getString(0);
        Drawable drawableLeft = typeArray.getDrawable(1);
        Drawable drawableRight = typeArray.getDrawable(2);

        Boolean isShow = typeArray.getBoolean(4, true);
        if (isShow)
            view1.setVisibility(View.VISIBLE);
        else
            view1.setVisibility(View.GONE);

        mylayout.setBackgroundColor(typeArray.getColor(3, context.getResources().getColor(R.color.white)));

        // Every attribute is read above this call, since the array must not be used after
        // recycling.
        typeArray.recycle();

        // Null values leave whatever the user_myview_b layout defines.
        if (text1 != null) {
            tv.setText(text1);
        }

        if (drawableLeft != null) {
            iv_left.setImageDrawable(drawableLeft);
        }

        if (drawableRight != null) {
            iv_right.setImageDrawable(drawableRight);
        }
    }


    /**
     * 设置左侧图片的高度和宽度
     *
     * @param height 高度
     * @param width 宽度
     */
    public void setImageLifeHw(int height, int width){
        // The params come from inflation into this layout, so they exist here. Values are pixels
        // or the ViewGroup.LayoutParams size constants.
        ViewGroup.LayoutParams params = iv_left.getLayoutParams();
        params.width = width;
        params.height = height;
        // Setting the params back makes the new size take effect on the next layout pass.
        iv_left.setLayoutParams(params);
    }

    public String getTextViewString() {
        return tv.getText().toString();
    }

    public void setTextView(String text) { tv.setText(text);}


    public void setLeftImage(int id_res){
        iv_left.setImageResource(id_res);
    }

    /**
     * Returns the live child, so changes a caller makes to it show directly in the bar.
     */
    public ImageView getLeftImage (){
        return iv_left;
    }

}
