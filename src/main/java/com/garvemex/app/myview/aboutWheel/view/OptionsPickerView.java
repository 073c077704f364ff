/*
 * A bottom picker dialog that inflates one of three option layouts into the inherited
 * contentContainer and wires its title, submit and cancel text views. The three-argument
 * constructor also wires a selectable toggle text. Data, selection, labels, cycling, text color
 * and text size are all passed to a WheelOptions instance built over the inflated "optionspicker"
 * view. Clicks are routed through the single onClick by the string tag each view was given.
 */
package com.garvemex.app.myview.aboutWheel.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;
import com.garvemex.app.myview.aboutWheel.BasePickerView;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    /**
     * Fired both when cancel is tapped and when the toggle text is flipped, so handlers cannot
     * tell the two apart.
     */
    private onCancelListener onCancelListener;
    WheelOptions<T> wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;
    private TextView btnSubmit;
    private TextView btnCancel;
    /**
     * onClick compares each clicked view's tag with these strings, so a view is handled only if
     * its tag matches one of them.
     */
    private String TAG_SUBMIT = "submit";
    private String TAG_CANCEL = "cancel";
    private String TAG_ISSHWO = "isshow";
    private TextView tvTitle;
    private TextView tvDoublePoint;
    private TextView tv_isshow;
    /**
     * Assigned only by the three-argument constructor, which is also the only one that wires
     * tv_isshow. The toggle branch of onClick, which reads this field, is therefore only reached
     * in views built that way.
     */
    private Context context;
    /**
     * Mirrors tv_isshow's selected state. It stays false unless the three-argument constructor or
     * a toggle click sets it.
     */
    private boolean isShow=false;
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);

        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDoublePoint = (TextView) findViewById(R.id.tv_double_point);
        View optionspicker = findViewById(R.id.optionspicker);
        // Same layout wiring as the other constructors, but WheelOptions gets (view, true) instead
        // of a string and false.
        wheelOptions = new WheelOptions<>(optionspicker,true);

    }
    public OptionsPickerView(Context context,String str) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options2, contentContainer);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);

        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDoublePoint = (TextView) findViewById(R.id.tv_double_point);
        View optionspicker = findViewById(R.id.optionspicker);
        wheelOptions = new WheelOptions<>(optionspicker,str,false);

    }
    public OptionsPickerView(Context context,String str,boolean isShowCalao) {
        super(context);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.pickerview_options3, contentContainer);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);

        btnCancel = (TextView) findViewById(R.id.btnCancel);
        tv_isshow = (TextView) findViewById(R.id.tv_isshow);
        isShow=isShowCalao;
        // White text marks the selected state and the color resource marks the unselected one;
        // onClick applies the same pairing when it flips the state.
        if (isShow){
            tv_isshow.setTextColor(Color.WHITE);
        }else {
            tv_isshow.setTextColor(context.getResources().getColor(R.color.kq_3158ff));
        }
        tv_isshow.setSelected(isShow);
        tv_isshow.setTag(TAG_ISSHWO);

        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tv_isshow.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDoublePoint = (TextView) findViewById(R.id.tv_double_point);
        View optionspicker = findViewById(R.id.optionspicker);
        wheelOptions = new WheelOptions<>(optionspicker,str,false);

    }

    /**
     * Single-level data: the separator is hidden and the second and third lists are null.
     */
    public void setPicker(ArrayList<T> optionsItems) {
        tvDoublePoint.setVisibility(View.GONE);
        wheelOptions.setPicker(optionsItems, null, null);

    }

    /**
     * Two-level data: options2Items holds one inner list per first-level item, and the third list
     * is null.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean isThreeShow) {
        tvDoublePoint.setVisibility(View.GONE);
        wheelOptions.setPicker(options1Items, options2Items, null);
    }
    public void setAdapterAdultAndChild(ArrayList<T> adultItems,ArrayList<T> childItems,int adult,int child) {
        wheelOptions.setAdapterAdultAndChild(adultItems, childItems,adult,child);
    }

    /**
     * Unlike the shorter overloads, this one leaves tvDoublePoint at its layout visibility.
     */
    public void setPicker(ArrayList<T> options1Items,
                          ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean isThreeShow) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * Omitted indexes are passed as 0. For example, setSelectOptions(3) becomes setCurrentItems(3,
     * 0, 0).
     */
    public void setSelectOptions(int option1) {
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setLabels(String label1) {
        wheelOptions.setLabels(label1, null, null);
    }

    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        wheelOptions.setLabels(label1, label2, label3);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);//循环与否
    }

    public void setCyclic(boolean cyclic, boolean cyclic2, boolean cyclic3) {
        wheelOptions.setCyclic(cyclic, cyclic2, cyclic3);//循环与否
    }

    @Override
    public void onClick(View v) {
        // Dispatch relies on the tags set in the constructors. Any tag other than cancel or the
        // toggle falls through to the submit path.
        String tag = (String) v.getTag();
        // Cancel notifies the listener before dismissing, so the callback runs while the dialog is
        // still showing.
        if (tag.equals(TAG_CANCEL)) {
            if (onCancelListener!=null){
                onCancelListener.onCancel();
            }
            dismiss();
            return;
        } else if (tag.equals(TAG_ISSHWO)) {
            // The new state is taken from the view's current selected flag, not from isShow.
            // Tapping a selected toggle turns isShow, the color and the selection off together.
            if (!tv_isshow.isSelected()){
                isShow=true;
                tv_isshow.setTextColor(Color.WHITE);
                tv_isshow.setSelected(isShow);
            }else {
                isShow=false;
                tv_isshow.setTextColor(context.getResources().getColor(R.color.kq_3158ff));
                tv_isshow.setSelected(isShow);
            }

            if (onCancelListener!=null){
                onCancelListener.onCancel();
            }
            // The toggle does not dismiss, so the picker stays open after the state flips.
            return;
        }  else {
            if (optionsSelectListener != null) {
                // The current indexes are read only when a listener is registered. All three
                // entries are passed on, even for a one-level picker. For example, an array {2, 0,
                // 0} yields onOptionsSelect(2, 0, 0).
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
            return;
        }

    }
    /**
     * Returns the latest toggle state, which callers can read from inside onCancel after a toggle
     * click.
     */
    public boolean getIsShow(){
        return isShow;
    }

    /**
     * 设置选项选中监听
     * @param listener
     */
    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }
    /**
     * Only one cancel listener is held; a later call replaces the earlier one, and null disables
     * the callbacks.
     */
    public void setOnCancelListener(onCancelListener listener){
        this.onCancelListener=listener;
    }

    /**
     * 设置标题
     * @param label1
     */
    public void setTitle(String label1) {
        tvTitle.setText(label1);
    }
    /**
     * Takes a string resource id rather than literal text.
     */
    public void setTitle(int resid) {
        tvTitle.setText(resid);
    }
    /**
     * 设置文字颜色
     * @param color
     */
    public void setTextColor(int color) {
        wheelOptions.setTextColor(color);
    }

    /**
     * Lower-case type name, shared with the field that stores the listener.
     */
    public interface onCancelListener{
        void onCancel();
    }

    public void setTextSize(int textSize) {
        wheelOptions.setTextSize(textSize);
    }
}
