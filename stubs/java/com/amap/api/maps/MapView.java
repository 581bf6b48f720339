// Stand-in for the AMap 3D map SDK (com.amap.api.maps), written from the app's calls: the map
// widget. It draws a plain area in one solid colour (no tiles are fetched) with the markers and the
// info window of its AMap on it. The lifecycle calls are accepted.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private static final int MAP_COLOR = Color.rgb(0xF1, 0xEF, 0xE8);

    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(MAP_COLOR);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map != null) map.layoutOverlays(right - left, bottom - top);
    }
}
