// Stands in for ShareSDK's AlipayHandlerActivity (cn.sharesdk.alipay.share): the screen Alipay returns to
// after a share; with no Alipay share service here, it has nothing to hand on and closes.
package cn.sharesdk.alipay.share;

import android.app.Activity;
import android.os.Bundle;

public class AlipayHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
