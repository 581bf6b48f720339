// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model), written from the app's calls:
// makes marker icons from drawable resources.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
