/*
 * Stand-in for Google Play services, which cannot run here (no machine has it): a small
 * replacement with only the members that the app calls. See the README.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers and the camera position of a map that is never drawn.
 */
public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** The reason given to OnCameraMoveStartedListener for a move that the app made. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private OnCameraMoveStartedListener mCameraMoveStartedListener;
    private OnCameraMoveListener mCameraMoveListener;
    private OnCameraIdleListener mCameraIdleListener;

    /** Padding only moves what a real map draws, and nothing is drawn here. */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /** Nobody taps a marker here, so its listener is not kept. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        mCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mCameraIdleListener = listener;
    }

    /**
     * Moves at once, then calls the camera listeners as a real map does when a move ends.
     */
    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
        if (mCameraMoveStartedListener != null) {
            mCameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
        if (mCameraMoveListener != null) {
            mCameraMoveListener.onCameraMove();
        }
        if (mCameraIdleListener != null) {
            mCameraIdleListener.onCameraIdle();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /** The markers added so far, for a test or a runner to look at. */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    /** What a tap on a marker's info window does on a real map. */
    public void clickInfoWindow(Marker marker) {
        if (mInfoWindowClickListener != null) {
            mInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
