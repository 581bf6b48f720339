// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model), written from the app's calls:
// a marker on the map. It is drawn by the map as a view holding its icon; a tap on it goes to the
// map's marker-click listener, and showInfoWindow puts up its info window.
package com.amap.api.maps.model;

public final class Marker {

    /** The map that draws this marker (com.amap.api.maps.AMap implements it). */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Host host;
    private final BitmapDescriptor icon;
    private LatLng position;
    private String title;
    private String snippet;
    private Object object;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.icon = options.icon;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    /** The icon's drawable resource, or 0 for the default pin. */
    public int getIconResId() {
        return icon == null ? 0 : icon.resId;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.onMarkerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
