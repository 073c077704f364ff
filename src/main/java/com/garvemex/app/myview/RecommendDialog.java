/*
 * Dialog that shows one route recommendation and reports which of three text links was tapped.
 * onCreate inflates the layout, and initView then binds the text views, registers the dialog as
 * click listener on the three links and fills fixed text through setData. onClick maps the tapped
 * view's id to a string resource and passes that string, with the dialog, to the OnItemListener.
 * Only the three-argument constructor sets that listener, so dialogs built otherwise ignore taps.
 */
package com.garvemex.app.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.obnevel.app.R;

public class RecommendDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView mTvStartTime,mTvPrice,mTvStartPoint,mTvDistance,mTvEndPoint,mTvDuration,mTvIntroduce,
            mTvMoreIntroduce,mTvMoreOther,mTvJoinCarPool;

    public RecommendDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public RecommendDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public RecommendDialog(@NonNull Context context, int theme, OnItemListener listener){
        super(context, theme);
        mContext=context;
        mListener=listener;
    }

    protected RecommendDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        initView();
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void initView(){
        mTvStartTime = (TextView) findViewById(R.id.tv_route_start_time);
        mTvPrice = (TextView) findViewById(R.id.tv_route_flight_price);
        mTvStartPoint = (TextView) findViewById(R.id.tv_start_point);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvEndPoint = (TextView) findViewById(R.id.tv_end_point);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mTvIntroduce = (TextView) findViewById(R.id.tv_route_introduce);
        mTvMoreIntroduce = (TextView) findViewById(R.id.tv_route_see_introduce);
        mTvMoreOther=(TextView) findViewById(R.id.tv_recommend_see_more);
        mTvJoinCarPool=(TextView) findViewById(R.id.tv_recommend_join_carpool);
        mTvMoreIntroduce.setOnClickListener(this);
        mTvMoreOther.setOnClickListener(this);
        mTvJoinCarPool.setOnClickListener(this);
        setData();
    }
    /**
     * The price and duration strings are format resources, filled with "30" as their argument.
     */
    private void setData(){
        mTvStartTime.setText("2017-11-9 13:59");
        mTvPrice.setText(mContext.getString(R.string.tv_route_flight_price_name, "30"));
        mTvStartPoint.setText("西乡步行街");
        mTvDistance.setText("0.2km");
        mTvEndPoint.setText("腾讯大厦");
        mTvDuration.setText(mContext.getString(R.string.tv_route_duration_name, "30"));
        mTvIntroduce.setText("我也不知道介绍里面要写什么");
    }

    /**
     * Each link forwards a different string resource; taps are dropped when no listener was
     * supplied.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_recommend_see_more:
                if (mListener!=null) {
                    mListener.onClick(RecommendDialog.this, mContext.getString(R.string.tv_recommend_more_name));
                }
                break;
            case R.id.tv_route_see_introduce:
                if (mListener != null) {
                    mListener.onClick(RecommendDialog.this, mContext.getString(R.string.tv_route_see_introduce));
                }
                break;
            case R.id.tv_recommend_join_carpool:
                if (mListener != null) {
                    mListener.onClick(RecommendDialog.this,mContext.getString(R.string.tv_join_carpool_name));
                }
                break;
            default:
                break;
        }
    }
    /**
     * Set only by the constructor that takes an OnItemListener; it stays null otherwise.
     */
    private OnItemListener mListener;
    /**
     * Receives the dialog and the label text of the tapped link, so the receiver can dismiss the
     * dialog or branch on the label.
     */
    public interface OnItemListener {
        void onClick(Dialog dialog, String cont);
    }
}
