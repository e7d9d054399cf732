// Stand-in for com.google.android.gms.maps.GoogleMap (Play services maps): moves the camera of its MapView.
package com.google.android.gms.maps;

public final class GoogleMap {
    private final MapView mapView;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        mapView.showTarget(update.target);
    }
}
