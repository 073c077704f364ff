// Stands in for the Tencent IM chat UI kit's MessageInfoUtil (com.tencent.qcloud.tim.uikit.modules.message): builds the
// messages the chat sends (an IM message of one part each) and reads received IM messages back.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class MessageInfoUtil {

    private static MessageInfo build(TIMElem elem, int type, Object extra) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        info.setMsgType(type);
        info.setExtra(extra);
        info.setSelf(true);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return build(elem, MessageInfo.MSG_TYPE_TEXT, text);
    }

    public static MessageInfo buildAudioMessage(String recordPath, int duration) {
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(recordPath);
        elem.setDuration(duration / 1000);
        MessageInfo info = build(elem, MessageInfo.MSG_TYPE_AUDIO, "[voice]");
        info.setDataPath(recordPath);
        return info;
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed, boolean appPhoto) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(uri.getPath());
        MessageInfo info = build(elem, MessageInfo.MSG_TYPE_IMAGE, "[picture]");
        info.setDataPath(uri.getPath());
        return info;
    }

    public static MessageInfo buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        TIMVideoElem elem = new TIMVideoElem();
        TIMVideo video = new TIMVideo();
        video.setDuaration(duration / 1000);
        video.setType(videoPath.substring(videoPath.lastIndexOf('.') + 1));
        TIMSnapshot snapshot = new TIMSnapshot();
        snapshot.setWidth(width);
        snapshot.setHeight(height);
        elem.setVideo(video);
        elem.setSnapshot(snapshot);
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(imgPath);
        MessageInfo info = build(elem, MessageInfo.MSG_TYPE_VIDEO, "[video]");
        info.setDataPath(imgPath);
        return info;
    }

    public static MessageInfo buildFileMessage(Uri fileUri) {
        String path = fileUri.getPath();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        elem.setFileName(new File(path).getName());
        MessageInfo info = build(elem, MessageInfo.MSG_TYPE_FILE, "[file]");
        info.setDataPath(path);
        return info;
    }

    public static MessageInfo buildLocationMessage(double latitude, double longitude, String desc) {
        TIMLocationElem elem = new TIMLocationElem();
        elem.setLatitude(latitude);
        elem.setLongitude(longitude);
        elem.setDesc(desc);
        return build(elem, MessageInfo.MSG_TYPE_LOCATION, "[location]");
    }

    /** A red packet: a custom part whose data is the JSON of the red packet, with its title under "msg". */
    public static MessageInfo buildRedCustomMessage(String redId, String money, int sendType, String number,
                                                    String title, String redType) {
        JSONObject data = new JSONObject();
        try {
            data.put("redId", redId);
            data.put("money", money);
            data.put("sendType", sendType);
            data.put("number", number);
            data.put("msg", title);
            data.put("redType", redType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes());
        MessageInfo info = build(elem, MessageInfo.MSG_TYPE_RED_PACKET, title);
        info.setRedId(redId);
        info.setRedType(redType);
        return info;
    }

    /** Reads a sent or received IM message back as the chat shows it. */
    public static MessageInfo fromTIMMessage(TIMMessage message) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(message);
        info.setSelf(message.isSelf());
        info.setFromUser(message.getSender());
        info.setMsgTime(message.timestamp());
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        info.setGroup(message.getConversation() != null
                && message.getConversation().getType() == TIMConversationType.Group);
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMTextElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMSoundElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
            info.setExtra("[voice]");
            info.setDataPath(((TIMSoundElem) elem).getPath());
        } else if (elem instanceof TIMImageElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[picture]");
            info.setDataPath(((TIMImageElem) elem).getPath());
        } else if (elem instanceof TIMVideoElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
            info.setExtra("[video]");
            info.setDataPath(((TIMVideoElem) elem).getSnapshotPath());
        } else if (elem instanceof TIMFileElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_FILE);
            info.setExtra("[file]");
            info.setDataPath(((TIMFileElem) elem).getPath());
        } else if (elem instanceof TIMLocationElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_LOCATION);
            info.setExtra("[location]");
        } else if (elem instanceof TIMCustomElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("[custom]");
            try {
                JSONObject data = new JSONObject(new String(((TIMCustomElem) elem).getData()));
                if (data.has("redId")) {
                    info.setMsgType(MessageInfo.MSG_TYPE_RED_PACKET);
                    info.setRedId(data.getString("redId"));
                    info.setRedType(data.optString("redType"));
                    info.setExtra(data.optString("msg"));
                }
            } catch (JSONException e) {
                // not a red packet: a share card, whose JSON is in the part's desc
            }
        }
        return info;
    }
}
