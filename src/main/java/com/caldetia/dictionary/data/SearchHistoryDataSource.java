/*
 * Supplies search history pages to a PagedList from DatabaseHelper, using each entry's id as the
 * key. The first page comes from getInitialSearchHistory. Each later page is requested with the id
 * of the last loaded item, so the list only grows forward. The sort flag is read on every load, so
 * it must be set before a new PagedList is built.
 */
package com.caldetia.dictionary.data;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import java.util.List;

import rx.Observable;

public class SearchHistoryDataSource extends ItemKeyedDataSource<Long, SearchHistory> {
	private final DatabaseHelper databaseHelper;
	private boolean sortDescending = false;

	public SearchHistoryDataSource(DatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	@Override
	public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<SearchHistory> callback) {
		List<SearchHistory> history = databaseHelper.getInitialSearchHistory(params.requestedLoadSize, sortDescending);
		callback.onResult(history);
	}

	@Override
	public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<SearchHistory> callback) {
		// params.key is the id of the last item already loaded, as returned by getKey.
		List<SearchHistory> history = databaseHelper.getPagedSearchHistory(params.key, params.requestedLoadSize, sortDescending);
		callback.onResult(history);
	}

	@Override
	public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<SearchHistory> callback) {
		// pages are only appended
	}

	@NonNull
	@Override
	public Long getKey(@NonNull SearchHistory searchHistory) {
		return searchHistory.getId();
	}

	/**
	 * Changing this does not reorder a list that already exists; only pages loaded afterwards use
	 * it.
	 */
	public void setSortDescending(boolean sortDescending) {
		this.sortDescending = sortDescending;
	}

	public Observable<Void> clearSearchHistory() {
		return databaseHelper.clearSearchHistory();
	}
}
