/*
 * Shows the paged search history with sort and clear actions. One SearchHistoryDataSource is
 * shared by every PagedList built here. The sort order is stored in default shared preferences and
 * applied to the data source before each list is built. Lists are built on the database executor
 * because building one runs the first load on the calling thread. The finished list is then posted
 * to the main thread and submitted to the adapter. Submitting refreshes the options menu, so the
 * clear item is enabled only when items exist.
 */
package com.caldetia.dictionary.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldetia.dictionary.R;
import com.caldetia.dictionary.data.DatabaseHelper;
import com.caldetia.dictionary.data.SearchHistory;
import com.caldetia.dictionary.data.SearchHistoryDataSource;
import com.caldetia.dictionary.utils.DbExecutor;

import java.util.concurrent.Executor;

public class SearchHistoryActivity extends ThemableActivity {
	private static final String KEY_HISTORY_SEARCH_ORDER = "KEY_HISTORY_SEARCH_ORDER";

	private SearchHistoryPagedAdapter adapter;
	private SearchHistoryDataSource dataSource;
	private MainThreadExecutor mainThreadExecutor;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_history);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);

		mainThreadExecutor = new MainThreadExecutor();

		adapter = new SearchHistoryPagedAdapter();
		dataSource = new SearchHistoryDataSource(DatabaseHelper.getInstance(this));

		// true means newest first, matching menu_sort_by_newest; the default of false shows oldest
		// first.
		boolean sortDescending = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_HISTORY_SEARCH_ORDER, false);
		dataSource.setSortDescending(sortDescending);

		DbExecutor.DB_EXECUTOR.execute(() -> {
			PagedList<SearchHistory> list = createPagedList();
			// invalidateOptionsMenu runs once the new list is shown, so onPrepareOptionsMenu sees
			// the updated item count.
			mainThreadExecutor.execute(() -> adapter.submitList(list, this::invalidateOptionsMenu));
		});

		RecyclerView recyclerView = findViewById(R.id.search_history_list);
		recyclerView.setHasFixedSize(false);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(itemDecor);
	}

	@NonNull
	private PagedList<SearchHistory> createPagedList() {
		// With placeholders off, the adapter's item count is exactly the number of loaded rows.
		// Pages hold 50 entries, and the next one is fetched when the user scrolls within 10 items
		// of the end.
		PagedList.Config config = new PagedList.Config.Builder()
			.setEnablePlaceholders(false)
			.setPrefetchDistance(10)
			.setPageSize(50)
			.build();

		// Further pages load on the database executor, and results are delivered on the main
		// thread.
		return new PagedList.Builder<>(dataSource, config)
			.setFetchExecutor(DbExecutor.DB_EXECUTOR)
			.setNotifyExecutor(new MainThreadExecutor())
			.build();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem clearItem = menu.findItem(R.id.menu_clear_search_history);
		// The item count reflects loaded rows only, but any non-empty history loads at least one
		// row at first.
		clearItem.setEnabled(adapter.getItemCount() > 0);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search_history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_sort_by_newest) {
			onSortingChanged(true);
			return true;
		} else if (item.getItemId() == R.id.menu_sort_by_oldest) {
			onSortingChanged(false);
			return true;
		} else if (item.getItemId() == R.id.menu_clear_search_history) {
			// There is no return here, so the result falls through to the superclass.
			confirmHistoryClear();
		}
		return super.onOptionsItemSelected(item);
	}

	private void onSortingChanged(boolean sortDescending) {
		dataSource.setSortDescending(sortDescending);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.edit().putBoolean(KEY_HISTORY_SEARCH_ORDER, sortDescending).apply();

		// A new list is required because the existing one keeps its already loaded pages in the
		// old order. Like in onCreate, it is built on the DB executor.
		DbExecutor.DB_EXECUTOR.execute(() -> {
			PagedList<SearchHistory> list = createPagedList();
			mainThreadExecutor.execute(() -> adapter.submitList(list));
		});
	}

	private void confirmHistoryClear() {
		new AlertDialog.Builder(this)
			.setTitle(R.string.please_confirm)
			.setMessage(R.string.clear_search_history_confirm)
			.setPositiveButton(android.R.string.yes, (dialog, which) -> dataSource.clearSearchHistory().subscribeOn(DbExecutor.DB_SCHEDULER).subscribe(r -> {
				PagedList<SearchHistory> list = createPagedList();
				mainThreadExecutor.execute(() -> adapter.submitList(list, this::invalidateOptionsMenu));
			}))
			.setNegativeButton(android.R.string.no, null)
			.show();

	}

	/**
	 * Runs commands on the main thread by posting them to its looper, so a command runs later even
	 * when posted from the main thread.
	 */
	public static class MainThreadExecutor implements Executor {

		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void execute(Runnable command) {
			handler.post(command);
		}
	}

}
