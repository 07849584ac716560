/*
 * Binds each SearchResult to a search_list_item row showing its Id, formatted coordinates, Title
 * and, for results from a coordinate search, the distance.
 */
package g.obsweather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchListAdapter extends ArrayAdapter<SearchResult> {

    private Context mContext;
    /**
     * The same list handed to ArrayAdapter; getView reads rows from it by position.
     */
    private ArrayList<SearchResult> mSearchResults;
    private LayoutInflater mLayoutInflater;

    public SearchListAdapter(Context inContext, ArrayList<SearchResult> inSearchResults) {
        super(inContext, R.layout.search_list_item, inSearchResults);
        this.mContext = inContext;
        this.mSearchResults = inSearchResults;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int inPosition, View inView, ViewGroup parent) {
        SearchResult aSearchResult = mSearchResults.get(inPosition);
        // A new row is inflated on each call; inView is not reused, so no earlier row's text
        // carries over.
        View aView = mLayoutInflater.inflate(R.layout.search_list_item, parent, false);
        TextView aTVId = (TextView) aView.findViewById(R.id.tvId);
        TextView aTVLatLon = (TextView) aView.findViewById(R.id.tvLatLon);
        TextView aTVTitle = (TextView) aView.findViewById(R.id.tvTitle);
        TextView aTVDistance = (TextView) aView.findViewById(R.id.tvDistance);
        aTVId.setText(aSearchResult.Location.Id);
        aTVLatLon.setText(Utils.getFormattedLatLon(aSearchResult.Location.Lat, aSearchResult.Location.Lon));
        aTVTitle.setText(aSearchResult.Location.Title);
        // Name-search results hold -1, so their distance field keeps the layout's text; 12.345
        // shows as "12.3 miles away".
        if (aSearchResult.Distance >= 0) {
            aTVDistance.setText(String.format("%.1f miles away", aSearchResult.Distance));
        }
        return aView;
    }
}
