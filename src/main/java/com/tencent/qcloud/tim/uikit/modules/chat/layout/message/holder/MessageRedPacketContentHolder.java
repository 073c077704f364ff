/*
 * Binds the shared parts of a red packet chat row and then hands off to a subclass. layoutViews
 * picks the left or right avatar depending on whether the message is the user's own, and loads
 * that avatar's icon from a locally saved path. It then applies avatar, name and bubble styling
 * from the inherited properties, wires the click listeners, shows the send status and places the
 * bubble inside the content row. The bubble's inner content is left to layoutVariableViews, which
 * runs last so the subclass works on a fully prepared row. The view fields are looked up once in
 * the constructor and reused each time the holder is rebound to another message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageRedPacketContentHolder extends MessageEmptyHolder {

    /**
     * Only one of the two avatar views is visible after a bind, but every bind sets the visibility
     * of both.
     */
    public UserIconView leftUserIcon;
    public UserIconView rightUserIcon;
    public TextView usernameText;
    public ImageView statusImage;
    public ProgressBar sendingProgress;
    public LinearLayout msgContentLinear;
    public MessageRedPacketContentHolder(View itemView) {
        super(itemView);
        // rootView is assigned first because every lookup below searches inside it.
        rootView = itemView;
        leftUserIcon = rootView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = rootView.findViewById(R.id.right_user_icon_view);
        usernameText = rootView.findViewById(R.id.user_name_tv);
        msgContentLinear = rootView.findViewById(R.id.msg_content_ll);
        statusImage = rootView.findViewById(R.id.message_status_iv);
        sendingProgress = rootView.findViewById(R.id.message_sending_pb);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
        if (msg.isSelf()) {
            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.VISIBLE);
            // The icon path is stored locally under the sender ID, and an empty result leaves the
            // avatar on its default image. A stored path without the fixed host prefix gets the
            // prefix added, so a stored "a.png" becomes the prefix followed by "a.png", while a
            // value that already contains the prefix is used as is.
            String user_icon = SaveData.getString(rootView.getContext(), msg.getFromUser(), "");
            try {
                if (!TextUtils.isEmpty(user_icon)) {
                    if (!user_icon.contains("http://www.host.example/")) {
                        user_icon = "http://www.host.example/" + user_icon;
                    }
                    List<String> iconUrl = new ArrayList<>();
                    iconUrl.add(user_icon);
                    rightUserIcon.setIconUrls(iconUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            leftUserIcon.setVisibility(View.VISIBLE);
            rightUserIcon.setVisibility(View.GONE);
            // This is the same lookup and prefixing as for own messages, but the icon goes to the
            // left avatar.
            String user_icon = SaveData.getString(rootView.getContext(), msg.getFromUser(), "");
            try {
                if (!TextUtils.isEmpty(user_icon)) {
                    if (!user_icon.contains("http://www.host.example/")) {
                        user_icon = "http://www.host.example/" + user_icon;
                    }
                    List<String> iconUrl = new ArrayList<>();
                    iconUrl.add(user_icon);
                    leftUserIcon.setIconUrls(iconUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set the avatar attributes: default image, corner radius and size
        if (properties.getAvatar() != 0){
            leftUserIcon.setDefaultImageResId(properties.getAvatar());
            rightUserIcon.setDefaultImageResId(properties.getAvatar());
        } else {
            // A zero avatar resource counts as unset, so both sides fall back to the bundled
            // default icon.
            leftUserIcon.setDefaultImageResId(R.drawable.default_user_icon);
            rightUserIcon.setDefaultImageResId(R.drawable.default_user_icon);
        }
        // A radius of 0 counts as unset and falls back to 5.
        if(properties.getAvatarRadius() != 0) {
            leftUserIcon.setRadius(properties.getAvatarRadius());
            rightUserIcon.setRadius(properties.getAvatarRadius());
        } else {
            leftUserIcon.setRadius(5);
            rightUserIcon.setRadius(5);
        }
        // The size applies only when the array has exactly two entries, read as width then height,
        // and both avatars get the same size.
        if (properties.getAvatarSize() != null && properties.getAvatarSize().length == 2) {
            ViewGroup.LayoutParams leftAvatarParams = leftUserIcon.getLayoutParams();
            leftAvatarParams.width = properties.getAvatarSize()[0];
            leftAvatarParams.height = properties.getAvatarSize()[1];
            leftUserIcon.setLayoutParams(leftAvatarParams);
            ViewGroup.LayoutParams rightAvatarParams = rightUserIcon.getLayoutParams();
            rightAvatarParams.width = properties.getAvatarSize()[0];
            rightAvatarParams.height = properties.getAvatarSize()[1];
            rightUserIcon.setLayoutParams(rightAvatarParams);
        }
        // Both avatar views receive the message, including the hidden one.
        leftUserIcon.invokeInformation(msg);
        rightUserIcon.invokeInformation(msg);

        // Set the name visibility. By default it is hidden for sent messages and shown for received group messages
        if (msg.isSelf()) {
            // A configured visibility of 0 counts as unset, so own messages hide the name by
            // default.
            if(properties.getRightNameVisibility() == 0) {
                usernameText.setVisibility(View.GONE);
            } else {
                usernameText.setVisibility(properties.getRightNameVisibility());
            }
            // With no name above it, the content row's top margin becomes 6 for own messages;
            // received messages use 17 instead.
            if(usernameText.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
                layoutParams.topMargin = 6;
                msgContentLinear.setLayoutParams(layoutParams);
            }
        } else {
            if(properties.getLeftNameVisibility() == 0) {
                // When the left visibility is unset, the name shows only for group messages, so a
                // received one-to-one message hides it.
                if(msg.isGroup()) {
                    usernameText.setVisibility(View.VISIBLE);
                } else {
                    usernameText.setVisibility(View.GONE);
                }
            } else {
                usernameText.setVisibility(properties.getLeftNameVisibility());
            }
            if(usernameText.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
                layoutParams.topMargin = 17;
                msgContentLinear.setLayoutParams(layoutParams);
            }
        }
        // A zero color or size leaves the current name style unchanged, and setTextSize reads the
        // value as scaled pixels.
        if(properties.getNameFontColor() != 0) {
            usernameText.setTextColor(properties.getNameFontColor());
        }
        if(properties.getNameFontSize() != 0) {
            usernameText.setTextSize(properties.getNameFontSize());
        }

        // The name shown follows this order: a non-empty sender name on the message, then the
        // profile nickname, then the sender ID. If no profile comes back, the sender ID is shown
        // outright, even when the message carries a name.
        TIMUserProfile res = TIMFriendshipManager.getInstance().queryUserProfile(msg.getFromUser());
        if (res == null){
            usernameText.setText(msg.getFromUser());
        } else {
            if (TextUtils.isEmpty(msg.getFromUserName())){
                usernameText.setText(!TextUtils.isEmpty(res.getNickName()) ? res.getNickName() : msg.getFromUser());
            } else{
                usernameText.setText(msg.getFromUserName());
            }
        }

        // While the message is being sent, display the loading progress bar
        if (msg.getStatus() == 1
                || msg.getStatus() == 4) {
            // Status 1 or 4 shows the progress bar and any other status hides it. Both branches
            // are set on every bind, so a rebound row never keeps the previous message's spinner.
            sendingProgress.setVisibility(View.VISIBLE);
        } else {
            sendingProgress.setVisibility(View.GONE);
        }

        if (msg.isSelf()) {
            // Right bubble: the configured one, otherwise the red packet background
            if (properties.getRightBubble() != null) {
                // A configured bubble drawable replaces the red packet background, whatever the
                // red type is.
                msgContentFrame.setBackground(properties.getRightBubble());
            } else {
                // A red type of "2" picks the pressed-style red packet drawable, and any other
                // value, including null, picks the normal one. Calling equals on the literal keeps
                // a null type from throwing.
                if ("2".equals(msg.getRedType())){
                    msgContentFrame.setBackgroundResource(R.drawable.redpackets_press_r);
                } else {
                    msgContentFrame.setBackgroundResource(R.drawable.redpackets_normal_r);
                }
            }
        } else {
            // Left bubble: the configured one, otherwise the red packet background
            if (properties.getLeftBubble() != null) {
                msgContentFrame.setBackground(properties.getLeftBubble());
            } else {
                if ("2".equals(msg.getRedType())){
                    msgContentFrame.setBackgroundResource(R.drawable.redpackets_press_l);
                } else {
                    msgContentFrame.setBackgroundResource(R.drawable.redpackets_normal_l);
                }
            }
        }

        // Messages in the chat interface set listeners。Including long pressing the bubble, clicking on the bubble, clicking on the avatar
        if (onItemClickListener != null) {
            // Listeners are attached only when one is set. Returning true consumes the long press,
            // so the plain click does not also fire.
            msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                    return true;
                }
            });
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            // The long press on the left avatar is wired only for group messages, while both
            // avatars always get a plain click handler when a listener exists.
            if (msg.isGroup()) {
                leftUserIcon.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemClickListener.onUserIconLongClick(v, position, msg);
                        return true;
                    }
                });
            }
            leftUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onUserIconClick(v, position, msg);
                }
            });
            rightUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onUserIconClick(v, position, msg);
                }
            });
        }

        // send failed
        if (msg.getStatus() == 3) {
            // Status 3 shows the failure icon, and like the progress bar it is set on every bind.
            statusImage.setVisibility(View.VISIBLE);
        } else {
            statusImage.setVisibility(View.GONE);
        }
        if (msg.isSelf()) {
            // The bubble is removed before being added again because the holder is reused and
            // addView throws if the child already has a parent. Own messages put it last in the
            // row and others put it first, at index 0, so its position mirrors the side of the
            // message.
            msgContentLinear.removeView(msgContentFrame);
            msgContentLinear.addView(msgContentFrame);
        } else {
            msgContentLinear.removeView(msgContentFrame);
            msgContentLinear.addView(msgContentFrame, 0);
        }

        // This runs last, after all the shared styling, so the subclass fills in the bubble's
        // content.
        layoutVariableViews(msg, position);
    }

    public void setBackgroundRedpackets(){
    }

    /**
     * Called at the end of every layoutViews with the same message and position; subclasses bind
     * the bubble's inner content here.
     */
    public abstract void layoutVariableViews(final MessageInfo msg, final int position);
}
