/*
 * Lists the user's favorite stations and refreshes all of them together. onCreateView resolves
 * each favorite ID from FavoritesManager through Db.get, in the manager's order, into mLocations.
 * It hands that list to the adapter and starts a RefreshTask that downloads each station's XML in
 * turn and updates those Location objects in place. A swipe starts a new task only after the
 * previous one has FINISHED, and tapping a row opens the details screen for the favorite at the
 * same index.
 */
package g.obsweather;

import android.app.ListFragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class FrgFavorites extends ListFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener
{
	private ActMain mActivity;
	private ArrayList<Location> mLocations;
	private SwipeRefreshLayout mSrlFavorites;
	private FavLocationListAdapter mListAdapter;
	private RefreshTask mRefreshTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.frg_favorites, container, false);

		mActivity = (ActMain)getActivity();
		mSrlFavorites = (SwipeRefreshLayout)v.findViewById(R.id.srlFavorites);
		mSrlFavorites.setOnRefreshListener(this);

		mLocations = new ArrayList<>();

		// The list index matches the favorite index, which onListItemClick relies on when it maps
		// a row position back through getFavorite.
		for(int i = 0; i < mActivity.FavoritesManager.getNumberOfFavorites(); i++)
		{
			mLocations.add(Db.get(mActivity.FavoritesManager.getFavorite(i)));
		}

		mListAdapter = new FavLocationListAdapter(getActivity(), mLocations);
		setListAdapter(mListAdapter);

		// The task gets the same list the adapter shows, so updated Location fields appear once
		// notifyDataSetChanged runs.
		mRefreshTask = new RefreshTask(mActivity, mLocations);
		mRefreshTask.execute();

		if(mLocations.isEmpty())
			Toast.makeText(mActivity, "Your favorite list is empty...", Toast.LENGTH_LONG).show();
		else
			Toast.makeText(mActivity, "Swipe down to refresh...", Toast.LENGTH_SHORT).show();

		return v;
	}

	public void onListItemClick(ListView inListView, View inView, int inPosition, long inId)
	{
		if(getActivity() instanceof ActMain)
			((ActMain)getActivity()).showDetailsFragment(mActivity.FavoritesManager.getFavorite(inPosition));
	}

	@Override
	public void onRefresh()
	{
		// A swipe made while a task is running starts nothing, and that task's onPostExecute turns
		// the indicator off.
		if(mRefreshTask.getStatus() == AsyncTask.Status.FINISHED)
		{
			mRefreshTask = new RefreshTask(mActivity, mLocations);
			mRefreshTask.execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i)
	{

	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i1, int i2)
	{

	}

	private class RefreshTask extends AsyncTask<Void, Void, Void>
	{
		private boolean mIsRunning;
		private Context mContext;
		private ArrayList<Location> mLocations;
		private Downloader mDownloader;
		private boolean mError;

		public RefreshTask(Context context, ArrayList<Location> locations)
		{
			mContext = context;
			mLocations = locations;
			mDownloader = new Downloader();
			mError = false;
		}

		protected void onPreExecute()
		{
		}

		/**
		 * Fetches the stations one after another. A failure sets mError, but the loop carries on
		 * with the remaining stations.
		 */
		protected Void doInBackground(Void... params)
		{
			for(int i = 0; i < mLocations.size(); i++)
			{
				Location location = mLocations.get(i);

				try
				{
					String url = Paths.URL_LOCATION + location.Id + ".xml";
					String xml = mDownloader.download(url);

					location.refresh(xml);
				}
				catch(Exception e)
				{
					mError = true;
				}
			}

			return null;
		}

		protected void onCancelled()
		{
			mDownloader.cancel();
		}

		protected void onPostExecute(Void v)
		{
			// If any single station fails, the toast is shown instead of notifying the adapter,
			// although the other Location objects may already hold new values.
			if(!mError)
			{
				mListAdapter.notifyDataSetChanged();
			}
			else
			{
				Toast toast = Toast.makeText(mContext, "Sorry, refresh failed! " +
						"You might be having connection issues...", Toast.LENGTH_LONG);

				toast.show();
			}

			mSrlFavorites.setRefreshing(false);
		}
	}
}
