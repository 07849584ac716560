/*
 * List adapter that draws each favorite Location as a row with its id, coordinates, title, weather
 * icon, temperature, wind, pressure and observation time. Each call inflates a new row view and
 * ignores the recycled one passed in. A value that is missing or unparseable leaves its text view
 * as the layout defines it.
 */
package g.obsweather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FavLocationListAdapter extends ArrayAdapter<Location> {
    /**
     * The same list handed to ArrayAdapter; getView reads from it by position.
     */
    private ArrayList<Location> mLocations;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public FavLocationListAdapter(Context context, ArrayList<Location> locations) {
        super(context, R.layout.fav_list_item, locations);
        mContext = context;
        mLocations = locations;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int inPosition, View inView, ViewGroup inParent) {
    	Location location = mLocations.get(inPosition);

        View view = mLayoutInflater.inflate(R.layout.fav_list_item, inParent, false);

        ImageView ivWeatherIcon = (ImageView) view.findViewById(R.id.ivIcon);

        TextView tvId = (TextView) view.findViewById(R.id.tvId);
        TextView tvLatLon = (TextView) view.findViewById(R.id.tvLatLon);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
        TextView tvTemp = (TextView) view.findViewById(R.id.tvTemp);
        TextView tvWind = (TextView) view.findViewById(R.id.tvWind);
        TextView tvPressure = (TextView) view.findViewById(R.id.tvPressure);

        tvId.setText(location.Id);
        tvLatLon.setText(Utils.getFormattedLatLon(location.Lat, location.Lon));
        tvTitle.setText(location.Title);

        // WeatherIconId is used as a drawable resource id for the icon background.
        ivWeatherIcon.setBackgroundResource(location.WeatherIconId);

        if (location.TempF != null && !location.TempF.isEmpty()) {
	        // Strips ".0", so "72.0" shows as "72 °F".
	        String temp = location.TempF.replace(".0", "") + " " + '\u00B0' + "F";
	        tvTemp.setText(temp);
        }

        // Wind text is set only when WindDeg parses as a number and maps to a non-empty direction;
        // a parse failure or a missing field is swallowed and leaves the wind view unchanged.
        try {
	        String windDir = Utils.degreesToCardinalNotation(Double.parseDouble(location.WindDeg));
	        if (windDir != null && !windDir.isEmpty()) {
		        // For example, WindMph "10.0" with direction "NW" gives "10 mph NW".
		        String wind = location.WindMph.replace(".0", "") + " mph " + windDir;
		        tvWind.setText(wind);
	        }
        } catch (Exception e) {

        }

        // Pressure is shown unrounded with an " in" suffix, so "30.12" becomes "30.12 in".
        if (location.PressureIn != null && !location.PressureIn.isEmpty()) {
	        String pressure = location.PressureIn + " in";
	        tvPressure.setText(pressure);
        }

        tvDateTime.setText(Utils.calendarToLocalString(location.ObservationDateTime));

        return view;
    }
}
