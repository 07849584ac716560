package g.obsweather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Check state is stored by position in mCheckedPositions rather than in the views, because row
 * views are recycled and would otherwise carry another row's check.
 */
public class SelectStatesAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<String> mStateCodes;
    /**
     * Values are indexes into mStateCodes, so changing that list's order or size makes them point
     * at other states.
     */
    private ArrayList<Integer> mCheckedPositions;

    public SelectStatesAdapter(Context inContext, ArrayList<String> inStateCodes) {
        super(inContext, R.layout.state_list_item, inStateCodes);
        mContext = inContext;
        mStateCodes = inStateCodes;
        mCheckedPositions = new ArrayList<Integer>();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A ViewHolder object stores each component's views; this avoids needing to
     * search for them again.
     */
    static class ViewHolder {
        protected TextView tvName;
        protected TextView tvCode;
        protected CheckBox cb;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        if (rowView == null) {
            // Get a new instance of the row layout view
            rowView = mLayoutInflater.inflate(R.layout.state_list_item, null);
            // Hold the view objects in an object,
            // so they don't need to be re-fetched
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) rowView.findViewById(R.id.tvStateName);
            viewHolder.tvCode = (TextView) rowView.findViewById(R.id.tvStateCode);
            viewHolder.cb = (CheckBox) rowView.findViewById(R.id.cbStateCheckBox);
            // Add a listener to store the item checked or unchecked
            viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Get the position that's changed in the adapter with getTag()
                    int checkedPosition = (Integer) buttonView.getTag();
                    // The contains checks keep each position at most once. The listener also fires
                    // from setChecked during binding.
                    if (buttonView.isChecked() && !mCheckedPositions.contains(checkedPosition)) {
                        mCheckedPositions.add(checkedPosition);
                    } else if (!buttonView.isChecked() && mCheckedPositions.contains(checkedPosition)) {
                        // Integer.valueOf selects remove(Object); a plain int would remove by
                        // index.
                        mCheckedPositions.remove(Integer.valueOf(checkedPosition));
                    }
                }
            });

            // Store the holder with the view.
            rowView.setTag(viewHolder);
            rowView.setTag(R.id.tvStateName, viewHolder.tvName);
            rowView.setTag(R.id.tvStateCode, viewHolder.tvName);
            rowView.setTag(R.id.cbStateCheckBox, viewHolder.cb);

        } else { // view already defined, retrieve view holder
            // Recycled rows carry the holder set just after inflation.
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // tag the checkbox with the current position
        viewHolder.cb.setTag(position);
        viewHolder.tvName.setText(GeoManager.getStateName(mStateCodes.get(position)));
        viewHolder.tvCode.setText(mStateCodes.get(position));
        // set the check state manually
        viewHolder.cb.setChecked(mCheckedPositions.contains(position));

        return rowView;
    }

    // Get an ArrayList of the items in the list that are checked
    public ArrayList<String> getCheckedStates() {
        ArrayList<String> aCheckedStates = new ArrayList<String>();
        for (int i = 0; i < mCheckedPositions.size(); i++) {
            aCheckedStates.add(mStateCodes.get(mCheckedPositions.get(i)));
        }
        return aCheckedStates;
    }
}
