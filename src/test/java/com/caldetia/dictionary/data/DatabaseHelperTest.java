package com.caldetia.dictionary.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldetia.dictionary.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHelperTest extends AppTestCase {
	private final DatabaseHelper databaseHelper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());

	private static List<String> texts(List<SearchHistory> history) {
		List<String> texts = new ArrayList<>();
		history.forEach(h -> texts.add(h.getSearchText()));
		return texts;
	}

	@Test
	public void pagesContinueAfterTheKeyInTheChosenOrder() {
		for (int i = 1; i <= 5; i++) {
			databaseHelper.addSearchHistory("q" + i, i);
		}
		List<SearchHistory> oldest = databaseHelper.getInitialSearchHistory(2, false);
		assertEquals(List.of("q1", "q2"), texts(oldest));
		assertEquals(List.of("q3", "q4"), texts(databaseHelper.getPagedSearchHistory(oldest.get(1).getId(), 2, false)));

		List<SearchHistory> newest = databaseHelper.getInitialSearchHistory(2, true);
		assertEquals(List.of("q5", "q4"), texts(newest));
		assertEquals(List.of("q3", "q2", "q1"), texts(databaseHelper.getPagedSearchHistory(newest.get(1).getId(), 9, true)));
	}

	@Test
	public void clearingDeletesWhenSubscribedAndEmitsOnce() {
		databaseHelper.addSearchHistory("Hund", 1);
		rx.Observable<Void> clear = databaseHelper.clearSearchHistory();
		assertEquals(1, databaseHelper.getInitialSearchHistory(9, false).size());

		List<Void> emitted = new ArrayList<>();
		clear.subscribe(emitted::add);
		assertEquals(1, emitted.size());
		assertTrue(databaseHelper.getInitialSearchHistory(9, false).isEmpty());
	}
}
