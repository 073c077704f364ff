/*
 * Performs an automatic login as soon as it is constructed. The constructor posts mdMessage,
 * queryDate and a device identifier through BaseUserLoginn. The response handler stores the
 * session and user fields through SaveData, then reports TYPE_SUCCESS or TYPE_FAIL to the
 * backLogin callback. Callers only construct the object and wait for the callback.
 */
package com.garvemex.app.net;

import android.content.Context;

import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.CommonMethod;
import com.garvemex.app.common.SaveData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PassengerUserLogin {

    public PassengerUserLogin(final Context context, String mdMessage,String queryDate,final backLogin mLogin) {

        Map<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("mdMessage",mdMessage);
        localHashMap.put("queryDate",queryDate);
        localHashMap.put("phoneUnique", CommonMethod.phoneUnique(context));

        new BaseUserLoginn(context,"https://www.ticketapp.example/"+"com/yxd/pris/kedolaopen/guest/automaticLogin.action", new BaseUserLoginn.SuccessCallback() {
            @Override
            public void onSuccess(String result, String jsessionid) {

                // An empty result or session id clears cached data before reporting failure,
                // whereas a result that fails to parse below reports failure without clearing.
                if (CommonMethod.judgmentString(result,jsessionid)) {
                    SaveData.clearCacheData(context);
                    mLogin.backSuccessOrFail(TYPE_FAIL);
                } else {
                    JSONObject json = CommonMethod.analysisJSON2(result);
                    if (json != null) {
                        try {
                            /**
                             * 存缓存
                             */
                            SaveData.cacheJsessionId(context, jsessionid);
                            // The session id is written twice, once through the dedicated setter
                            // and once under the JSESSIONID name.
                            SaveData.cacheName2(context, "JSESSIONID", jsessionid);

                            SharedPreferencesUtils.setParam(context,"fail","sucess");
                            // Each getString throws JSONException when its field is missing, which
                            // jumps to the outer catch, clears the cache and reports failure; any
                            // fields before the missing one were already written by then.
                            String phone = json.getString("uploadFlat");
                            SaveData.cacheuploadFlat(context, phone);
                            String userName = json.getString("userName");
                            SaveData.cacheUserName(context, userName);
                            SaveData.cacheName2(context, "userName", userName);

                            // The reply's mdMessage and queryDate are cached; these locals shadow
                            // the constructor arguments of the same names.
                            String mdMessage = json.getString("mdMessage");
                            SaveData.cacheName2(context,"mdMessage",mdMessage);

                            String queryDate = json.getString("queryDate");
                            SaveData.cacheName2(context,"queryDate",queryDate);

                            String isDataComplata = json.getString("isDataComplata");
                            SaveData.cacheName2(context,"isDataComplata",isDataComplata);

                            // memType and companyFunction are optional: any exception is swallowed
                            // and login still succeeds. If memType exists but companyFunction does
                            // not, only isCompanyUser is stored.
                            try {
                                //是否为企业用户
                                String memType = json.getString("memType");
                                SaveData.cacheName2(context,"isCompanyUser",memType);
                                String companyFunction = json.getString("companyFunction");
                                SaveData.cacheName2(context,"companyFunction",companyFunction);
                            }catch (Exception e){

                            }
                                mLogin.backSuccessOrFail(TYPE_SUCCESS);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SaveData.clearCacheData(context);
                            mLogin.backSuccessOrFail(TYPE_FAIL);
                        }
                    } else {
                        mLogin.backSuccessOrFail(TYPE_FAIL);
                    }
                }

            }
        },localHashMap).start();
    }

    /**
     * These are the only two values this class passes to backSuccessOrFail.
     */
    public final static int TYPE_SUCCESS = 9;
    public final static int TYPE_FAIL = 10;

    public interface backLogin{
        public void backSuccessOrFail(int type);
    }
}
