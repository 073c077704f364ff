/*
 * Builds a six-digit payment password pad from an inflated layout. Digit keys append to mySelect,
 * the delete key removes the last digit, and after each change setPassword copies the digits into
 * the six boxes in order. Once six digits are held, bt_ok joins them and hands the string to
 * OnPayListener.onSurePay. The blank key and the close image report onCancelPay(0), and the
 * forgot-password link reports onCancelPay(1).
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

/**
 * 支付密码输入的自定义界面
 *
 */
public class PayPasswordView {
    // 显示Dialog的View的根布局
    View view;
    Context context;
    // 输入（选中）的密码序列，输入完成后交给监听器
    List<String> mySelect;
    // 密码框
    List<TextView> myPassword;
    // 数字键盘
    List<TextView> myKeyboard;
    // 密码框的TextView
    TextView pay_box1;
    TextView pay_box2;
    TextView pay_box3;
    TextView pay_box4;
    TextView pay_box5;
    TextView pay_box6;
    // 数字键盘的TextView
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

    // 空白键和标题栏按钮，点击取消支付
    TextView pay_keyboard_space;
    ImageView pay_keyboard_space1;
    LinearLayout pay_keyboard_del;//专门用来删除密码的键盘

    //忘记密码
    TextView forget_password;

    // 按钮按下事件
    OnPayListener mListener;

    //按钮监听器
    public interface OnPayListener {
        /**
         * Receives the six entered digits joined into one string.
         */
        void onSurePay(String pwd);

        /**
         * Receives 0 when the pad is dismissed by the blank key or the close image, and 1 when the
         * forgot-password link is tapped.
         */
        void onCancelPay(int backType);
    }

    /**
     * The layout is inflated before init because init looks up every box and key inside it.
     */
    public PayPasswordView(OnPayListener mListener, Context context) {
        this.mListener = mListener;
        this.context = context;
        view = View.inflate(context, R.layout.payment_layout, null);
        init();
    }

    private void init() {
        mySelect = new ArrayList<>();
        myPassword = new ArrayList<>();
        myKeyboard = new ArrayList<>();

        // Boxes are added in screen order, so box i shows the i-th digit entered.
        pay_box1 = view.findViewById(R.id.pay_box1);
        myPassword.add(pay_box1);

        pay_box2 = view.findViewById(R.id.pay_box2);
        myPassword.add(pay_box2);

        pay_box3 = view.findViewById(R.id.pay_box3);
        myPassword.add(pay_box3);

        pay_box4 = view.findViewById(R.id.pay_box4);
        myPassword.add(pay_box4);
        pay_box5 = view.findViewById(R.id.pay_box5);
        myPassword.add(pay_box5);
        pay_box6 = view.findViewById(R.id.pay_box6);
        myPassword.add(pay_box6);

        // 键盘
        pay_keyboard_one = view.findViewById(R.id.pay_keyboard_one);
        // Order in myKeyboard only matters for wiring; the digit each key enters comes from its
        // label text.
        myKeyboard.add(pay_keyboard_one);
        pay_keyboard_two = view.findViewById(R.id.pay_keyboard_two);
        myKeyboard.add(pay_keyboard_two);
        pay_keyboard_three = view.findViewById(R.id.pay_keyboard_three);
        myKeyboard.add(pay_keyboard_three);
        pay_keyboard_four = view.findViewById(R.id.pay_keyboard_four);
        myKeyboard.add(pay_keyboard_four);
        pay_keyboard_five = view.findViewById(R.id.pay_keyboard_five);
        myKeyboard.add(pay_keyboard_five);
        pay_keyboard_sex = view.findViewById(R.id.pay_keyboard_sex);
        myKeyboard.add(pay_keyboard_sex);
        pay_keyboard_seven = view.findViewById(R.id.pay_keyboard_seven);
        myKeyboard.add(pay_keyboard_seven);
        pay_keyboard_eight = view.findViewById(R.id.pay_keyboard_eight);
        myKeyboard.add(pay_keyboard_eight);
        pay_keyboard_nine = view.findViewById(R.id.pay_keyboard_nine);
        myKeyboard.add(pay_keyboard_nine);
        pay_keyboard_zero = view.findViewById(R.id.pay_keyboard_zero);
        myKeyboard.add(pay_keyboard_zero);
        // 空白键
        pay_keyboard_space = view.findViewById(R.id.pay_keyboard_space);
        // 删除密码键
        pay_keyboard_del = view.findViewById(R.id.pay_keyboard_del);
        pay_keyboard_space1 = view.findViewById(R.id.pay_keyboard_space1);

        forget_password = view.findViewById(R.id.forget_password);

        // Listeners are attached last, after every view they touch has been found.
        getPassword();
        pay_keyboard_del();
        pay_keyboard_space();
    }


