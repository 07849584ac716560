/*
 * Checks how observations reach the screen. A local server gives each station's XML, the details
 * and favourites pages download it in background tasks, and Helpers.finishTasks waits for those
 * tasks before the views are read. Other tests feed Location.refresh a hand-written piece of the
 * same XML, or call the Utils helpers that parse and format its fields. The last test checks what
 * FavoritesManager keeps when the loaded states change.
 */
package g.obsweather;

import static g.obsweather.MainScreenTest.page;
import static g.obsweather.MainScreenTest.startMain;
import static g.obsweather.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ObservationsTest {

	/** The served observations were made on December 17, 2016 at 21:51 UTC. */
	private static final String OBSERVED = "December 1[78], 2016 \\d+:51";

	/**
	 * The page's view is taken before the download ends. finishTasks then waits for the task and
	 * delivers its result, which fills that same view.
	 */
	private static View details(ActMain main, String id) throws Exception {
		Helpers.serveObservations();
		main.showDetailsFragment(id);
		View view = page(main).getView();
		Helpers.finishTasks();
		return view;
	}

	@Test
	public void detailsShowTheServedObservationAndHideWhatItLacks() throws Exception {
		View view = details(startMain("NY"), "KJFK");
		// The values come from the XML served for KJFK: Fahrenheit with Celsius in brackets, and
		// wind with its direction and both speeds.
		assertEquals("45 °F (7.2 °C)", text(view, R.id.tvTemp));
		assertEquals("Light Snow", text(view, R.id.tvWeather));
		assertEquals("Northwest at 12.7 MPH (11 KT)", text(view, R.id.tvWind));
		assertEquals("39 °F (4 °C)", text(view, R.id.tvWindChill));
		assertEquals("41 °F (5 °C)", text(view, R.id.tvDewPoint));
		assertEquals("85%", text(view, R.id.tvHumidity));
		assertEquals("1012.5 mb", text(view, R.id.tvMslPressure));
		// The time shows in the device's zone, so the date may be the 17th or the 18th and any
		// hour passes. The minute stays 51 only in zones with whole-hour offsets.
		assertTrue(text(view, R.id.tvDateTime).matches(OBSERVED));
		assertEquals(R.drawable.ic_weather_snowy_gray, shadowOf(view.findViewById(R.id.ivIcon).getBackground()).getCreatedFromResId());
		// The served observation has no visibility or altimeter, so those values and their labels
		// are hidden, while the wind chill row stays shown.
		for (int id : new int[] {R.id.tvVisibilityLabel, R.id.tvVisibility, R.id.tvAltimeterLabel, R.id.tvAltimeter})
			assertEquals(View.GONE, view.findViewById(id).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.tvWindChillLabel).getVisibility());
	}

	@Test
	public void starAddsAndRemovesTheFavourite() throws Exception {
		ActMain main = startMain("NY");
		// Each click flips the favourite, and a new FavoritesManager gives the same answer, so
		// each change is saved and not only held in memory.
		View star = details(main, "KNYC").findViewById(R.id.ivStar);
		star.performClick();
		assertTrue(main.FavoritesManager.isFavorite("KNYC"));
		assertTrue(new FavoritesManager(main).isFavorite("KNYC"));
		star.performClick();
		assertFalse(main.FavoritesManager.isFavorite("KNYC"));
		assertFalse(new FavoritesManager(main).isFavorite("KNYC"));
	}

	@Test
	public void favoritesPageShowsEachDownloadedObservation() throws Exception {
		Helpers.serveObservations();
		ActMain main = startMain("NY");
		// With no favourites, opening the page shows a toast instead of rows.
		shadowOf(main).clickMenuItem(R.id.miFavorites);
		page(main);
		assertEquals("Your favorite list is empty...", ShadowToast.getTextOfLatestToast());

		main.FavoritesManager.addToFavorites("KNYC");
		main.FavoritesManager.addToFavorites("KLGA");
		shadowOf(main).clickMenuItem(R.id.miFavorites);
		// Rows come in the order the favourites were added, each with temperature, wind speed and
		// direction, and pressure in inches.
		FrgFavorites favorites = (FrgFavorites) page(main);
		Helpers.finishTasks();
		ListAdapter rows = favorites.getListAdapter();
		String[][] expected = {{"KNYC", "30 °F", "5 mph N", "30.13 in"}, {"KLGA", "28 °F", "9.2 mph N", "30.12 in"}};
		for (int i = 0; i < expected.length; i++) {
			View row = rows.getView(i, null, favorites.getListView());
			assertEquals(expected[i][0], text(row, R.id.tvId));
			assertEquals(expected[i][1], text(row, R.id.tvTemp));
			assertEquals(expected[i][2], text(row, R.id.tvWind));
			assertEquals(expected[i][3], text(row, R.id.tvPressure));
			assertTrue(text(row, R.id.tvDateTime).matches(OBSERVED));
		}

		favorites.getListView().performItemClick(null, 1, 1);
		assertEquals("KLGA", text(page(main).getView(), R.id.tvId));
	}

	@Test
	public void refreshLeavesEmptyWhatAnObservationLacks() {
		Location location = new Location("KXYZ#1#2#Somewhere#US#NY");
		// Only temp_f is present. The other text fields stay empty, humidity keeps just its %
		// sign, and the icon falls back to partly cloudy.
		location.refresh("<current_observation><temp_f>50.0</temp_f></current_observation>");
		assertEquals("50.0", location.TempF);
		assertEquals("", location.WeatherStr);
		assertEquals("", location.VisibilityStr);
		assertEquals("", location.MslPressureStr);
		assertEquals("", location.AltimeterStr);
		assertEquals("%", location.RelativeHumidityStr);
		assertEquals(R.drawable.ic_weather_partlycloudy_gray, location.WeatherIconId);
	}

	@Test
	public void timesShowInTheDevicesZoneToTheMinute() {
		TimeZone zone = TimeZone.getDefault();
		// Kolkata is 5:30 ahead of UTC, a half-hour offset that shows whether the minutes are
		// converted. The finally restores the zone for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			SimpleDateFormat clock = new SimpleDateFormat("'Today at 'H:mm", Locale.US);
			// A new Location is stamped with the present time and shown as today. The clock is
			// read before and after, so a minute turning in between still passes.
			String before = clock.format(new Date());
			Location location = new Location("KXYZ#1#2#Somewhere#US#NY");
			String shown = Utils.calendarToLocalString(location.ObservationDateTime);
			assertTrue(shown, shown.equals(before) || shown.equals(clock.format(new Date())));

			// 16:51 at -0500 is 21:51 UTC, and 5:30 later it is 3:21 on the 18th.
			location.refresh("<observation_time_rfc822>Sat, 17 Dec 2016 16:51:00 -0500</observation_time_rfc822>");
			assertEquals("December 18, 2016 3:21", Utils.calendarToLocalString(location.ObservationDateTime));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void delimitedSubstringNeedsBothDelimitersInOrder() {
		// The first pair counts. A missing start or end delimiter, an end that comes before the
		// start, or nothing between the two all give an empty string.
		assertEquals("x", Utils.getDelimitedSubstring("<a>x</a><a>y</a>", "<a>", "</a>"));
		assertEquals("", Utils.getDelimitedSubstring("<a>x", "<a>", "</a>"));
		assertEquals("", Utils.getDelimitedSubstring("x</a>", "<a>", "</a>"));
		assertEquals("", Utils.getDelimitedSubstring("</a>x<a>", "<a>", "</a>"));
		assertEquals("", Utils.getDelimitedSubstring("<a></a>", "<a>", "</a>"));
	}

	@Test
	public void cardinalNotationCoversTheWholeCircle() {
		// The 16 points are 22.5 degrees apart. 185 rounds to S, and 350 lies past 348.75, so it
		// rounds back to N like 360. Angles outside 0 to 360 give "-".
		assertEquals("N", Utils.degreesToCardinalNotation(0));
		assertEquals("NNE", Utils.degreesToCardinalNotation(22.5));
		assertEquals("S", Utils.degreesToCardinalNotation(185));
		assertEquals("N", Utils.degreesToCardinalNotation(350));
		assertEquals("N", Utils.degreesToCardinalNotation(360));
		assertEquals("-", Utils.degreesToCardinalNotation(-1));
		assertEquals("-", Utils.degreesToCardinalNotation(361));
	}

	@Test
	public void favouritesOfUnloadedStationsAreDropped() {
		// KJFK is in NY and KBTV is in VT, so after VT alone is saved, a new FavoritesManager
		// holds only KBTV.
		ActMain main = startMain("NY", "VT");
		main.FavoritesManager.addToFavorites("KJFK");
		main.FavoritesManager.addToFavorites("KBTV");
		Db.updateStates(main, new ArrayList<>(Arrays.asList("VT")));
		FavoritesManager favorites = new FavoritesManager(main);
		assertEquals(1, favorites.getNumberOfFavorites());
		assertEquals("KBTV", favorites.getFavorite(0));
		// Bringing NY back does not restore KJFK, so dropping it changed what is saved.
		Db.updateStates(main, new ArrayList<>(Arrays.asList("NY", "VT")));
		assertFalse(new FavoritesManager(main).isFavorite("KJFK"));
	}
}
