// Stand-in for the AMap search SDK (com.amap.api.services.geocoder), written from the app's calls:
// reverse geocoding without the search service. getFromLocationAsyn answers, asynchronously on the
// main thread, with result code 1000 (success) and an address made from the point's coordinates.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {

    /** AMap (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";
    /** Result code of a successful search. */
    public static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                LatLonPoint p = query.getPoint();
                String address = String.format(Locale.US, "%s%.4f°，%s%.4f°附近",
                        p.getLatitude() >= 0 ? "北纬" : "南纬", Math.abs(p.getLatitude()),
                        p.getLongitude() >= 0 ? "东经" : "西经", Math.abs(p.getLongitude()));
                listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), CODE_SUCCESS);
            }
        });
    }
}
