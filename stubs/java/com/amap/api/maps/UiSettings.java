// Stand-in for the AMap 3D map SDK (com.amap.api.maps), written from the app's calls:
// the map's control settings. The plain map draws no controls; the setting is accepted.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
