/*
 * Shows the disclaimer layout together with the app's versionName, read from the PackageManager
 * for the app's own package.
 */
package g.obsweather;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FrgDisclaimer extends Fragment
{
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.frg_disclaimer, container, false);
		Activity activity = getActivity();

		TextView tvAppVersion = (TextView)v.findViewById(R.id.tvAppVersion);

		// If looking up the package info throws, the version view is hidden.
		try
		{
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo pInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			tvAppVersion.setText("App Version \n\n" + pInfo.versionName);
		}
		catch(Exception e)
		{
			tvAppVersion.setVisibility(View.GONE);
		}

		return v;
	}
}
