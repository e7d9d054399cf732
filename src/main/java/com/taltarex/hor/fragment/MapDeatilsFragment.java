/*
 * Shows a MapView centred on the first entry of GlobalData.mapInfos. onCreateView starts the
 * MapView with any saved map state, asks for the map asynchronously, and then parses the
 * coordinates into fields. onMapReady later moves the camera to those fields. Map state is saved
 * in a nested bundle under MAP_VIEW_BUNDLE_KEY, and low-memory calls are passed on to the MapView.
 */
package com.taltarex.hor.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;

public class MapDeatilsFragment extends Fragment implements OnMapReadyCallback {

    private GoogleMap googleMap;

    private static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";
    MapView mMapView;

    private static final int LOCATION_REQUEST = 1340;
    private static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    int index = 0;
    /**
     * Stay 0.0 until onCreateView parses them; onMapReady reads whatever they hold when it runs.
     */
    double latitude=0.0,longitude=0.0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_mapdetails, container, false);

        Bundle mapViewBundle = null;
        // On first creation there is no saved state, so the MapView starts with a null bundle.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }

        mMapView = (MapView) v.findViewById(R.id.maplocations);
        // MapView needs its host's lifecycle calls forwarded to it; this is the first one.
        mMapView.onCreate(mapViewBundle);

        mMapView.getMapAsync(this);

        // Parses the first entry's coordinate strings; non-numeric text throws
        // NumberFormatException and an empty list throws on get.
        latitude = Double.parseDouble(GlobalData.mapInfos.get(index).latitude);
        longitude = Double.parseDouble(GlobalData.mapInfos.get(index).longtitude);
        Log.e("Latitude", String.valueOf(latitude));
        Log.e("Longitude", String.valueOf(longitude));

        return v;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reuses a bundle already stored under the key, or else attaches a new one, so the MapView
        // writes its state into the bundle that outState carries.
        Bundle mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }
        mMapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Moves without animation and keeps the current zoom, since newLatLng sets only the
        // target.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        Log.i("Latitude", String.valueOf(latitude));
        Log.i("Longitude", String.valueOf(longitude));
    }

}
