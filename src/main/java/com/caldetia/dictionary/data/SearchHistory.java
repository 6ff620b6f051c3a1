/*
 * Immutable search history record: a database id that also serves as the paging key, the searched
 * text, and a timestamp that the UI reads as epoch milliseconds.
 */
package com.caldetia.dictionary.data;

public class SearchHistory {
	private final long id;
	private final String searchText;
	private final long timeStamp;

	public SearchHistory(long id, String searchText, long timeStamp) {
		this.id = id;
		this.searchText = searchText;
		this.timeStamp = timeStamp;
	}

	public String getSearchText() {
		return searchText;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public long getId() {
		return id;
	}
}
