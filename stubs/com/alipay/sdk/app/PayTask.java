// Stands in for the Alipay payment SDK's PayTask (com.alipay.sdk.app; the Alipay app and payment service are
// not here). A payment answers as unpaid: resultStatus "6001" (the user left the payment). Only a test's own
// call to setResultStatusForTest can make it answer otherwise (e.g. "9000", paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer with. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /**
     * This returns at once, on any thread, and ignores orderInfo. Alipay's payV2 blocks until the
     * user finishes or leaves the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
