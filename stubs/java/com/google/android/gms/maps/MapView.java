// Stand-in for com.google.android.gms.maps.MapView (Play services maps): no map tiles; shows the camera target as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final TextView label;
    private final GoogleMap map = new GoogleMap(this);
    private LatLng target;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("latitude")) {
            showTarget(new LatLng(savedInstanceState.getDouble("latitude"), savedInstanceState.getDouble("longitude")));
        }
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        if (target != null) {
            outState.putDouble("latitude", target.latitude);
            outState.putDouble("longitude", target.longitude);
        }
    }

    /**
     * Empty here; the library passes this on so the map can free memory.
     */
    public void onLowMemory() {
    }

    void showTarget(LatLng target) {
        this.target = target;
        label.setText(target.latitude + ", " + target.longitude);
    }
}
