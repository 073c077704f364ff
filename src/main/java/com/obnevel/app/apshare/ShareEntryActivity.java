/*
 * Adds nothing to ShareSDK's AlipayHandlerActivity, so all its behavior comes from that class.
 */
package com.obnevel.app.apshare;

import cn.sharesdk.alipay.share.AlipayHandlerActivity;

public class ShareEntryActivity extends AlipayHandlerActivity 
{
	   
}