    /**
     * 功能：输满6位后把密码交给监听器
     */
    private void bt_ok() {
        // Fires only with exactly six digits; with a null listener the password is dropped.
        if (mySelect.size() == 6) {
            if (mListener != null) {
                StringBuffer selectPassword = new StringBuffer();
                for (int c = 0; c < mySelect.size(); c++) {
                    selectPassword.append(mySelect.get(c));
                }
                // Digits are joined in entry order, so presses 1, 2, 3, 4, 5, 6 give "123456".
                mListener.onSurePay(selectPassword.toString().trim());
            }
        }
    }

    /**
     * 功能：删除密码监听器
     */
    private void pay_keyboard_del () {
        pay_keyboard_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting with no digits entered does nothing; otherwise the last digit is
                // dropped and the boxes are refreshed.
                int s = mySelect.size();
                if (s > 0) {
                    mySelect.remove(s - 1);
                    setPassword();
                }
            }
        });
    }

    /**
     * 功能：取消支付和忘记密码监听器
     */
    private void pay_keyboard_space () {

        pay_keyboard_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // backType 0 marks a plain cancel.
                    mListener.onCancelPay(0);
                }
            }
        });

        pay_keyboard_space1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancelPay(0);
                }
            }
        });

        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // backType 1 sets the forgot-password path apart from a plain cancel.
                    mListener.onCancelPay(1);
                }
            }
        });
    }

    /**
     * 功能：数字键获取密码
     */
    private void getPassword() {
        for (int i = 0; i < myKeyboard.size(); i++) {
            // Copy of i for the anonymous listener.
            final int c = i;
            myKeyboard.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The digit comes from the key's label, so relabelling a key changes what it
                    // enters.
                    String s = myKeyboard.get(c).getText().toString();
                    addmySelect(s);
                }
            });
        }
    }

    /**
     * @param string 按下的数字
     */
    private void addmySelect(String string) {
        // A press after six digits adds nothing and submits the same password again.
        if (mySelect.size() >= 6) {
            bt_ok();
        } else {
            mySelect.add(string);
            setPassword();
        }
    }

    /**
     * 功能：刷新密码框的显示
     */
    private void setPassword() {
        // Writes each entered digit into the box at the same index.
        for (int i = 0; i < mySelect.size(); i++) {
            myPassword.get(i).setText(mySelect.get(i).toString());
        }
        if (mySelect.size() < 6) {
            // 只清空紧随已输入位之后的那一个密码框
            for (int i = mySelect.size(), j = myPassword.size(); i < j; i++) {
                myPassword.get(mySelect.size()).setText("");
            }
        }

        // The sixth digit submits at once, so no separate confirm key is needed.
        if (mySelect.size() == 6) {
            bt_ok();
        }
    }

    /**
     * 得到当前的 View
     *
     * @return
     */
    public View getView() {
        // Returns the root view; callers add it to their own container for the pad to appear.
        return view;
    }

    /**
     * 设置显示 title
     *
     * @param title
     */
    public void setPayTitle(String title) {
        // The title view is looked up again on every call.
        TextView pay_title = view.findViewById(R.id.pay_title);
        pay_title.setText(title);
    }

}
