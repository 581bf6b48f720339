// Stand-in for the AMap 3D map SDK (com.amap.api.maps), written from the app's calls:
// a camera move, made by CameraUpdateFactory and handed to AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
