/*
 * Offers a text search over stations. Each edit of the search box re-runs SearchEngine.search on
 * the lowercased text once it has at least three characters, and the results appear in the list.
 * Tapping a result opens the details screen for that result's station Id.
 */
package g.obsweather;

import android.app.ListFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

public class FrgSearch extends ListFragment implements View.OnClickListener, TextWatcher
{
	private EditText mEtSearch;
	private ImageView mIvGps;
	private ArrayList<SearchResult> mSearchResults;
	private SearchListAdapter mListAdapter;
	private SearchEngine mSearchEngine;
	private ActMain mActivity;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.frg_search, container, false);
		mActivity = (ActMain)getActivity();

		mEtSearch = (EditText)v.findViewById(R.id.etSearch);
		mEtSearch.addTextChangedListener(this);

		mIvGps = (ImageView)v.findViewById(R.id.ivGps);
		mIvGps.setOnClickListener(this);
		mIvGps.setVisibility(View.GONE);

		mSearchResults = new ArrayList<>();
		mListAdapter = new SearchListAdapter(getActivity(), mSearchResults);
		setListAdapter(mListAdapter);
		mSearchEngine = new SearchEngine();

		return v;
	}

	/**
	 * Does nothing until onCreateView has created the box. Setting the text fires
	 * afterTextChanged, so a search runs just as if the user had typed it.
	 */
	public void setSearchText(String s)
	{
		if(mEtSearch != null)
			mEtSearch.setText(s);
	}

	public void onListItemClick(ListView inListView, View inView, int inPosition, long inId)
	{
		// Positions map into mSearchResults because the adapter was built on this same list.
		if(getActivity() instanceof ActMain)
			((ActMain)getActivity()).showDetailsFragment(mSearchResults.get(inPosition).Location.Id);
	}

	@Override
	public void onClick(View v)
	{
		if(v == mIvGps)
		{

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// The results are cleared and the adapter notified first, so fewer than three characters,
		// e.g. "ab", leave an empty list, while "abc" is searched.
		mSearchResults.clear();
		mListAdapter.notifyDataSetChanged();

		String inputString = s.toString().toLowerCase();

		if(inputString.length() >= 3)
			mSearchResults.addAll(mSearchEngine.search(inputString));
		else
			mSearchResults.clear();

		mListAdapter.notifyDataSetChanged();
	}
}
