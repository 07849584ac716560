/*
 * Static in-memory store of weather locations for the user's selected states, plus persistence of
 * that selection. The selection is kept as a comma-separated string in the "States" preferences
 * file. init reads it back; updateStates validates it, saves it and reloads. loadLocations
 * rebuilds list and hashMap together from one raw resource per state, and put adds to both, so
 * they hold the same locations, each kept at its first occurrence.
 */
package g.obsweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class Db {

	/**
	 * Holds locations in load order for index access; put keeps it in step with hashMap.
	 */
	public static ArrayList<Location> list = new ArrayList<Location>(500);
    public static HashMap<String, Location> hashMap = new HashMap<String, Location>(500);

    private static final String PREF_TAG = "States";
	private static final String PREF_KEY_IDS = "Ids";

	/**
	 * Selected state codes; init replaces this list and updateStates rewrites it.
	 */
	private static ArrayList<String> mStates = new ArrayList<String>(100);

	public static void init(Context context) {
		mStates = pullStatesFromSharedPref(context);
	}

	public static ArrayList<String> getStates() {
		// Returns a copy, so callers cannot change the selection without going through
		// updateStates.
		return new ArrayList<String>(mStates);
	}

	public static void updateStates(Context context, ArrayList<String> states) {
		// A null list leaves the selection, the preferences and the locations untouched; an empty
		// list saves an empty selection and empties both location tables.
		if (states != null) {
			mStates.clear();
			for (int i = 0; i < states.size(); i++) {
				// Codes unknown to GeoManager are dropped, so ["CA", "XX"] becomes ["CA"] when
				// only CA exists there.
				if (GeoManager.stateCodeExists(states.get(i))) {
					mStates.add(states.get(i));
				}
			}
	    	pushStatesToSharedPref(context);
	    	loadLocations(context);
		}
	}

	public static void loadLocations(Context context) {
    	list.clear();
    	hashMap.clear();

		for (int i = 0; i < mStates.size(); i++) {
			String state = mStates.get(i);
			String[] lines = loadStateFile(context, state);
			for (int j = 0; j < lines.length; j++) {
				// A line that Location cannot parse is logged and skipped, so one bad line does
				// not stop the rest of that state.
				try {
					put(new Location(lines[j]));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Exception", "Loading location in state " + state + " at position " + j);
				}
			}
		}
	}

	private static String[] loadStateFile(Context context, String state) {
		try {
			// The resource name is the lowercased state code, so "CA" looks up raw resource "ca".
			// getIdentifier gives 0 when there is no such resource, and then an empty array is
			// returned.
			int resId = context.getResources().getIdentifier(state.toLowerCase(), "raw", context.getPackageName());
			if (resId != 0) {
				FileManager fileManager = new FileManager();
				String stateFileText = fileManager.readResourceFile(context.getResources(), resId);
				// FileManager puts a newline before each line, so the first element of this split
				// is empty.
				return stateFileText.split("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception", "Loading state file for " + state);
		}
		return new String[0];
	}

	public static boolean put(Location location) {
		boolean added = false;
		// Duplicate ids are ignored: the first location with a given id wins, and put returns
		// false for later ones.
		if (!hashMap.containsKey(location.Id)) {
			list.add(location);
			hashMap.put(location.Id, location);
			added = true;
		}
		return added;
	}

    public static Location get(String id) {
    	if (hashMap != null && hashMap.containsKey(id)) {
    		return hashMap.get(id);
    	}
    	// An unknown id yields a fresh default Location instead of null.
    	return new Location();
    }

	public static Location get(int i) {
		// An out-of-range index also falls back to a default Location.
		if (i >= 0 && i < list.size()) {
			return list.get(i);
		} else {
			return new Location();
		}
	}

	public static int size() {
		return list.size();
	}

	public static boolean exists(String id) {
		return hashMap != null && hashMap.containsKey(id);
	}

	public static synchronized void pushStatesToSharedPref(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences(PREF_TAG, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(PREF_KEY_IDS, Utils.concat(mStates, ","));
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized ArrayList<String> pullStatesFromSharedPref(Context context) {
		ArrayList<String> states = new ArrayList<String>();
		try {
			SharedPreferences pref = context.getSharedPreferences(PREF_TAG, Context.MODE_PRIVATE);
			// With no saved value there are no tokens, so the result is an empty list, which
			// ActLoading treats as first run.
			String ids = pref.getString(PREF_KEY_IDS, "");

			StringTokenizer st = new StringTokenizer(ids, ",");
			while (st.hasMoreTokens()) {
				// Tokens are trimmed and blanks are skipped, so " CA, ,TX" reads as [CA, TX].
				String id = st.nextToken().trim();
				if (id != null && !id.isEmpty()) {
					states.add(id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return states;
	}
}
