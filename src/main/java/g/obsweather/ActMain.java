package g.obsweather;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.MapFragment;

/**
 * Main screen: the loaded stations on the map, a banner ad once one has loaded, and the pages of
 * the options menu shown over the map.
 */
public class ActMain extends Activity {

	public FavoritesManager FavoritesManager;

	// ============================================================ //
	//  APPLICATION LIFECYCLE FUNCTIONS                             //
	// ============================================================ //

	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		setContentView(R.layout.act_main);

		// The stations are loaded before this screen starts, so the saved favourites keep theirs.
		FavoritesManager = new FavoritesManager(this);

		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(new MapManager(this));

		// Gone until an ad has loaded.
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdManager(adView));
		adView.loadAd(new AdRequest.Builder().build());
	}

	// ========================================================================= //
	//  MENU                                                                     //
	// ========================================================================= //

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.miSearch:
				showFragment(new FrgSearch());
				return true;
			case R.id.miFavorites:
				showFragment(new FrgFavorites());
				return true;
			case R.id.miDisclaimer:
				showFragment(new FrgDisclaimer());
				return true;
			case R.id.miStates:
				DialogSelectStates dialog = new DialogSelectStates(this);
				// Rebuilt so that the map and the favourites follow the new states.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface d) {
						recreate();
					}
				});
				dialog.show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	// ========================================================================= //
	//  PAGES                                                                    //
	// ========================================================================= //

	public void showDetailsFragment(String locationId) {
		Bundle args = new Bundle();
		args.putString("LOCATION_ID", locationId);
		FrgDetails frgDetails = new FrgDetails();
		frgDetails.setArguments(args);
		showFragment(frgDetails);
	}

	/**
	 * Shows the page over the map. Back returns to what showed before.
	 */
	private void showFragment(Fragment fragment) {
		getFragmentManager().beginTransaction()
				.replace(R.id.flPages, fragment)
				.addToBackStack(null)
				.commit();
	}
}
