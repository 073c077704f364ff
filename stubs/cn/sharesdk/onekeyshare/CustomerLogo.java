// Stands in for ShareSDK OnekeyShare's CustomerLogo (cn.sharesdk.onekeyshare): an extra entry of the share menu.
package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public String label;
    public Bitmap logo;
    public View.OnClickListener listener;
}
