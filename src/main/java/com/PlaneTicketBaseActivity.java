/*
 * Base activity for the ticket screens: onCreate hides the title bar, locks portrait, registers
 * the activity with the application object and stores itself as context, and onDestroy unregisters
 * it. Subclasses supply initView and initMethod. They also get shortcuts for starting activities,
 * for posting or getting through Net_Base with this activity as owner, and for showing toasts.
 * Lifecycle callbacks report to MobclickAgent and keep two public flags for whether the activity
 * is resumed or destroyed, and getResources is overridden so every resource lookup uses a default
 * configuration.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.garvemex.app.MyApplication;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.net.Net_Base;
import com.garvemex.app.net.Net_Base.SuccessCallback;

import org.xutils.http.RequestParams;

public abstract class PlaneTicketBaseActivity extends FragmentActivity {
	
	protected abstract void initMethod();
	
	protected abstract void initView();
	
	public Context context;
	
	/**
	 * Starts true, is set true in each onResume and false in each onPause, so it reflects whether
	 * the activity is currently resumed.
	 */
	public Boolean ONRESUME_BASE = true;
	
	public Boolean ONDESTROY_BASE = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added, so this has to run before
		// a subclass calls setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		((MyApplication) getApplication()).Add(this);
		context = PlaneTicketBaseActivity.this;
	}

	/** activity跳转 **/
	protected void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/** activity跳转带参数 **/
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		// A null bundle starts the target activity with no extras.
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/** activity跳转 **/
	protected void openActivity(String action) {
		openActivity(action, null);
	}

	/** activity跳转带参数 **/
	protected void openActivity(String action, Bundle pBundle) {
		Intent intent = new Intent(action);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}
	
    /**
     * Shorthand that passes true as Net_Base's flag, while the get shorthand below passes false.
     */
    public void post(RequestParams params,SuccessCallback successCallback) {
    	Net_Base.PostNet(this, params, true, successCallback);
    }
    
    public void post(RequestParams params,boolean crrentBoolean,SuccessCallback successCallback) {
    	Net_Base.PostNet(this, params, crrentBoolean, successCallback);
    }
    
    public void get(RequestParams params,SuccessCallback successCallback) {
    	Net_Base.GetNet(this, params, false, successCallback);
    }
    
    public void get(RequestParams params,boolean crrentBoolean,SuccessCallback successCallback) {
    	Net_Base.GetNet(this, params, crrentBoolean, successCallback);
    }
	
	public void showContent(String content) {
		ToastHelp.showToast(content);
	}
	
	public void showContent(int contentId) {
		ToastHelp.showToast(getResources().getString(contentId));
	}
	
	public void showContent(String content, int duration) {
		ToastHelp.showToast(content, duration);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ONRESUME_BASE = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ONRESUME_BASE = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((MyApplication) getApplication()).Remove(this);
		// Set only after unregistering from the application, so true means onDestroy has run.
		ONDESTROY_BASE = true;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Resources getResources() {
	      //还原Global configuration对应的资源
	      Resources res =super.getResources();
	      // Resets the configuration to defaults on every call, so lookups ignore system settings
	      // such as font scale; showContent(int) also resolves its strings through this override.
	      Configuration config=new Configuration();
	      config.setToDefaults();
	      res.updateConfiguration(config,res.getDisplayMetrics());
	      return res;
	   }

}
