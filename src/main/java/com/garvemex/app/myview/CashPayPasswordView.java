/*
 * Builds a six-digit payment-password keypad from an inflated layout that the caller places with
 * getView. Key taps append digits to mySelect, and setPassword copies them into the six boxes.
 * When the sixth digit arrives, bt_ok joins them and calls onSurePay. Delete removes the last
 * digit. The outside area and back icon call onCancelPay(0), and "forget password" calls
 * onCancelPay(1).
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;

import java.util.ArrayList;
import java.util.List;

public class CashPayPasswordView {
    /**
     * Digits entered so far, in order. addmySelect stops adding at six.
     */
    List<String> mySelect;
    /**
     * The six boxes in on-screen order: box i shows digit i.
     */
    List<TextView> myPassword;
    List<TextView> myKeyboard;
	OnPayListener mListener;
	View view;

	TextView pay_box1;
	TextView pay_box2;
	TextView pay_box3;
	TextView pay_box4;
	TextView pay_box5;
	TextView pay_box6;
	TextView forget_password;

	TextView pay_keyboard_one;
	TextView pay_keyboard_two;
	TextView pay_keyboard_three;
	TextView pay_keyboard_four;
	TextView pay_keyboard_five;
	TextView pay_keyboard_sex;
	TextView pay_keyboard_seven;
	TextView pay_keyboard_eight;
	TextView pay_keyboard_nine;
	TextView pay_keyboard_zero;
	TextView pay_keyboard_space;
	LinearLayout pay_keyboard_del;
	ImageView pay_keyboard_space1;


	Context context;

	/**
	 * 构造方法
	 *
	 * @param listener 监听
	 */
	public CashPayPasswordView(OnPayListener listener, Context context) {
		mListener = listener;
		this.context = context;
		// Inflated without a parent, so nothing shows until the caller attaches getView().
		view = View.inflate(context, R.layout.cash_payment_layout, null);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
        //用户选择的密码
        mySelect = new ArrayList<>();
        //密码显示框
        myPassword = new ArrayList<>();
        //数字键盘
        myKeyboard = new ArrayList<>();
		//绑定密码控件
		pay_box1 = (TextView) view.findViewById(R.id.pay_box1);
        // Add order sets which box shows which digit position, so the boxes must be listed left to
        // right.
        myPassword.add(pay_box1);
		pay_box2 = (TextView) view.findViewById(R.id.pay_box2);
        myPassword.add(pay_box2);
		pay_box3 = (TextView) view.findViewById(R.id.pay_box3);
		myPassword.add(pay_box3);
		pay_box4 = (TextView) view.findViewById(R.id.pay_box4);
        myPassword.add(pay_box4);
		pay_box5 = (TextView) view.findViewById(R.id.pay_box5);
        myPassword.add(pay_box5);
		pay_box6 = (TextView) view.findViewById(R.id.pay_box6);
        myPassword.add(pay_box6);

		pay_keyboard_one = (TextView) view.findViewById(R.id.pay_keyboard_one);
        myKeyboard.add(pay_keyboard_one);
		pay_keyboard_two = (TextView) view.findViewById(R.id.pay_keyboard_two);
        myKeyboard.add(pay_keyboard_two);
		pay_keyboard_three = (TextView) view.findViewById(R.id.pay_keyboard_three);
        myKeyboard.add(pay_keyboard_three);
		pay_keyboard_four = (TextView) view.findViewById(R.id.pay_keyboard_four);
        myKeyboard.add(pay_keyboard_four);
		pay_keyboard_five = (TextView) view.findViewById(R.id.pay_keyboard_five);
        myKeyboard.add(pay_keyboard_five);
		pay_keyboard_sex = (TextView) view.findViewById(R.id.pay_keyboard_sex);
        myKeyboard.add(pay_keyboard_sex);
		pay_keyboard_seven = (TextView) view.findViewById(R.id.pay_keyboard_seven);
        myKeyboard.add(pay_keyboard_seven);
		pay_keyboard_eight = (TextView) view.findViewById(R.id.pay_keyboard_eight);
        myKeyboard.add(pay_keyboard_eight);
		pay_keyboard_nine = (TextView) view.findViewById(R.id.pay_keyboard_nine);
        myKeyboard.add(pay_keyboard_nine);
		pay_keyboard_zero = (TextView) view.findViewById(R.id.pay_keyboard_zero);
        myKeyboard.add(pay_keyboard_zero);

		//键盘以外的区域
		pay_keyboard_space = (TextView) view.findViewById(R.id.pay_keyboard_space);
		//删除一位密码
		pay_keyboard_del = (LinearLayout) view.findViewById(R.id.pay_keyboard_del);
		//返回
		pay_keyboard_space1 = (ImageView) view.findViewById(R.id.pay_keyboard_space1);
		forget_password = (TextView) view.findViewById(R.id.forget_password);

        //得到键盘的数值
        getPassword();
		//删除密码
		pay_keyboard_del();
		//退出键盘 及 忘记密码 事件监听
		pay_keyboard_space();
	}

	/**
	 * 确定支付
	 */
    private void bt_ok(){
        // Submits only with exactly six digits and a listener.
        if (mySelect.size() == 6) {
            if (mListener != null) {
				// The digits are joined in entry order, so 1, 2, 3, 4, 5, 6 gives "123456".
				StringBuffer mStr = new StringBuffer();
				for(int i=0; i <  mySelect.size(); i ++){
					mStr.append(mySelect.get(i));
				}

                mListener.onSurePay(mStr.toString().trim());
            }
        }
    }

	//删除密码
	private void pay_keyboard_del(){
		pay_keyboard_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deleting on an empty list does nothing. Otherwise the last digit goes and the
				// boxes are redrawn.
				int sise = mySelect.size();
				if(sise > 0){	//删除一个数字
					mySelect.remove((sise - 1));
					setPassword();
				}
			}
		});
	}

	/**
	 * 取消支付
	 */
	private void pay_keyboard_space(){
		/**
		 * 除了键盘区域以外的位置的点击事件
		 */
		pay_keyboard_space.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                if (mListener != null) {
                    // Code 0 means cancel, from the outside area and the back icon. Code 1 comes
                    // from forget password.
                    mListener.onCancelPay(0);
                }
			}
		});
		/**
		 * 返回
		 */
		pay_keyboard_space1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onCancelPay(0);
				}
			}
		});
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onCancelPay(1);
				}
			}
		});
	}

    /**
     * 事件监听
     */
    private void getPassword(){
        for(int i = 0; i < myKeyboard.size(); i ++){
			// A final copy of the index is needed so the anonymous listener can capture it.
			final int j = i;
			myKeyboard.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The digit is the key's own label text, so the layout's labels decide the
					// values sent.
					String keyName = myKeyboard.get(j).getText().toString();
					addmySelect(keyName);
				}
			});

        }
    }

	/**
	 * 添加数字
	 * @param name
	 */
    private void addmySelect(String name){
        // A key press with six digits already held stores nothing and submits the same six digits
        // again.
        if(mySelect.size() >= 6){
            bt_ok();
        }else{
            mySelect.add(name);
            setPassword();
        }
    }

	/**
	 * 设置密码
	 */
    private void setPassword(){
        for(int i = 0 ; i < mySelect.size(); i ++){
            // Each box shows its digit as plain text.
            myPassword.get(i).setText(mySelect.get(i).toString());
        }
        // With fewer than six digits, the box just past the last digit is cleared, which is the
        // one a delete emptied.
        if(mySelect.size() < 6){
            for(int i = mySelect.size(), j = i; i < myPassword.size(); i ++){
                myPassword.get(j).setText("");
            }
        }
        // Reaching six digits submits at once, so the sixth key press triggers onSurePay.
        if(mySelect.size() == 6){
            bt_ok();
        }
    }


	/**
	 * 返回布局
	 *
	 * @return
	 */
	public View getView() {
		// The same inflated view is returned on every call.
		return view;
	}

	/**
	 * 设置金额
	 *
	 * @param money
	 */
	public void setCashMoney(String money) {
		((TextView) view.findViewById(R.id.tv_cash_money)).setText(money);
	}

	/**
	 * 对外公布的接口
	 */
	public interface OnPayListener {
		/**
		 * 密码输入完毕
		 *
		 */
		void onSurePay(String payPassWord);

		/**
		 * 用户选择取消支付（0）或忘记密码（1）
		 */
		void onCancelPay(int size);
	}
}
