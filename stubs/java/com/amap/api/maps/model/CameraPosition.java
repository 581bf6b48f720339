// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model), written from the app's calls:
// where the map looks: target, zoom level, tilt and bearing.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
    }
}
