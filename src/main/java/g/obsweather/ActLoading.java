/*
 * Startup screen that loads the saved state selection and then either sends the user to pick
 * states or loads location data before opening the main screen. onStart runs Db.init first, so
 * Db.getStates reflects stored preferences. An empty selection goes to ActSelectStates. Otherwise
 * a background task fills Db's shared location tables and, unless it was cancelled, launches
 * ActMain. Either way this screen finishes once it has navigated away.
 */
package g.obsweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class ActLoading extends Activity {

	private LoadingTask mLoadingTask;

	// ============================================================ //
	//  APPLICATION LIFECYCLE FUNCTIONS                             //
	// ============================================================ //

	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		setContentView(R.layout.act_loading);
	}

	/*--------------------------------------------------------------*/

	protected void onStart() {
		super.onStart();
		// Must run before getStates, because it replaces Db's in-memory state list with the one
		// stored in shared preferences.
		Db.init(this);
		if (Db.getStates().isEmpty()) {
			Intent intent = new Intent(ActLoading.this, ActSelectStates.class);
			startActivity(intent);
			finish();
		} else {
			mLoadingTask = new LoadingTask(this);
			mLoadingTask.execute();
		}
	}

	/*--------------------------------------------------------------*/

	protected void onPause() {
		super.onPause();
		if (mLoadingTask != null) {
			// Cancelling makes onCancelled run instead of onPostExecute, so a paused screen never
			// launches ActMain; passing true also interrupts the worker thread.
			mLoadingTask.cancel(true);
		}
	}

	/*--------------------------------------------------------------*/

	protected void onResume() {
		super.onResume();

	}

	// ============================================================ //
	//  LOADING                                                     //
	// ============================================================ //

	private class LoadingTask extends AsyncTask<Void, Void, Void> {
		private Context mContext;
		/**
		 * Set in onCancelled and checked in onPostExecute, so no navigation happens after
		 * cancellation.
		 */
		private boolean _canceled;
		private FileManager _fm;

		public LoadingTask(Context context) {
			mContext = context;
			_canceled = false;
			_fm = new FileManager();
		}

		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs off the main thread and fills Db.list and Db.hashMap from the raw resource file
			// of each selected state.
			Db.loadLocations(mContext);
			return null;
		}

		@Override
		protected void onCancelled() {
			_canceled = true;
			_fm.cancel();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!_canceled) {
				Intent intent = new Intent(ActLoading.this, ActMain.class);
				startActivity(intent);
				finish();
			}
		}
	}
}
