package com.caldetia.dictionary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetia.dictionary.AppTestCase;
import com.caldetia.dictionary.R;
import com.caldetia.dictionary.data.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SearchHistoryActivityTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	private static SearchHistoryActivity open() throws Exception {
		SearchHistoryActivity activity = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
		settle();
		return activity;
	}

	private static RecyclerView list(SearchHistoryActivity activity) {
		return activity.findViewById(R.id.search_history_list);
	}

	private static String firstRow(SearchHistoryActivity activity) {
		return ((TextView) list(activity).getChildAt(0).findViewById(R.id.searchHistoryText)).getText().toString();
	}

	private static MenuItem clearItem(SearchHistoryActivity activity) {
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_clear_search_history);
	}

	private void record(int count) {
		for (int i = 1; i <= count; i++) {
			DatabaseHelper.getInstance(app).addSearchHistory("q" + i, i * 60_000L);
		}
	}

	@Test
	public void scrollingReachesEveryPageAndEachSortOrderIsKept() throws Exception {
		record(200);
		SearchHistoryActivity activity = open();
		RecyclerView list = list(activity);
		assertTrue(list.getAdapter().getItemCount() < 200);
		for (int i = 0; i < 5; i++) {
			list.scrollToPosition(list.getAdapter().getItemCount() - 1);
			settle();
		}
		assertEquals(200, list.getAdapter().getItemCount());
		assertEquals("q1", firstRow(open()));

		shadowOf(activity).clickMenuItem(R.id.menu_sort_by_newest);
		assertEquals("q200", firstRow(open()));
		shadowOf(activity).clickMenuItem(R.id.menu_sort_by_oldest);
		assertEquals("q1", firstRow(open()));
	}

	@Test
	public void clearAsksThenEmptiesTheListAndDisablesItself() throws Exception {
		record(3);
		SearchHistoryActivity activity = open();
		assertTrue(clearItem(activity).isEnabled());

		shadowOf(activity).clickMenuItem(R.id.menu_clear_search_history);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, list(activity).getAdapter().getItemCount());
		assertFalse(clearItem(activity).isEnabled());
	}

	@Test
	public void tappingARowShowsItsResultsWithoutANewRow() throws Exception {
		DatabaseHelper.getInstance(app).addSearchHistory("Hund", 1);
		SearchHistoryActivity activity = open();
		list(activity).getChildAt(0).performClick();

		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		settle();
		assertEquals("(der) Hund [m]", MainActivityTest.germanTerms(main).get(0));
		assertEquals(1, DatabaseHelper.getInstance(app).getInitialSearchHistory(9, false).size());
	}
}
