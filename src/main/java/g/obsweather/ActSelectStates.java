/*
 * First-run screen that lists the state codes from GeoManager as selectable rows; confirming saves
 * the checked codes through Db and opens the main screen. It shares its layout and adapter with
 * DialogSelectStates, so the ids lvSelectableStates and bDialogConfirm must exist in
 * act_select_states.
 */
package g.obsweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class ActSelectStates extends Activity implements View.OnClickListener {

	private ArrayList<String> mStateCodes;
	private ListView mListView;
	private SelectStatesAdapter mListAdapter;
	private Button mBConfirm;

	// ============================================================ //
	//  APPLICATION LIFECYCLE FUNCTIONS                             //
	// ============================================================ //

	protected void onCreate(Bundle inSavedInstanceState) {
		super.onCreate(inSavedInstanceState);
		setContentView(R.layout.act_select_states);

		mStateCodes = GeoManager.getStateCodes();

		mListView = (ListView) findViewById(R.id.lvSelectableStates);
		mListAdapter = new SelectStatesAdapter(this, mStateCodes);
		mListView.setAdapter(mListAdapter);

		mBConfirm = (Button) findViewById(R.id.bDialogConfirm);
		mBConfirm.setOnClickListener(this);
	}

	// ========================================================================= //
	//  EVENT FUNCTIONS                                                          //
	// ========================================================================= //

	public void onClick(View v) {
		// The confirm button is the only view registered with this listener.
		if (v == mBConfirm) {
			ArrayList<String> checkedStateCodes = mListAdapter.getCheckedStates();
			// Db drops unknown codes, saves the list to preferences and reloads every location
			// right here on the UI thread, before ActMain starts.
			Db.updateStates(ActSelectStates.this, checkedStateCodes);

			Intent intent = new Intent(ActSelectStates.this, ActMain.class);
			startActivity(intent);
		}
	}
}
