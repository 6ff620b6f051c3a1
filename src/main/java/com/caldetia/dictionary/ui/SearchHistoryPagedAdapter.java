/*
 * Adapter that renders SearchHistory pages from a PagedList using SearchHistoryViewHolder rows.
 * Each row is inflated from search_history_entry. Old and new lists are diffed by id, so when a
 * list is swapped after a sort change or a clear, rows are matched by their database id.
 */
package com.caldetia.dictionary.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.caldetia.dictionary.R;
import com.caldetia.dictionary.data.SearchHistory;

public class SearchHistoryPagedAdapter extends PagedListAdapter<SearchHistory, SearchHistoryViewHolder> {

	public SearchHistoryPagedAdapter() {
		super(new SearchHistoryDiff());
	}

	@NonNull
	@Override
	public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

		View view = inflater.inflate(R.layout.search_history_entry, viewGroup, false);

		return new SearchHistoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int i) {
		// Asking PagedListAdapter for an item also tells the list which position is in use, which
		// triggers loading of the next page near the end.
		SearchHistory sh = getItem(i);
		holder.bind(sh);
	}

	private static class SearchHistoryDiff extends DiffUtil.ItemCallback<SearchHistory> {

		@Override
		public boolean areItemsTheSame(@NonNull SearchHistory oldItem, @NonNull SearchHistory newItem) {
			return oldItem.getId() == newItem.getId();
		}

		@Override
		public boolean areContentsTheSame(@NonNull SearchHistory oldItem, @NonNull SearchHistory newItem) {
			// Contents are judged by id alone, the same test as for item identity.
			return oldItem.getId() == newItem.getId();
		}
	}
}
