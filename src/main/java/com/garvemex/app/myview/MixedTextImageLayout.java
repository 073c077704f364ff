/*
 * Turns an HTML-like string into a vertical stack of child views: text between image tags becomes
 * selectable TextViews and each image tag becomes an ImageView loaded through Picasso. setContent
 * drives the work. It decodes a few entities and strips line breaks with clearNeedlessChars, then
 * walks the regex matches for image tags, using startPos to remember where the previous tag ended.
 * The text slices and images are added in document order through appendTextView and
 * appendImageView, which size them with dpToPx and getDeviceScreenWidth.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevel.app.R;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MixedTextImageLayout extends LinearLayout {

    private Context context;

    public MixedTextImageLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public MixedTextImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public MixedTextImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 图片正则表达式
     */
    private final String imageRegex = "<img src=(.*?)/>";

    /**
     * Index in the cleaned string where unconsumed text begins; setContent resets it to 0 and
     * moves it to each match's end, and the trailing text after the loop starts from it.
     */
    private int startPos = 0;

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public void setContent(String content) {
        // A reload replaces the content shown before.
        removeAllViews();
        if (!TextUtils.isEmpty(content)) {
            setGravity(Gravity.CENTER_HORIZONTAL);
            startPos = 0;
            Pattern pattern = Pattern.compile(imageRegex);
            // Entities are decoded before matching, so an encoded tag such as &lt;img src='x'/&gt;
            // becomes a real tag that the regex can find.
            String string = clearNeedlessChars(content);
            Matcher matcher = pattern.matcher(string);

            while (matcher.find()) {
                // For "ab<img src='x'/>cd" the first match starts at 2, so this slice is "ab";
                // startPos then becomes 16 and the trailing slice after the loop is "cd".
                String textStr = string.substring(startPos, matcher.start());
                if (!TextUtils.isEmpty(textStr)) {
                    textStr = clearNewlineChar(textStr.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("<br>", "").replaceAll("<br/>", ""));
                    appendTextView(textStr);
                }

                // The URL is read between the first two quotes after "src", double quotes when the
                // address opens with one, single quotes otherwise.
                String unFilterImageUrl = string.substring(string.indexOf("src", matcher.start()), string.length());
                String quote = unFilterImageUrl.startsWith("src=\"") ? "\"" : "'";
                unFilterImageUrl = unFilterImageUrl.substring(unFilterImageUrl.indexOf(quote) + 1, unFilterImageUrl.length());
                // For src='a.png'/> the previous step leaves a.png'/>, and cutting at the next
                // single quote yields a.png.
                String imageUrl = unFilterImageUrl.substring(0, unFilterImageUrl.indexOf(quote));
                appendImageView(imageUrl);
                startPos = matcher.end();
            }

            // 增加最后一段文字内容
            String textStr = string.substring(startPos);
            if (!TextUtils.isEmpty(textStr)) {
                textStr = clearNewlineChar(textStr.replaceAll("<p>", "").replaceAll("</p>", "").replaceAll("<br>", "").replaceAll("<br/>", ""));
                appendTextView(textStr);
            }
        } else {
            // An empty or null string still produces one TextView, built from that same value.
            appendTextView(content);
        }
    }

    private void appendTextView(String text) {
        TextView textView = new TextView(context);
        textView.setTextIsSelectable(true);
        textView.setText(Html.fromHtml(text));
        textView.setTextColor(context.getResources().getColor(R.color.kq_999999));
        textView.setGravity(Gravity.LEFT);
        // The ps13 dimension is read in pixels and applied directly as the paint's text size.
        int padding = (int) context.getResources().getDimension(R.dimen.ps13);
        textView.getPaint().setTextSize(padding);
        textView.setLineSpacing(0, 1.4f); // 设置行距为1.4倍
        // The 12 here is raw pixels, while the margins below go through dpToPx.
        textView.setPadding(0, 12, 0, 0);
        // 添加布局参数
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dpToPx(12);
        params.leftMargin = dpToPx(10);
        params.rightMargin = dpToPx(10);
        textView.setLayoutParams(params);

        addView(textView);
    }


    private void appendImageView(String url) {
        ImageView imageView = new ImageView(context);
        int deviceWidth = getDeviceScreenWidth();
        int param_width = deviceWidth;
        // The height is two thirds of the width, so on a screen 1080 pixels wide the image is 1080
        // by 720.
        int param_height = (int) (deviceWidth * 1 * 2.0 / 3);
        LayoutParams params = new LayoutParams(param_width, param_height);
        params.bottomMargin = dpToPx(12);
        imageView.setLayoutParams(params);

        // URLs containing "photo_uploads" are treated as paths under a fixed host and get the
        // placeholder and error drawable. Any other URL loads as given, with neither.
        if (url.contains("photo_uploads")) {
            Picasso.with(this.context)
                    .load("http://www.photohost.example/" + url)
                    .error(R.drawable.ic_place_holder)
                    .placeholder(R.drawable.ic_place_holder)
                    .into(imageView);
        } else {
            Picasso.with(context).load(url)
                    .into(imageView);
        }
        addView(imageView);
    }

    /**
     * 清除非需要的HTML字符
     *
     * @param source 原始html字符串
     * @return 过滤后的字符串
     */
    private String clearNeedlessChars(String source) {
        String result = source.replaceAll("&amp;", "&")
                .replaceAll("&quot;", "\"")
                .replaceAll("&nbsp;&nbsp;", "\t")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("\r", "")
                .replaceAll("\n", "")
                .replaceAll("\t", "");

        return result;
    }

    /**
     * 去除首尾的换行符
     */
    private String clearNewlineChar(String str) {
        // The first loop skips leading \n and \r. If every character is a line break, the string
        // becomes empty. For "\nab", start stops at 1, giving "ab" with end 1.
        int end = str.length() - 1;
        int start = 0;
        // 去除字符串前面的换行符
        while (start <= end) {
            if (str.charAt(start) != '\n' && str.charAt(start) != '\r') {
                str = str.substring(start);
                end -= start;
                break;
            }
            if (++start > end) {
                str = "";
                end -= start;
                break;
            }
        }
        // 去除字符串后面的换行符
        for (; end > 0; end--) {
            if (str.charAt(end) != '\n' && str.charAt(end) != '\r') {
                str = str.substring(0, end + 1);
                break;
            }
        }
        return str;
    }

    /**
     * 设备屏幕宽度
     */
    public int getDeviceScreenWidth() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Returns the shorter side, so images get the same width in portrait and landscape.
        return width > height ? height : width;
    }

    /**
     * dp转为pix
     */
    public int dpToPx(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, which becomes
        // 32.
        return (int) (value * density + 0.5);
    }
}
