/*
 * Once the Google map is ready, registers this object for marker, info-window and camera events,
 * restores the last saved camera target and zoom from the "MapState" preferences, and adds a
 * red-dot marker for each location in Db.list, titled with its Id and with its Title as snippet.
 * Tapping an info window asks the activity to show details for that Id. Each time the camera comes
 * to rest, its target and zoom are written back under the same "lat", "lon" and "zoom" keys that
 * InitMap reads, so the map reopens where it was left.
 */
package g.obsweather;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapManager implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener {

    private ActMain mActivity;
    private GoogleMap mMap;
    private BitmapDescriptor mMarkerIconSmall;
    private BitmapDescriptor mMarkerIconTiny;

    public MapManager(ActMain inActivity) {
        mActivity = inActivity;
    }

    @Override
    public void onMapReady(GoogleMap inMap) {
        mMap = inMap;
        mMap.setPadding(0, 0, 0, 0);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraIdleListener(this);
        mMarkerIconSmall = BitmapDescriptorFactory.fromResource(R.mipmap.red_dot_1);
        // mMarkerIconSmall must be set before InitMap, since every marker added there uses it.
        InitMap();
    }

    public void InitMap() {
        // InitMap is public, but until onMapReady has stored the map it does nothing.
        if (mMap != null) {
            SharedPreferences aPreferences = mActivity.getSharedPreferences("MapState", Context.MODE_PRIVATE);
            // These defaults apply only until a camera position has first been saved; zoom 1 shows
            // nearly the whole world.
            float aLatitude = aPreferences.getFloat("lat", 40.73061f);
            float aLongitude = aPreferences.getFloat("lon", -73.93524f);
            float aZoom = aPreferences.getFloat("zoom", 1);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aLatitude, aLongitude), aZoom));
            for (int i = 0; i < Db.list.size(); i++) {
                Location aLocation = Db.list.get(i);
                mMap.addMarker(new MarkerOptions()
                        .position(aLocation.getLatLng())
                        .title(aLocation.Id)
                        .snippet(aLocation.Title)
                        .icon(mMarkerIconSmall));
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker inSelectedMarker) {
        // Returning false keeps the map's default behavior: it centers on the marker and opens its
        // info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker title holds the location Id set in InitMap.
        mActivity.showDetailsFragment(marker.getTitle());
    }

    @Override
    public void onCameraMoveStarted(int i) {}

    @Override
    public void onCameraMove() {}

    @Override
    public void onCameraIdle() {
        saveMapPositionToSharedPref(mMap.getCameraPosition());
    }

    private void saveMapPositionToSharedPref(CameraPosition inCameraPosition) {
        // Coordinates are narrowed to float because they are stored with putFloat.
        float aLatitude = (float) inCameraPosition.target.latitude;
        float aLongitude = (float) inCameraPosition.target.longitude;
        float aZoom = inCameraPosition.zoom;
        SharedPreferences aPreferences = mActivity.getSharedPreferences("MapState", Context.MODE_PRIVATE);
        SharedPreferences.Editor aEditor = aPreferences.edit();
        aEditor.putFloat("zoom", aZoom);
        aEditor.putFloat("lat", aLatitude);
        aEditor.putFloat("lon", aLongitude);
        aEditor.commit();
    }

    private BitmapDescriptor getMarkerIcon(float inZoom) {
        return inZoom < 7 ? mMarkerIconTiny : mMarkerIconSmall;
    }
}
