// Stand-in for the AMap location SDK (com.amap.api.location), written from the app's calls.
// The device's position comes from the system property "stub.location" = "lat,lng" (AMap, i.e.
// GCJ-02, coordinates; default "30.2741,120.1551"). startLocation delivers a fix to the listener
// asynchronously on the main thread, then again every interval until stopLocation, unless the
// option asks for a single fix. With need-address set, the fix carries an address made from the
// coordinates.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class AMapLocationClient {

    private static final String PROPERTY_LOCATION = "stub.location";
    public static final String DEFAULT_LOCATION = "30.2741,120.1551";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocationClientOption current = option;
            boolean once = current.isOnceLocation() || current.isOnceLocationLatest();
            if (once) started = false;
            if (listener != null) listener.onLocationChanged(currentLocation(current));
            if (!once && started) handler.postDelayed(this, current.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        started = true;
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation(AMapLocationClientOption option) {
        String[] parts = System.getProperty(PROPERTY_LOCATION, DEFAULT_LOCATION).split(",");
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        if (option.isNeedAddress()) {
            location.setAddress(String.format(Locale.US, "%s%.4f°，%s%.4f°附近",
                    lat >= 0 ? "北纬" : "南纬", Math.abs(lat), lng >= 0 ? "东经" : "西经", Math.abs(lng)));
        }
        return location;
    }
}
