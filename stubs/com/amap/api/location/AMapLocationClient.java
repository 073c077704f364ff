// Stands in for the AMap location SDK's AMapLocationClient (com.amap.api.location; the GPS/network positioning
// device, not served by a registry). startLocation() reports one result to the listener on the main thread:
// a fix only where the system property "amap.location" gives one ("latitude,longitude"; the address parts from
// "amap.location.province", ".city", ".citycode", ".adcode", ".district", ".address", ".poi", ".aoi", ".country"),
// else error code 6 (ERROR_CODE_FAILURE_LOCATION), as a phone with no fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is kept but never read, so its interval and mode change nothing here, and one fix
     * is reported per start. AMap's client keeps locating at the option's interval until
     * stopLocation.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(currentLocation());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** The fix the setting gives, or an error result where it gives none. */
    public static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String fix = System.getProperty("amap.location");
        String[] parts = fix == null ? new String[0] : fix.split(",");
        if (parts.length < 2) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no location fix");
            return location;
        }
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setCountry(System.getProperty("amap.location.country", ""));
        location.setProvince(System.getProperty("amap.location.province", ""));
        location.setCity(System.getProperty("amap.location.city", ""));
        location.setCityCode(System.getProperty("amap.location.citycode", ""));
        location.setAdCode(System.getProperty("amap.location.adcode", ""));
        location.setDistrict(System.getProperty("amap.location.district", ""));
        location.setAddress(System.getProperty("amap.location.address", ""));
        location.setPoiName(System.getProperty("amap.location.poi", ""));
        location.setAoiName(System.getProperty("amap.location.aoi", ""));
        return location;
    }
}
