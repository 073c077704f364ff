/*
 * Title-bar compound view that inflates user_myview_a into itself and applies styleable
 * attributes. By index these are: 0 title text, 1 left drawable, 2 right drawable, 3 background
 * colour (white by default) and 4 whether the divider line shows (shown by default). Only the
 * constructors taking an AttributeSet inflate. After the Context-only one the fields stay null, so
 * getTextViewString and setTextView need one of the others.
 */
package com.garvemex.app.myview;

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

public class UserMyviewA extends RelativeLayout {

	private ImageView iv_left;
	private TextView tv;
	private ImageView iv_right;
	private View view1;

	public UserMyviewA(Context context) {
		super(context);
	}
	
	public UserMyviewA(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public UserMyviewA(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		View view = LayoutInflater.from(context).inflate(R.layout.user_myview_a, this, true);
		RelativeLayout mylayout = (RelativeLayout) view.findViewById(R.id.a_back);
		iv_left = (ImageView) view.findViewById(R.id.a_left_iv);
		tv = (TextView) view.findViewById(R.id.a_center_text);
		iv_right = (ImageView) view.findViewById(R.id.a_right_iv);
		view1 = (View) view.findViewById(R.id.view_line);

		
		// The indices passed to the getters are positions in the user_myview_a styleable array, so
		// reordering its attributes changes what each read returns.
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.user_myview_a);
	      
        String text1 = typeArray.getString(0);
        Drawable drawableLeft = typeArray.getDrawable(1);
        Drawable drawableRight = typeArray.getDrawable(2);
		Boolean isShow = typeArray.getBoolean(4,true);
		if(isShow)
			view1.setVisibility(View.VISIBLE);
		else
			view1.setVisibility(View.GONE);

		// Colours a_back, the inner layout, rather than this view itself.
		mylayout.setBackgroundColor(typeArray.getColor(3,context.getResources().getColor(R.color.white)));
        
        // Every value is read before recycling, and the array must not be touched after this call.
        typeArray.recycle();
        
        // A null means the attribute was not set, so the text or image from the layout file stays.
        if(text1 != null){
        	tv.setText(text1);
        }
        
        if(drawableLeft != null){
        	iv_left.setImageDrawable(drawableLeft);
        }
        
        if(drawableRight != null){
        	iv_right.setImageDrawable(drawableRight);
        }
 	}
	
	public String getTextViewString(){
		return tv.getText().toString();
	}

	public void setTextView(String text){
		tv.setText(text);
	}
}
