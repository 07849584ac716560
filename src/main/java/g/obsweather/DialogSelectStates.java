/*
 * In-app dialog form of the state picker. It shows the GeoManager state codes in the
 * act_select_states layout with a translucent, title-less theme. On confirm it saves the checked
 * codes through Db and closes. Unlike ActSelectStates, it leaves the user on the current screen
 * rather than starting another activity.
 */
package g.obsweather;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class DialogSelectStates extends Dialog implements View.OnClickListener {

	private ArrayList<String> mStateCodes;
	private ListView mListView;
	private SelectStatesAdapter mListAdapter;
	private Button mBConfirm;

	/**
	 * Kept so the adapter and Db.updateStates receive the caller's context.
	 */
	private Context mContext;

	// ============================================================ //
	//  APPLICATION LIFECYCLE FUNCTIONS                             //
	// ============================================================ //

	public DialogSelectStates(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		mContext = context;
		setContentView(R.layout.act_select_states);

		mStateCodes = GeoManager.getStateCodes();

		mListView = (ListView) findViewById(R.id.lvSelectableStates);
		mListAdapter = new SelectStatesAdapter(mContext, mStateCodes);
		mListView.setAdapter(mListAdapter);

		mBConfirm = (Button) findViewById(R.id.bDialogConfirm);
		mBConfirm.setOnClickListener(this);
	}

	// ========================================================================= //
	//  EVENT FUNCTIONS                                                          //
	// ========================================================================= //

	public void onClick(View v) {
		if (v == mBConfirm) {
			ArrayList<String> checkedStateCodes = mListAdapter.getCheckedStates();
			// Blocks until Db has validated the codes, saved them and reloaded every location of
			// the new selection; only then is the dialog dismissed.
			Db.updateStates(mContext, checkedStateCodes);
			dismiss();
		}
	}
}
