/*
 * Shows a location message. layoutVariableViews reads the TIMLocationElem in the message's first
 * element, splits its description on semicolons into address, detail and an optional icon path,
 * and fills the views found by initVariableViews. Taps hand latitude, longitude and the full
 * description to a static listener shared by all instances.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.LocationRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 *
 * 开发者可以自定义消息内容的展示UI进行显示，此处以地理位置消息为例
 *
 */
public class MessageLocationHolder extends MessageContentHolder {

    private static LocationItemClickLisener mLocationItemClickLisener;
    private TextView tv_address;
    private TextView tv_address_detail;
    private LocationRoundedImageView iv_icon;
    private RelativeLayout rl_location;

    public MessageLocationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_locatin;
    }

    @Override
    public void initVariableViews() {
        tv_address = rootView.findViewById(R.id.tv_address);
        tv_address_detail = rootView.findViewById(R.id.tv_address_detail);
        iv_icon = rootView.findViewById(R.id.iv_icon);
        rl_location = rootView.findViewById(R.id.rl_location);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // Hidden first so a reused holder does not keep an icon from an earlier message; only a
        // three-part description with a non-empty path shows it again.
        rl_location.setVisibility(View.GONE);

        if( msg.getTIMMessage().getElement(0) instanceof TIMLocationElem){
            final TIMLocationElem locationElem = (TIMLocationElem) msg.getTIMMessage().getElement(0);
          // With limit -1 trailing empty parts are kept, so "Mall;" still yields an index 1, shown
          // as an empty detail.
          if(!TextUtils.isEmpty(locationElem.getDesc())&&locationElem.getDesc().contains(";")) {
              tv_address.setText(locationElem.getDesc().split(";", -1)[0]);
              tv_address_detail.setText(locationElem.getDesc().split(";", -1)[1]);

              String iconPath = "";
              // Without a limit trailing empties are dropped: "A;B;" gives two parts and the icon
              // stays hidden, "A;B;img.png" gives three and loads the base address plus "img.png",
              // and four or more parts leave it hidden.
              if(locationElem.getDesc().split(";").length==3){
                  iconPath = locationElem.getDesc().split(";")[2];
                  if(!TextUtils.isEmpty(iconPath)){
                      rl_location.setVisibility(View.VISIBLE);
                      String serverUrl = "http://www.im-service.example/";
                      String mUrl = serverUrl+iconPath;
                      Glide.with(this.rootView.getContext()).load(mUrl).into(iv_icon);
                  }else{
                      rl_location.setVisibility(View.GONE);
                  }
              }
          }

            msgContentFrame.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.transparent));

            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, and the whole description, semicolons
                    // included, is passed as the address.
                    mLocationItemClickLisener.locationOnClick(locationElem.getLatitude(),locationElem.getLongitude(), locationElem.getDesc());
                }
            });

        }
    }

    public interface LocationItemClickLisener {
        void locationOnClick(double latitude,double longitude, String address);
    }

    /**
     * Stored statically, so the last call wins for every MessageLocationHolder.
     */
    public static void setItemListener(LocationItemClickLisener lisener) {
        mLocationItemClickLisener = lisener;
    }

}
