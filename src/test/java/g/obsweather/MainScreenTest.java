/*
 * Drives the main screen under Robolectric. Each test saves a set of states through Db, builds
 * ActMain, then acts on its map, menu pages, search list, states dialog or banner, and reads the
 * results from the views, from Db and from the map's marker list. A page opened over the map
 * appears only after the main looper idles, which page does before each lookup. The last tests
 * call SearchEngine and Db directly, after a main screen has loaded the stations they search.
 */
package g.obsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The states are saved before the activity is built, because ActMain expects its stations
	 * loaded when it starts. setup runs the activity through create, start and resume.
	 */
	static ActMain startMain(String... states) {
		Db.updateStates(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(states)));
		return Robolectric.buildActivity(ActMain.class).setup().get();
	}

	/**
	 * A committed fragment transaction runs later on the main looper, so idling first is what
	 * makes the page just opened the one found in flPages.
	 */
	static Fragment page(ActMain main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getFragmentManager().findFragmentById(R.id.flPages);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Reads map[0] right after getMapAsync returns, so it gives null unless the callback ran
	 * during that call.
	 */
	private static GoogleMap mapOf(ActMain main) {
		GoogleMap[] map = new GoogleMap[1];
		((MapFragment) main.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		return map[0];
	}

	@Test
	public void mapShowsTheStationsKeepsItsPositionAndOpensDetails() {
		ActMain main = startMain("NY", "VT");
		GoogleMap map = mapOf(main);
		List<Marker> markers = map.getMarkers();
		// There is one marker per loaded station, in Db order, with the Id as title and the Title
		// as snippet.
		assertEquals(Db.size(), markers.size());
		for (int i = 0; i < markers.size(); i++) {
			assertEquals(Db.get(i).Id, markers.get(i).getTitle());
			assertEquals(Db.get(i).Title, markers.get(i).getSnippet());
		}
		CameraPosition position = map.getCameraPosition();
		// Before any move, the camera sits here at zoom 1.
		assertEquals(40.73061, position.target.latitude, 1e-4);
		assertEquals(-73.93524, position.target.longitude, 1e-4);
		assertEquals(1, position.zoom, 0);

		// moveCamera calls the idle listener. A second main screen built afterwards opens at
		// 44.47, -73.15 and zoom 8, so the last position outlives the activity that showed it.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(44.47, -73.15), 8));
		position = mapOf(startMain("NY", "VT")).getCameraPosition();
		assertEquals(44.47, position.target.latitude, 1e-4);
		assertEquals(-73.15, position.target.longitude, 1e-4);
		assertEquals(8, position.zoom, 0);

		// Tapping the sixth marker's info window opens that station's details page; NY and VT load
		// enough stations for index 5.
		map.clickInfoWindow(markers.get(5));
		assertEquals(markers.get(5).getTitle(), text(page(main).getView(), R.id.tvId));
	}

	@Test
	public void searchListsMatchesAndNearbyStationsAndOpensDetails() {
		ActMain main = startMain("NY", "NJ");
		shadowOf(main).clickMenuItem(R.id.miSearch);
		FrgSearch search = (FrgSearch) page(main);
		EditText etSearch = search.getView().findViewById(R.id.etSearch);
		ListAdapter results = search.getListAdapter();

		// A two-letter query that is also a loaded state code lists nothing, while part of a
		// station name, Guardia, finds its one station.
		etSearch.setText("ny");
		assertEquals(0, results.getCount());
		etSearch.setText("Guardia");
		assertEquals(1, results.getCount());
		assertEquals("KLGA", ((SearchResult) results.getItem(0)).Location.Id);

		// The same point is written four ways: signed or with hemisphere letters, split by a comma
		// or by a space. 73.9W reads as -73.9.
		for (String query : new String[] {"40.7, -73.9", "40.7n, 73.9w", "40.7 -73.9", "40.7N 73.9W"}) {
			etSearch.setText(query);
			// All but Buffalo lie within 200 miles.
			assertEquals(query, 7, results.getCount());
			// Results come nearest first, and each row shows its distance in miles, 5.5 for KLGA.
			for (int i = 1; i < results.getCount(); i++)
				assertTrue(((SearchResult) results.getItem(i - 1)).Distance <= ((SearchResult) results.getItem(i)).Distance);
			assertEquals("KLGA", ((SearchResult) results.getItem(0)).Location.Id);
			assertEquals("5.5 miles away", text(results.getView(0, null, search.getListView()), R.id.tvDistance));
		}

		// Clicking the second row opens the details of that result's station.
		search.getListView().performItemClick(null, 1, 1);
		assertEquals(((SearchResult) results.getItem(1)).Location.Id, text(page(main).getView(), R.id.tvId));
	}

	@Test
	public void statesDialogRebuildsTheMainScreenForTheNewStates() {
		// Saves NY alone before building the screen whose dialog is used.
		startMain("NY");
		ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
		shadowOf(controller.get()).clickMenuItem(R.id.miStates);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.lvSelectableStates);
		// Rows follow the order of GeoManager.getStateCodes, so the VT row is found at that code's
		// index.
		list.getAdapter().getView(GeoManager.getStateCodes().indexOf("VT"), null, list).findViewById(R.id.cbStateCheckBox).performClick();
		dialog.findViewById(R.id.bDialogConfirm).performClick();
		// Idling lets the recreate set on the dialog's dismissal run.
		shadowOf(Looper.getMainLooper()).idle();

		// The saved states become exactly VT, and VT's three stations give three markers, so the
		// map was rebuilt for the new choice.
		assertEquals(Arrays.asList("VT"), Db.getStates());
		assertEquals(3, mapOf(controller.get()).getMarkers().size());
	}

	@Test
	public void disclaimerShowsTheAppVersion() {
		ActMain main = startMain("NY");
		shadowOf(main).clickMenuItem(R.id.miDisclaimer);
		assertEquals("App Version \n\n1.0", text(page(main).getView(), R.id.tvAppVersion));
	}

	@Test
	public void bannerShowsOnceAnAdHasLoaded() {
		// Only create runs, so nothing has idled the main looper yet. The AdView posts its load
		// result there, and the banner stays gone until that post runs.
		ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).create();
		View adView = controller.get().findViewById(R.id.adView);
		assertEquals(View.GONE, adView.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
	}

	@Test
	public void searchEngineKeepsCoordinatesInRange() {
		startMain("NY");
		SearchEngine engine = new SearchEngine();
		// A latitude of 91 or a longitude of 181 in either direction is out of range and finds
		// nothing, in each of the four query forms.
		for (String query : new String[] {"91, -73.9", "40.7, -181", "91n, 73.9w", "40.7n, 181e", "91 -73.9", "40.7 181", "91n 73.9w", "40.7n 181e"})
			assertEquals(query, 0, engine.search(query).size());
	}

	@Test
	public void searchEngineIgnoresTheCaseOfTheQuery() {
		startMain("NY");
		SearchEngine engine = new SearchEngine();
		// Upper-case hemisphere letters work like the lower-case ones used above, and the Id
		// matches as typed.
		for (String query : new String[] {"KLGA", "40.7N, 73.9W", "40.7N 73.9W"})
			assertEquals(query, "KLGA", engine.search(query).get(0).Location.Id);
	}

	@Test
	public void dbKeepsTheFirstStationOfAnIdAndNeverGivesNull() {
		// DE loads two stations, KILG first.
		startMain("DE");
		Location first = Db.get("KILG");
		// A second station with an Id already taken is refused, and the first stays, both by Id
		// and at index 0.
		assertFalse(Db.put(new Location("KILG#1#2#Other#US#DE")));
		assertEquals(first, Db.get("KILG"));
		assertEquals(first, Db.get(0));
		// A new Id is appended at index 2, and its Title is made from the record's name and state
		// fields.
		assertTrue(Db.put(new Location("KXYZ#1#2#New#US#DE")));
		assertEquals("New, DE", Db.get(2).Title);
		// An unknown Id, or an index outside 0 to 2, gives a Location whose Id is "-" rather than
		// null.
		assertEquals("-", Db.get("NONE").Id);
		assertEquals("-", Db.get(3).Id);
		assertEquals("-", Db.get(-1).Id);
	}
}
