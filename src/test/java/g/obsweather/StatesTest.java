/*
 * Covers how the chosen states are picked, saved and loaded. ActLoading sends a first start to
 * ActSelectStates, and a later start to ActMain after loading the saved states in a background
 * task. Db.updateStates saves a list of codes and loads the stations of the codes it keeps.
 */
package g.obsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatesTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	private static String nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstStartPicksStatesAndOpensTheMainScreen() {
		// No states are saved yet, so the loading screen goes to the picker.
		ActLoading loading = Robolectric.buildActivity(ActLoading.class).setup().get();
		assertEquals(ActSelectStates.class.getName(), nextScreen(loading));
		// Back on the next screen leaves the app, and does not start the loading screen again.
		assertTrue(loading.isFinishing());

		ActSelectStates picker = Robolectric.buildActivity(ActSelectStates.class).setup().get();
		ListView list = picker.findViewById(R.id.lvSelectableStates);
		for (String code : new String[] {"NY", "VT"}) {
			// Rows follow GeoManager.getStateCodes, and each shows its code and the name that
			// GeoManager.getStateName gives.
			View row = list.getAdapter().getView(GeoManager.getStateCodes().indexOf(code), null, list);
			assertEquals(code, ((TextView) row.findViewById(R.id.tvStateCode)).getText().toString());
			row.findViewById(R.id.cbStateCheckBox).performClick();
		}
		View row = list.getAdapter().getView(GeoManager.getStateCodes().indexOf("NY"), null, list);
		assertEquals("New York", ((TextView) row.findViewById(R.id.tvStateName)).getText().toString());
		picker.findViewById(R.id.bDialogConfirm).performClick();

		// Confirming saves the ticked codes in list order and loads their eight stations, none
		// from another state, before it opens the main screen.
		assertEquals(Arrays.asList("NY", "VT"), Db.pullStatesFromSharedPref(mContext));
		assertEquals(8, Db.size());
		for (Location location : Db.list)
			assertTrue(location.Id, location.State.equals("NY") || location.State.equals("VT"));
		assertTrue(Db.exists("KJFK") && Db.exists("KBTV"));
		assertEquals(ActMain.class.getName(), nextScreen(picker));
	}

	@Test
	public void laterStartLoadsTheSavedStatesInTheBackground() throws Exception {
		Db.updateStates(mContext, new ArrayList<>(Arrays.asList("RI")));
		// Clearing Db makes the loading screen load RI's stations itself, and finishTasks waits
		// for that background load.
		Db.list.clear();
		Db.hashMap.clear();

		ActLoading loading = Robolectric.buildActivity(ActLoading.class).setup().get();
		Helpers.finishTasks();

		assertEquals(ActMain.class.getName(), nextScreen(loading));
		assertTrue(loading.isFinishing());
		// RI gives three stations, KPVD among them.
		assertEquals(3, Db.size());
		assertTrue(Db.exists("KPVD"));
	}

	@Test
	public void updateStatesDropsUnknownCodes() {
		// ZZ has no entry and ny is not upper-case, so only DE is kept, with its two stations.
		Db.updateStates(mContext, new ArrayList<>(Arrays.asList("ZZ", "ny", "DE")));
		assertEquals(Arrays.asList("DE"), Db.getStates());
		assertEquals(2, Db.size());
	}
}
