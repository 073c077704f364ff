/*
 * A title bar with a left icon, centre text, right icon and right text, configured from my_tab
 * attributes and from setters. setView inflates the layout, reads the attributes by index and
 * attaches click listeners that forward to TopbarClickListener, TopbarConterText and
 * TopbarRightText. The listeners read those fields when clicked, so the interfaces can be set at
 * any time after construction. Without a TopbarClickListener, the left icon finishes the hosting
 * Activity when a left image attribute was given.
 */
package com.garvemex.app.myview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;

import org.xutils.x;

public class MyTab extends RelativeLayout {
    private Context context;
    private TextView tv;
    private TextView mt_tab_text_right;
    private RelativeLayout mRlTab;
    private ImageView iv_right;
    private Drawable left_image1;
    public ImageView iv_left;
    private View view_line;

    /**
     * Exposes the right text view so callers can change it directly.
     */
    public TextView getMt_tab_text_right() {
        return mt_tab_text_right;
    }

    public void setMt_tab_text_right(TextView mt_tab_text_right) {
        this.mt_tab_text_right = mt_tab_text_right;
    }

    public MyTab(Context context) {
        super(context);
        this.context = context;
        setView(null);
    }

    public MyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setView(attrs);
    }

    public MyTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setView(attrs);
    }

    private void setView(AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_tab, this, true);
        mRlTab = (RelativeLayout) view.findViewById(R.id.rl_tab);
        iv_left = (ImageView) view.findViewById(R.id.mt_tab_image_left);
        iv_right = (ImageView) view.findViewById(R.id.mt_tab_image_right);
        tv = (TextView) view.findViewById(R.id.mt_tab_text);
        view_line = (View)view.findViewById(R.id.view_line);
        mt_tab_text_right = (TextView) view.findViewById(R.id.mt_tab_text_right);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.my_tab);
        // Indexes: 0 centre text, 1 right text, 2 left image, 3 right image, 4 drawable placed
        // beside the centre text.
        left_image1 = ta.getDrawable(2);
        Drawable right_image1 = ta.getDrawable(3);
        String text = ta.getString(0);
        String textRight = ta.getString(1);
        Drawable rightImage = ta.getDrawable(4);
        // The left attribute only acts as a switch; a fixed arrow resource is shown instead of the
        // supplied drawable.
        if (left_image1 != null) {
            iv_left.setImageResource(R.drawable.ic_features_arrow_left_new);
        }
        if (right_image1 != null) {
            iv_right.setImageDrawable(right_image1);
        }
        if(text != null){
            tv.setText(text);
            // The centre drawable is applied only when centre text is also given.
            if(rightImage!=null){
                setConterRightDrawable(rightImage);
            }
        }
        if(textRight != null ){
            mt_tab_text_right.setText(textRight);
        }
        ta.recycle();
        iv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.leftClick();
                }else{
                    // Casts the context to Activity, so the default back action needs the view to
                    // be created with an Activity context.
                    if(left_image1!=null){
                        ((Activity)context).finish();
                    }
                }
            }
        });

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mConterText!=null){
                    mConterText.ConterTextClick();
                }
            }
        });

        iv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right icon uses the same listener as the left one, through rightClick.
                if(listener!=null){
                    listener.rightClick();
                }
            }
        });

        mt_tab_text_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topbarRightText!=null){
                    // The right-text callback fires only when CommonMethod.judgmentString does not
                    // reject the text currently shown.
                    if(!CommonMethod.judgmentString(mt_tab_text_right.getText().toString())) {
                        topbarRightText.rightTextClick();
                    }
                }
            }
        });
    }
    private TopbarClickListener listener;
    private TopbarConterText mConterText;
    private TopbarRightText topbarRightText;
    public interface TopbarClickListener {
        void leftClick();

        void rightClick();
    }

    public interface TopbarConterText{
        void ConterTextClick();

    }

    public interface TopbarRightText{
        void rightTextClick();
    }

    /**
     * A string that judgmentString rejects hides the icon; otherwise xUtils loads the image from
     * the fixed server base address followed by str.
     */
    public void setRightIv(String str){
        if(CommonMethod.judgmentString(str)){
            iv_right.setVisibility(GONE);
        }else{
            iv_right.setVisibility(VISIBLE);
            x.image().bind(iv_right,"http://www.sample.example/"+str);
        }
    }

    public void setViewLineVisibility(int visibility){
        view_line.setVisibility(visibility);
    }

    public void setText(String str){
        tv.setText(str);
    }
    public void setConterTextClick(TopbarConterText mConterText){
        this.mConterText = mConterText;
    }
    public void setConterRightDrawable(Drawable str){
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; the gap to the text is 10 pixels.
        str.setBounds(0, 0, str.getMinimumWidth(), str.getMinimumHeight());
        tv.setCompoundDrawablePadding(10);
        tv.setCompoundDrawables(null, null, str, null);
    }
    public void setOnClickTab(TopbarClickListener listener) {
        this.listener = listener;
    }

    public void setRight(String str){
        mt_tab_text_right.setText(str);
    }

    public void setRightColor(int rightColor){
        mt_tab_text_right.setTextColor(rightColor);
    }

    public void setTabColor(int rightColor){
        mRlTab.setBackgroundColor(rightColor);
    }

    @SuppressLint("WrongConstant")
    public void setVisShow(){
        // INVISIBLE keeps the right text's space in the layout, unlike the GONE used for the right
        // icon below.
        mt_tab_text_right.setVisibility(INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    public void setRightImageShow(){
        iv_right.setVisibility(GONE);
    }

    public void setTopbarRight(TopbarRightText topbarRightText){
        this.topbarRightText = topbarRightText;
    }

}
