package com.garvemex.app.broadcast;

import cn.jpush.android.service.JCommonService;

/***
 * jpush服务
 * */
public class PushService extends JCommonService{

}
