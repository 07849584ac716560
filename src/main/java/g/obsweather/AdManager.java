/*
 * Listens for ad events and makes the wrapped AdView visible as soon as an ad has loaded; it
 * handles no other event.
 */
package g.obsweather;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdManager extends AdListener {

	private AdView	_adView;

	public AdManager(AdView adView) {
		_adView = adView;
	}

	@Override
	public void onAdLoaded() {
		_adView.setVisibility(View.VISIBLE);
	}
}
