/*
 * Shows one weather station's current observation and keeps it up to date. onCreateView looks up
 * the station by the "LOCATION_ID" argument and fills every view from the stored values through
 * refresh. It then starts a RefreshTask that downloads the station's XML off the UI thread, parses
 * it into the same Location object and, back on the UI thread, calls refresh again. A swipe-down
 * starts a new task only when none is running, and onPause and onStop cancel the current one.
 * Tapping the star adds the station to, or removes it from, the activity's favorites and swaps the
 * star image to match.
 */
package g.obsweather;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class FrgDetails extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{
	/**
	 * The station shown here. RefreshTask is handed this same reference and writes the downloaded
	 * values into it, so refresh(mLocation) afterwards reads the new data.
	 */
	private Location mLocation;
	private ArrayList<Location> mLocations;
	private SwipeRefreshLayout mSrlDetails;
	private TextView tvId, tvTitle, tvLatLon, mTvDateTime;
	private TextView mTvWeatherLabel, mTvWeather, mTvTemp, mTvWind, mTvWindChillLabel, mTvWindChill;
	private TextView mTvDewPoint, mTvHumidity, mTvVisibilityLabel, mTvVisibility;
	private TextView mTvMslPressureLabel, mTvMslPressure, mTvAltimeterLabel, mTvAltimeter;
	private ImageView ivStar, mIvWeatherIcon;
	private RefreshTask mRefreshTask;
	private ActMain mActivity;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.frg_details, container, false);
		mActivity = (ActMain)getActivity();

		// The fragment must be created with an arguments bundle holding a "LOCATION_ID" string,
		// because nothing below checks mLocation for null.
		mLocation = Db.get(getArguments().getString("LOCATION_ID"));

		mSrlDetails = (SwipeRefreshLayout)v.findViewById(R.id.srlDetails);
		mSrlDetails.setOnRefreshListener(this);

		tvId = (TextView)v.findViewById(R.id.tvId);
		tvTitle = (TextView)v.findViewById(R.id.tvTitle);
		tvLatLon = (TextView)v.findViewById(R.id.tvLatLon);
		ivStar = (ImageView)v.findViewById(R.id.ivStar);

		// The filled star is set only for a favorite; otherwise the image from the layout stays,
		// and onClick swaps between the two afterwards.
		if(mActivity.FavoritesManager.isFavorite(mLocation.Id))
		{
			Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_star_gray);
			ivStar.setImageDrawable(drawable);
		}

		ivStar.setOnClickListener(this);

		mTvDateTime = (TextView)v.findViewById(R.id.tvDateTime);
		mTvWeatherLabel = (TextView)v.findViewById(R.id.tvWeatherLabel);
		mTvWeather = (TextView)v.findViewById(R.id.tvWeather);
		mIvWeatherIcon = (ImageView)v.findViewById(R.id.ivIcon);
		mTvTemp = (TextView)v.findViewById(R.id.tvTemp);
		mTvWind = (TextView)v.findViewById(R.id.tvWind);
		mTvWindChillLabel = (TextView)v.findViewById(R.id.tvWindChillLabel);
		mTvWindChill = (TextView)v.findViewById(R.id.tvWindChill);
		mTvDewPoint = (TextView)v.findViewById(R.id.tvDewPoint);
		mTvHumidity = (TextView)v.findViewById(R.id.tvHumidity);
		mTvVisibilityLabel = (TextView)v.findViewById(R.id.tvVisibilityLabel);
		mTvVisibility = (TextView)v.findViewById(R.id.tvVisibility);
		mTvMslPressureLabel = (TextView)v.findViewById(R.id.tvMslPressureLabel);
		mTvMslPressure = (TextView)v.findViewById(R.id.tvMslPressure);
		mTvAltimeterLabel = (TextView)v.findViewById(R.id.tvAltimeterLabel);
		mTvAltimeter = (TextView)v.findViewById(R.id.tvAltimeter);

		// Draws the values the Location already holds, so the screen is filled while the download
		// below is in progress.
		refresh(mLocation);

		// This first fetch starts without a swipe, and its onPostExecute still calls
		// setRefreshing(false), which leaves the indicator off.
		mRefreshTask = new RefreshTask(mActivity, mLocation);
		mRefreshTask.execute();

		Toast.makeText(mActivity, "Swipe down to refresh...", Toast.LENGTH_SHORT).show();

		return v;
	}

	/**
	 * Cancelling here and in onPause keeps the task from touching views after the fragment leaves
	 * the screen, because a cancelled AsyncTask runs onCancelled instead of onPostExecute.
	 */
	public void onStop()
	{
		if(mRefreshTask != null)
			mRefreshTask.cancel(true);

		super.onStop();
	}

	public void onPause()
	{
		if(mRefreshTask != null)
			mRefreshTask.cancel(true);

		super.onPause();
	}

	/**
	 * Copies a Location into the views. The weather, wind chill, visibility, MslPressure and
	 * altimeter rows hide both label and value when their text is null or empty, so a station that
	 * omits one shows no blank row; the other rows are set every time.
	 */
	private void refresh(Location location)
	{
		tvId.setText(location.Id);
		tvTitle.setText(location.Title);
		tvLatLon.setText(Utils.getFormattedLatLon(location.Lat, location.Lon));
		mTvDateTime.setText(Utils.calendarToLocalString(location.ObservationDateTime));

		if(location.WeatherStr != null && !location.WeatherStr.isEmpty())
		{
			mTvWeatherLabel.setVisibility(View.VISIBLE);
			mTvWeather.setVisibility(View.VISIBLE);
			mTvWeather.setText(location.WeatherStr);
		}
		else
		{
			mTvWeatherLabel.setVisibility(View.GONE);
			mTvWeather.setVisibility(View.GONE);
		}

		// WeatherIconId is set by Location.getWeatherIconId during a refresh, and it is applied as
		// the view's background rather than its image.
		mIvWeatherIcon.setBackgroundResource(location.WeatherIconId);
		mTvTemp.setText(location.TempStr);
		mTvWind.setText(location.WindStr);

		if(location.WindChillStr != null && !location.WindChillStr.isEmpty())
		{
			mTvWindChillLabel.setVisibility(View.VISIBLE);
			mTvWindChill.setVisibility(View.VISIBLE);
			mTvWindChill.setText(location.WindChillStr);
		}
		else
		{
			mTvWindChillLabel.setVisibility(View.GONE);
			mTvWindChill.setVisibility(View.GONE);
		}

		mTvDewPoint.setText(location.DewPointStr);
		mTvHumidity.setText(location.RelativeHumidityStr);

		if(location.VisibilityStr != null && !location.VisibilityStr.isEmpty())
		{
			mTvVisibilityLabel.setVisibility(View.VISIBLE);
			mTvVisibility.setVisibility(View.VISIBLE);
			mTvVisibility.setText(location.VisibilityStr);
		}
		else
		{
			mTvVisibilityLabel.setVisibility(View.GONE);
			mTvVisibility.setVisibility(View.GONE);
		}

		if(location.MslPressureStr != null && !location.MslPressureStr.isEmpty())
		{
			mTvMslPressureLabel.setVisibility(View.VISIBLE);
			mTvMslPressure.setVisibility(View.VISIBLE);
			mTvMslPressure.setText(location.MslPressureStr);
		}
		else
		{
			mTvMslPressureLabel.setVisibility(View.GONE);
			mTvMslPressure.setVisibility(View.GONE);
		}

		if(location.AltimeterStr != null && !location.AltimeterStr.isEmpty())
		{
			mTvAltimeterLabel.setVisibility(View.VISIBLE);
			mTvAltimeter.setVisibility(View.VISIBLE);
			mTvAltimeter.setText(location.AltimeterStr);
		}
		else
		{
			mTvAltimeterLabel.setVisibility(View.GONE);
			mTvAltimeter.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh()
	{
		// A new task starts only when none exists or the last one is FINISHED. Swiping while one
		// is RUNNING just leaves the indicator spinning until that task's onPostExecute turns it
		// off.
		if(mRefreshTask == null || mRefreshTask.getStatus() == AsyncTask.Status.FINISHED)
		{
			mRefreshTask = new RefreshTask(mActivity, mLocation);
			mRefreshTask.execute();
		}
	}

	/**
	 * Downloads and parses one station's observation. Its own mLocation field shadows the
	 * fragment's but is given the same object.
	 */
	private class RefreshTask extends AsyncTask<Void, Void, Void>
	{
		private Context mContext;
		private Location mLocation;
		private Downloader mDownloader;
		private boolean mError;

		public RefreshTask(Context context, Location location)
		{
			mContext = context;
			mLocation = location;
			mDownloader = new Downloader();
			mError = false;
		}

		protected void onPreExecute()
		{
		}

		/**
		 * Runs off the UI thread. Any exception from the download or from Location.refresh only
		 * sets mError, which onPostExecute reads back on the UI thread.
		 */
		protected Void doInBackground(Void... params)
		{
			try
			{
				// The station Id becomes the file name. For example, Id "KXYZ" gives
				// Paths.URL_LOCATION + "KXYZ.xml".
				String url = Paths.URL_LOCATION + mLocation.Id + ".xml";
				String xml = mDownloader.download(url);

				mLocation.refresh(xml);
			}
			catch(Exception e)
			{
				mError = true;
			}

			return null;
		}

		/**
		 * Runs in place of onPostExecute after cancel(true) and passes the cancellation on to the
		 * Downloader.
		 */
		protected void onCancelled()
		{
			mDownloader.cancel();
		}

		/**
		 * On success it redraws from the updated Location; on failure it shows a toast. In both
		 * cases the swipe indicator is turned off.
		 */
		protected void onPostExecute(Void v)
		{
			if(!mError)
			{
				refresh(mLocation);
			}
			else
			{
				Toast toast = Toast.makeText(mContext, "Sorry, refresh failed! " +
						"You might be having connection issues...", Toast.LENGTH_LONG);

				toast.show();
			}

			mSrlDetails.setRefreshing(false);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Asks FavoritesManager for the current state on every tap rather than keeping a local
		// flag, so the star follows the stored favorites.
		if(mActivity.FavoritesManager.isFavorite(mLocation.Id))
		{
			mActivity.FavoritesManager.removeFromFavorites(mLocation.Id);
			Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_star_outline_gray);
			ivStar.setImageDrawable(drawable);
		}
		else
		{
			mActivity.FavoritesManager.addToFavorites(mLocation.Id);
			Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_star_gray);
			ivStar.setImageDrawable(drawable);
		}
	}
}
