// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model), written from the app's calls:
// a marker icon, kept as the drawable resource it was made from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
