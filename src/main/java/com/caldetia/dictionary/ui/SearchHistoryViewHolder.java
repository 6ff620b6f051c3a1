/*
 * Row view for one search history entry. It shows the searched text and its timestamp, formatted
 * with the device's medium date format and time format. Tapping the row relaunches MainActivity as
 * a search for that text, with the NO_SEARCH_HISTORY extra set to true. Text sizes are read from
 * preferences on each bind, so a changed setting applies as rows are rebound.
 */
package com.caldetia.dictionary.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetia.dictionary.R;
import com.caldetia.dictionary.data.SearchHistory;

import java.text.DateFormat;
import java.util.Date;

public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
	private final View rootView;
	private final TextView searchTextView;
	private final TextView timeTextView;

	public SearchHistoryViewHolder(@NonNull View itemView) {
		super(itemView);
		this.rootView = itemView;
		this.searchTextView = itemView.findViewById(R.id.searchHistoryText);
		this.timeTextView = itemView.findViewById(R.id.searchHistoryTime);
	}

	public void bind(SearchHistory searchHistory) {
		// The listener is replaced on every bind so a recycled row always searches for its current
		// entry.
		rootView.setOnClickListener(v -> {
			Intent intent = new Intent(v.getContext(), MainActivity.class);
			intent.setAction(Intent.ACTION_SEARCH);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.putExtra(SearchManager.QUERY, searchHistory.getSearchText());
			intent.putExtra("NO_SEARCH_HISTORY", true);
			v.getContext().startActivity(intent);
		});

		DateFormat df = android.text.format.DateFormat.getMediumDateFormat(rootView.getContext());
		DateFormat tf = android.text.format.DateFormat.getTimeFormat(rootView.getContext());

		searchTextView.setText(searchHistory.getSearchText());

		Date histDate = new Date(searchHistory.getTimeStamp());
		// The date and time are joined with a space, and both follow the device's locale and
		// 12/24-hour settings.
		timeTextView.setText(df.format(histDate) + " " + tf.format(histDate));

		setTextSize();
	}

	private void setTextSize() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(rootView.getContext());

		// The stored value is a string index from "0" to "3"; anything else gets the same sizes as
		// "1". For example, "2" gives 18sp for the search text and 16sp for the time.
		String textSize = prefs.getString("pref_text_size", "1");
		int searchTextSize; // sp
		int timeSize; // sp

		switch (textSize) {
			case "0":
				searchTextSize = 14;
				timeSize = 12;
				break;
			case "1":
				searchTextSize = 16;
				timeSize = 14;
				break;
			case "2":
				searchTextSize = 18;
				timeSize = 16;
				break;
			case "3":
				searchTextSize = 20;
				timeSize = 18;
				break;
			default:
				searchTextSize = 16;
				timeSize = 14;
				break;
		}

		searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, searchTextSize);
		timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, timeSize);
	}
}
