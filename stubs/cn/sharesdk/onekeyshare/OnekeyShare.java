// Stands in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare, not served by a registry): keeps the share
// content; show() opens a plain menu of the platforms (or goes straight to the one set) and the extra entries;
// choosing a platform hands the content to the customize callback and to the platform, which (with no share
// service here) sends nothing.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private final List<CustomerLogo> customerLogos;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String comment;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean disableSSO;
    private ShareContentCustomizeCallback customizeCallback;

    public OnekeyShare() {
        this(null, new ArrayList<CustomerLogo>());
    }

    public OnekeyShare(Context context, List<CustomerLogo> customerLogos) {
        this.customerLogos = customerLogos;
    }

    /**
     * This only sets a flag that nothing here reads, and sharing never authorizes. ShareSDK's
     * OnekeyShare uses the flag to skip client-app login when authorizing.
     */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The comment is kept, as are site and siteUrl, but share() never copies any of them into the
     * ShareParams. ShareSDK's OnekeyShare passes them on with the share.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        final List<Platform> platforms = new ArrayList<Platform>();
        for (Platform each : new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone()}) {
            if (platform == null || platform.equals(each.getName())) {
                platforms.add(each);
            }
        }
        if (platform != null) {
            share(platforms.get(0));
            return;
        }
        String[] labels = new String[platforms.size() + customerLogos.size()];
        for (int i = 0; i < platforms.size(); i++) {
            labels[i] = platforms.get(i).getName();
        }
        for (int i = 0; i < customerLogos.size(); i++) {
            labels[platforms.size() + i] = customerLogos.get(i).label;
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < platforms.size()) {
                    share(platforms.get(which));
                } else {
                    View.OnClickListener listener = customerLogos.get(which - platforms.size()).listener;
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }
            }
        }).show();
    }

    private void share(Platform target) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.share(params);
    }
}
