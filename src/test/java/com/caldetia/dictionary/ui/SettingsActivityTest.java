/*
 * Robolectric tests that the settings screen stores each choice in the default shared preferences,
 * and that other activities read those stored values: a dark-theme flag picks the theme each
 * activity opens with, and a text-size choice sets the text sizes of search-history rows. All
 * three tests share one preferences file through the prefs field and write to it with commit()
 * before they build the activity that reads it.
 */
package com.caldetia.dictionary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetia.dictionary.AppTestCase;
import com.caldetia.dictionary.R;
import com.caldetia.dictionary.data.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingsActivityTest extends AppTestCase {
	/**
	 * This is the same default preferences file the framework preferences on the settings screen
	 * write to, so the asserts below read exactly what the fragment stored.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void settingsScreenStoresEachChoice() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The fragment is looked up under android.R.id.content, so SettingsActivity must place its
		// framework PreferenceFragment there.
		PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
		CheckBoxPreference darkTheme = (CheckBoxPreference) fragment.findPreference("pref_dark_theme");
		// The flag starts off, so the later assertTrue can only pass because of setChecked.
		assertFalse(darkTheme.isChecked());
		// Setting a preference in code persists it to shared preferences just as a tap would.
		darkTheme.setChecked(true);
		((ListPreference) fragment.findPreference("pref_text_size")).setValueIndex(3);
		((ListPreference) fragment.findPreference("ad_unit")).setValueIndex(1);

		assertTrue(prefs.getBoolean("pref_dark_theme", false));
		// setValueIndex stores the entry value at that index: index 3 of the text-size list is
		// stored as "3", and index 1 of the ad_unit list as "app_open".
		assertEquals("3", prefs.getString("pref_text_size", null));
		assertEquals("app_open", prefs.getString("ad_unit", null));
	}

	@Test
	public void darkThemeOpensEveryActivityDark() {
		// commit() writes synchronously, so the value is in place before the next activity reads
		// it.
		prefs.edit().putBoolean("pref_dark_theme", true).commit();
		assertEquals(R.style.DarkTheme, Robolectric.buildActivity(MainActivity.class).setup().get().getThemeResId());
		assertEquals(R.style.DarkTheme, Robolectric.buildActivity(SearchHistoryActivity.class).setup().get().getThemeResId());
		assertEquals(R.style.DarkTheme, Robolectric.buildActivity(SettingsActivity.class).setup().get().getThemeResId());
		prefs.edit().putBoolean("pref_dark_theme", false).commit();
		assertEquals(R.style.AppTheme, Robolectric.buildActivity(MainActivity.class).setup().get().getThemeResId());
	}

	@Test
	public void textSizeSizesHistoryRows() throws Exception {
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).addSearchHistory("Hund", 1);
		// Each row holds the stored text-size value, the expected word size in sp and the expected
		// time size in sp: "3" gives 20 and 18, and "0" gives 14 and 12.
		String[][] sizes = {{"3", "20", "18"}, {"0", "14", "12"}};
		for (String[] size : sizes) {
			prefs.edit().putString("pref_text_size", size[0]).commit();
			// A fresh activity is built for each size so that it reads the value just committed.
			SearchHistoryActivity activity = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
			settle();
			RecyclerView list = activity.findViewById(R.id.search_history_list);
			// getTextSize returns pixels as a float, so the comparison allows a 0.01 tolerance
			// against the converted expectation.
			assertEquals(sp(size[1]), ((TextView) list.getChildAt(0).findViewById(R.id.searchHistoryText)).getTextSize(), 0.01);
			assertEquals(sp(size[2]), ((TextView) list.getChildAt(0).findViewById(R.id.searchHistoryTime)).getTextSize(), 0.01);
		}
	}

	/**
	 * Converts an sp string to pixels with the app's display metrics, as TextView does for sp
	 * sizes: "20" becomes 20 times the scaled density.
	 */
	private static float sp(String size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size),
			RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
	}
}
