// Stands in for the Tencent IM chat UI kit's MessageLayout (com.tencent.qcloud.tim.uikit.modules.chat.layout.message): the
// list of a chat's messages. Each row is made by message type: location, share card (custom), red packet
// (the app's holders), or text; a custom row is first handed to the custom-draw listener. The long-press menu offers
// forwarding (to the forward listener) and deleting from the list.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageLocationHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageRedTextHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onUserIconLongClick(View view, int position, MessageInfo messageInfo);

        void onMessageClick(View view, int position, MessageInfo messageInfo);
    }

    public interface OnTransClickListener {
        void onClick(MessageInfo messageInfo);
    }

    /** How the rows look; zero or null means the kit's default. */
    public static class Properties {
        private static final Properties INSTANCE = new Properties();
        private int[] avatarSize;

        public static Properties getInstance() {
            return INSTANCE;
        }

        /**
         * Every getter except getAvatarSize returns a fixed 0 or null in this stub, whereas the
         * kit's getters return what the matching MessageLayout setters stored.
         */
        public int getAvatar() {
            return 0;
        }

        public int getAvatarRadius() {
            return 0;
        }

        public int[] getAvatarSize() {
            return avatarSize;
        }

        public int getRightNameVisibility() {
            return 0;
        }

        public int getLeftNameVisibility() {
            return 0;
        }

        public int getNameFontColor() {
            return 0;
        }

        public int getNameFontSize() {
            return 0;
        }

        public Drawable getRightBubble() {
            return null;
        }

        public Drawable getLeftBubble() {
            return null;
        }

        public int getChatContextFontSize() {
            return 0;
        }

        public int getRightChatContentFontColor() {
            return 0;
        }

        public int getLeftChatContentFontColor() {
            return 0;
        }
    }

    private final List<MessageInfo> messages = new ArrayList<MessageInfo>();
    private OnItemClickListener onItemClickListener;
    private OnTransClickListener onTransClickListener;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return messages.get(position).getMsgType();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = createItemView(parent.getContext());
                if (viewType == MessageInfo.MSG_TYPE_LOCATION) {
                    return new MessageLocationHolder(item);
                } else if (viewType == MessageInfo.MSG_TYPE_CUSTOM) {
                    return new MessageCustomHolder(item);
                } else if (viewType == MessageInfo.MSG_TYPE_RED_PACKET) {
                    return new MessageRedTextHolder(item);
                }
                // Image, voice, video and file messages fall back to the text row here, while the
                // kit gives each of them its own row.
                return new MessageTextHolder(item);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MessageInfo msg = messages.get(position);
                MessageEmptyHolder row = (MessageEmptyHolder) holder;
                row.setOnItemClickListener(onItemClickListener);
                if (row instanceof MessageCustomHolder) {
                    ((MessageCustomHolder) row).setMessageType(shareType(msg));
                    if (onCustomMessageDrawListener != null) {
                        onCustomMessageDrawListener.onDraw((ICustomMessageViewGroup) row, msg);
                    }
                }
                row.layoutViews(msg, position);
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
    }

    /** The share card type ("type" in the custom part's JSON desc), or "" where there is none. */
    private static String shareType(MessageInfo msg) {
        Object elem = msg.getTIMMessage().getElement(0);
        if (!(elem instanceof TIMCustomElem)) {
            return "";
        }
        try {
            return new JSONObject(((TIMCustomElem) elem).getDesc()).optString("type");
        } catch (JSONException e) {
            return "";
        }
    }

    /** The row every holder finds its views in: time on top, then avatar, name and content frame. */
    private static View createItemView(Context context) {
        RelativeLayout item = new RelativeLayout(context);
        item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView time = new TextView(context);
        time.setId(R.id.message_top_time_tv);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        item.addView(time, timeParams);

        UserIconView left = new UserIconView(context);
        left.setId(R.id.left_user_icon_view);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(96, 96);
        leftParams.addRule(RelativeLayout.BELOW, R.id.message_top_time_tv);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        item.addView(left, leftParams);

        UserIconView right = new UserIconView(context);
        right.setId(R.id.right_user_icon_view);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(96, 96);
        rightParams.addRule(RelativeLayout.BELOW, R.id.message_top_time_tv);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item.addView(right, rightParams);

        TextView name = new TextView(context);
        name.setId(R.id.user_name_tv);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.BELOW, R.id.message_top_time_tv);
        nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_user_icon_view);
        item.addView(name, nameParams);

        LinearLayout content = new LinearLayout(context);
        content.setId(R.id.msg_content_ll);
        content.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, R.id.user_name_tv);
        contentParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_user_icon_view);
        contentParams.addRule(RelativeLayout.LEFT_OF, R.id.right_user_icon_view);
        item.addView(content, contentParams);

        ProgressBar sending = new ProgressBar(context);
        sending.setId(R.id.message_sending_pb);
        content.addView(sending, new LinearLayout.LayoutParams(48, 48));
        ImageView failed = new ImageView(context);
        failed.setId(R.id.message_status_iv);
        failed.setImageResource(android.R.drawable.stat_notify_error);
        content.addView(failed, new LinearLayout.LayoutParams(48, 48));
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.msg_content_fl);
        content.addView(frame, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return item;
    }

    public void setAvatarSize(int[] size) {
        Properties.getInstance().avatarSize = size;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnTransClickListener(OnTransClickListener listener) {
        onTransClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    /** Adds a message at the end (where it isn't shown yet) and scrolls to it. */
    public void addMessage(MessageInfo msg) {
        for (MessageInfo shown : messages) {
            if (shown.getTIMMessage() == msg.getTIMMessage()) {
                return;
            }
        }
        messages.add(msg);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToPosition(messages.size() - 1);
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    /** The long-press menu of a message: forward it, or take it off this list. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        new AlertDialog.Builder(getContext()).setItems(new String[]{"转发", "删除"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            if (onTransClickListener != null) {
                                onTransClickListener.onClick(messageInfo);
                            }
                        } else {
                            int at = messages.indexOf(messageInfo);
                            if (at >= 0) {
                                // This removes the row from this list only; the kit's delete also
                                // removes the message from the local store.
                                messages.remove(at);
                                getAdapter().notifyItemRemoved(at);
                            }
                        }
                    }
                }).show();
    }
}
