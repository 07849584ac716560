/*
 * Holds one weather station: its fixed identity, read from a "##"-delimited record, and the latest
 * observation parsed from the station's XML text. refresh pulls each value out by tag name with
 * Utils.getDelimitedSubstring, reformats the temperature, wind and pressure strings for display
 * and maps the icon name to a drawable. Each refresh overwrites the previous observation on the
 * same object. The fields are public and are read directly by the fragments.
 */
package g.obsweather;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class Location
{
	public String  Id							= "";
	public double  Lat;
	public double  Lon;
	public String  Title 						= "";
	public String  Country						= "";
	public String  State						= "";
	public Calendar ObservationDateTime;
	public String 	ObservationDateTimeStr		= "";
	public String  WeatherStr					= "";
	public int	   WeatherIconId;
	public String  TempStr						= "";
	public String  TempF						= "";
	public String  TempC						= "";
	public String  WindStr						= "";
	public String  WindDir						= "";
	public String  WindDeg						= "";
	public String  WindMph						= "";
	public String  WindKt						= "";
	public String  WindChillStr					= "";
	public String  DewPointStr					= "";
	public String  RelativeHumidityStr			= "";
	public String  VisibilityStr				= "";
	public String  MslPressureStr				= "";
	public String  PressureStr					= "";
	public String  PressureMb					= "";
	public String  PressureIn					= "";
	public String  AltimeterStr					= "";

	/**
	 * Placeholder with "-" texts and the current time, used when no station data is available. Like
	 * a parsed observation time, the current time is held in UTC, which calendarToLocalString
	 * expects.
	 */
	public Location()
	{
		Id = "-";
		Lat = 0.0;
		Lon = 0.0;
		Title = "-";
		State = "-";
		ObservationDateTime = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
	}

	public Location(String location)
	{
		// StringTokenizer treats each "#" as a delimiter and merges runs of them, so
		// "ABCD##40.5##-73.2##Town##US##NY" gives Id "ABCD" and Title "Town, NY". An empty field
		// is dropped and shifts the later ones, and a short record throws NoSuchElementException.
		StringTokenizer tokenizer = new StringTokenizer(location, "##");
		Id = tokenizer.nextToken();
		Lat = Double.parseDouble(tokenizer.nextToken());
		Lon = Double.parseDouble(tokenizer.nextToken());
		Title = tokenizer.nextToken();
		Country = tokenizer.nextToken();
		State = tokenizer.nextToken();
		Title += ", " + State;
		// Until the first refresh, the observation time is the moment of construction.
		ObservationDateTime = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
	}

	public void refresh(String obs)
	{
		// The raw text stays when the observation time does not parse.
		ObservationDateTimeStr	= Utils.getDelimitedSubstring(obs, "<observation_time>", "</observation_time>");

		try
		{
			// Locale.US lets the English day and month names parse whatever the device locale is,
			// and Z reads a numeric offset such as -0500.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
			String raw = Utils.getDelimitedSubstring(obs, "<observation_time_rfc822>", "</observation_time_rfc822>");

			// The new UTC calendar is made before parsing, so if parse throws, ObservationDateTime
			// holds the current time instead of the previous observation.
			ObservationDateTime = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
			ObservationDateTime.setTime(sdf.parse(raw));
			ObservationDateTimeStr = Utils.calendarToLocalString(ObservationDateTime);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		WeatherStr 				= Utils.getDelimitedSubstring(obs, "<weather>", "</weather>");
		String weatherIconName	= Utils.getDelimitedSubstring(obs, "<icon_url_name>", "</icon_url_name>");
		WeatherIconId			= getWeatherIconId(weatherIconName);
		TempStr 				= Utils.getDelimitedSubstring(obs, "<temperature_string>", "</temperature_string>");
		// Trims the decimal and adds degree signs: "45.0 F (7.2 C)" becomes "45 F (7.2 C)" and
		// then "45 °F (7.2 °C)". Only a ".0" followed by a space is removed.
		TempStr 				= TempStr.replace(".0 ", " ").replace(" F", " °F").replace(" C", " °C");
		TempF 					= Utils.getDelimitedSubstring(obs, "<temp_f>", "</temp_f>");
		TempC 					= Utils.getDelimitedSubstring(obs, "<temp_c>", "</temp_c>");
		WindStr 				= Utils.getDelimitedSubstring(obs, "<wind_string>", "</wind_string>");
		// Removes every ".0", so "5.0 MPH" becomes "5 MPH".
		WindStr 				= WindStr.replace(".0", "");
		WindDir 				= Utils.getDelimitedSubstring(obs, "<wind_dir>", "</wind_dir>");
		WindDeg 				= Utils.getDelimitedSubstring(obs, "<wind_degrees>", "</wind_degrees>");
		WindMph 				= Utils.getDelimitedSubstring(obs, "<wind_mph>", "</wind_mph>");
		WindKt 					= Utils.getDelimitedSubstring(obs, "<wind_kt>", "</wind_kt>");
		WindChillStr 			= Utils.getDelimitedSubstring(obs, "<windchill_string>", "</windchill_string>");
		WindChillStr 			= WindChillStr.replace(".0 ", " ").replace(" F", " °F").replace(" C", " °C");
		DewPointStr 			= Utils.getDelimitedSubstring(obs, "<dewpoint_string>", "</dewpoint_string>");
		DewPointStr 			= DewPointStr.replace(".0 ", " ").replace(" F", " °F").replace(" C", " °C");
		// The "%" is appended even when the tag text is empty.
		RelativeHumidityStr 	= Utils.getDelimitedSubstring(obs, "<relative_humidity>", "</relative_humidity>") + "%";
		VisibilityStr 			= Utils.getDelimitedSubstring(obs, "<visibility_mi>", "</visibility_mi>");

		// Units are appended only to non-empty text, so FrgDetails still sees an empty string and
		// hides the row.
		if(VisibilityStr != null && !VisibilityStr.isEmpty())
			VisibilityStr += " miles";

		PressureStr 			= Utils.getDelimitedSubstring(obs, "<pressure_string>", "</pressure_string>");
		PressureMb	 			= Utils.getDelimitedSubstring(obs, "<pressure_mb>", "</pressure_mb>");
		PressureMb	 			= PressureMb.replace(".0 ", " ");
		PressureIn	 			= Utils.getDelimitedSubstring(obs, "<pressure_in>", "</pressure_in>");
		// Read from the same pressure_mb tag as PressureMb, but without its ".0 " trimming, and
		// then given a " mb" suffix.
		MslPressureStr	 		= Utils.getDelimitedSubstring(obs, "<pressure_mb>", "</pressure_mb>");

		if(MslPressureStr != null && !MslPressureStr.isEmpty())
			MslPressureStr += " mb";

		// Same tag as PressureIn, with " in Hg" appended only when the text is non-empty.
		AltimeterStr	 		= Utils.getDelimitedSubstring(obs, "<pressure_in>", "</pressure_in>");

		if(AltimeterStr != null && !AltimeterStr.isEmpty())
			AltimeterStr += " in Hg";
	}

	public LatLng getLatLng()
	{
		return new LatLng(Lat, Lon);
	}

	public String getSnippet()
	{
		return Title;
	}

	/**
	 * Maps the icon file name to a drawable. Cloudy is the starting value and stays for "ovc.png",
	 * "novc.png", "nfg.png", "fg.png" and "ip.png", whose cases only break. So "nfg.png" gives
	 * cloudy, while an unlisted name such as "x.png" falls to the default and gives partly cloudy.
	 */
	private int getWeatherIconId(String iconUrlName)
	{
		int id = R.drawable.ic_weather_cloudy_gray;

		switch(iconUrlName)
		{
			case "ovc.png":
			case "novc.png":
			case "nfg.png":
			case "fg.png":
			case "ip.png":
				break;
			case "wind.png":
			case "nwind.png":
				id = R.drawable.ic_weather_windy_gray;
				break;
			case "few.png":
			case "nfew.png":
				id = R.drawable.ic_weather_partlycloudy_gray;
				break;
			case "sn.png":
			case "nsn.png":
				id = R.drawable.ic_weather_snowy_gray;
				break;
			case "bkn.png":
			case "nbkn.png":
				id = R.drawable.ic_weather_partlycloudy_gray;
				break;
			case "skc.png":
			case "nskc.png":
				id = R.drawable.ic_weather_sunny_gray;
				break;
			case "ra.png":
			case "nra.png":
				id = R.drawable.ic_weather_rainy_gray;
				break;
			case "sct.png":
			case "nsct.png":
				id = R.drawable.ic_weather_partlycloudy_gray;
				break;
			case "smoke.png":
				id = R.drawable.ic_weather_fog_gray;
				break;
			default:
				id = R.drawable.ic_weather_partlycloudy_gray;
				break;
		}

		return id;
	}
}
