// Stand-in for the AMap 3D map SDK (com.amap.api.maps), written from the app's calls: the map
// controller of a MapView. It keeps the markers, the camera and the listeners. Each marker is drawn
// on the plain map area as a view holding its icon, placed around the camera target by a Web
// Mercator projection; a tap on it goes to the marker-click listener, and when that returns false
// the marker's info window (from the InfoWindowAdapter) is shown above it. A tap on the info window
// goes to the info-window-click listener. Camera moves are reported to the camera-change listener.
package com.amap.api.maps;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the real AMap SDK, which renders markers and info windows itself on its own map surface,
 * this stub makes them ordinary child views of the MapView. Their taps therefore arrive through
 * plain View click handling, and layoutOverlays places them with its own Web Mercator offsets from
 * the camera target.
 */
public class AMap implements Marker.Host {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        ImageView view = new ImageView(mapView.getContext());
        // A marker with no icon shows as a 16 dp red square. The real SDK draws its own default
        // marker image in that case.
        if (marker.getIconResId() != 0) {
            view.setImageResource(marker.getIconResId());
        } else {
            int size = (int) (16 * mapView.getResources().getDisplayMetrics().density);
            view.setMinimumWidth(size);
            view.setMinimumHeight(size);
            view.setBackgroundColor(Color.RED);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
                if (!handled) showInfoWindow(marker);
            }
        });
        markers.put(marker, view);
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        mapView.requestLayout();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        mapView.requestLayout();
    }

    /** Puts up the marker's info window, replacing the one shown before. */
    @Override
    public void showInfoWindow(final Marker marker) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) view = frame(contents);
            }
        }
        if (view == null) {
            if (marker.getTitle() == null && marker.getSnippet() == null) return;
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() == null ? marker.getSnippet() : marker.getTitle() + "\n" + marker.getSnippet());
            view = frame(text);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindow = view;
        infoWindowMarker = marker;
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View frame(View contents) {
        FrameLayout frame = new FrameLayout(mapView.getContext());
        int padding = (int) (8 * mapView.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(contents);
        return frame;
    }

    /** Called by MapView from onLayout: puts each marker (anchored at its icon's bottom centre)
     * and the info window (above its marker) where the camera shows them. */
    void layoutOverlays(int width, int height) {
        double density = mapView.getResources().getDisplayMetrics().density;
        double world = 256 * density * Math.pow(2, camera.zoom);
        double cx = projectX(camera.target.longitude, world);
        double cy = projectY(camera.target.latitude, world);
        for (Map.Entry<Marker, View> entry : markers.entrySet()) {
            LatLng position = entry.getKey().getPosition();
            View view = entry.getValue();
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            if (position == null) {
                view.layout(-w, -h, 0, 0);
                continue;
            }
            int x = width / 2 + clamp(projectX(position.longitude, world) - cx);
            int y = height / 2 + clamp(projectY(position.latitude, world) - cy);
            view.layout(x - w / 2, y - h, x - w / 2 + w, y);
            if (entry.getKey() == infoWindowMarker && infoWindow != null) {
                int iw = infoWindow.getMeasuredWidth();
                int ih = infoWindow.getMeasuredHeight();
                infoWindow.layout(x - iw / 2, y - h - ih, x - iw / 2 + iw, y - h);
            }
        }
    }

    private static double projectX(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    private static double projectY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    private static int clamp(double offset) {
        return (int) Math.max(-100000, Math.min(100000, offset));
    }
}
