/*
 * Builds each of the five endpoints by appending a path to SERVICE_URL, so changing that one base
 * moves all of them; CODE is a separate six-character constant kept alongside.
 */
package com.tencent.qcloud.tim.uikit.config;

/**
 *
 * TUIKit中服务端接口地址配置类
 *
 */
public class ConfigImp {
    public static final String SERVICE_URL = "http://www.im-service.example/";
    public static final String IMSENDGROUPROLE = SERVICE_URL+"imapi/api/group/v1/sendGroupRole";
    public static final String IMADDGROUPMEMBER = SERVICE_URL+"imapi/api/group/v1/addGroupMember";
    public static final String IMCHANGEGROUPOWNER = SERVICE_URL+"imapi/api/group/v1/changeGroupOwner";
    public static final String QUERYGROUPDEFINED = SERVICE_URL+"imapi/api/group/v1/queryGroupDefined";
    public static final String GETUSERINFO = SERVICE_URL+"imapi/api/user/v1/getUserInfo";
    public static final String CODE = "000000";
}
