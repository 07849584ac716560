/*
 * Keeps the user's favorite location ids in memory and mirrors them to the "Favorites" preferences
 * file as a comma-terminated list. Construction reads the stored list, keeps only ids that Db
 * currently holds, drops duplicates and writes the cleaned list back. Db's locations must
 * therefore be loaded before an instance is created. Every successful add or remove is saved
 * immediately.
 */
package g.obsweather;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class FavoritesManager {

	private Context mContext;

	private ArrayList<String> mFavorites;

    private static final String PREF_TAG = "Favorites";
	private static final String PREF_KEY_IDS = "Ids";

	public FavoritesManager(Context context) {
		mContext = context;
		mFavorites = new ArrayList<String>(100);
		pullFromSharedPref();
	}

	public void addToFavorites(String id) {
		// Null, empty and already-present ids are ignored without touching preferences.
		if (id != null && !id.isEmpty() && !mFavorites.contains(id)) {
			mFavorites.add(id);
	    	pushToSharedPref();
		}
	}

	public void removeFromFavorites(String id) {
		if (id != null && !id.isEmpty() && mFavorites.contains(id)) {
			mFavorites.remove(id);
	    	pushToSharedPref();
		}
	}

	public boolean isFavorite(String id) {
		return id != null && !id.isEmpty() ? mFavorites.contains(id) : false;
	}

	public String getFavorite(int i) {
		// An out-of-range index returns an empty string instead of throwing.
		return i >= 0 && i < mFavorites.size() ? mFavorites.get(i) : "";
	}

	public int getNumberOfFavorites() {
		return mFavorites.size();
	}

	private synchronized void pullFromSharedPref() {
		try {
			mFavorites.clear();

			SharedPreferences pref = mContext.getSharedPreferences(PREF_TAG, Context.MODE_PRIVATE);
			String ids = pref.getString(PREF_KEY_IDS, "");

			StringTokenizer st = new StringTokenizer(ids, ",");
			while (st.hasMoreTokens()) {
				String id = st.nextToken().trim();
				// Ids whose locations are not loaded in Db are dropped here, and the push below
				// removes them from storage as well.
				if (id != null && !id.isEmpty() && Db.exists(id) && !mFavorites.contains(id)) {
					mFavorites.add(id);
				}
			}
			pushToSharedPref();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void pushToSharedPref() {
		try {
			SharedPreferences pref = mContext.getSharedPreferences(PREF_TAG, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(PREF_KEY_IDS, getFavoritesCsv());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getFavoritesCsv() {
		String csv = "";
		if (mFavorites != null) {
			for (int i = 0; i < mFavorites.size(); i++) {
				// Each id is followed by a comma, so [A, B] becomes "A,B,"; the tokenizer in
				// pullFromSharedPref skips the trailing empty token.
				csv += mFavorites.get(i) + ",";
			}
		}
		return csv;
	}
}
