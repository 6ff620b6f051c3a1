package com.caldetia.dictionary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldetia.dictionary.AppTestCase;
import com.caldetia.dictionary.R;
import com.caldetia.dictionary.data.DatabaseHelper;
import com.caldetia.dictionary.data.SearchHistory;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	static Intent searchIntent(String query, boolean noSearchHistory) {
		return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query).putExtra("NO_SEARCH_HISTORY", noSearchHistory);
	}

	// the German terms of the result rows on screen
	static List<String> germanTerms(MainActivity activity) {
		RecyclerView results = activity.findViewById(R.id.results);
		List<String> terms = new ArrayList<>();
		for (int i = 0; i < results.getChildCount(); i++) {
			TextView term = results.getChildAt(i).findViewById(R.id.deTerm);
			if (term != null) {
				terms.add(term.getText().toString());
			}
		}
		return terms;
	}

	private List<SearchHistory> history() {
		return DatabaseHelper.getInstance(app).getInitialSearchHistory(9, false);
	}

	@Test
	public void submittedQueryListsExactGermanMatchesFirstAndIsRecorded() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText searchField = activity.findViewById(R.id.search_field);
		searchField.setText("hund");
		searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();

		List<String> terms = germanTerms(activity);
		assertEquals(List.of("(der) Hund [m]", "Hund {m}; Köter {m}"), terms.subList(0, 2));
		terms.forEach(term -> assertTrue(term, term.toLowerCase().contains("hund")));
		assertEquals(1, history().size());
		assertEquals("hund", history().get(0).getSearchText());
	}

	@Test
	public void blankQueryDoesNothingAndAHistorySearchIsNotRecorded() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, searchIntent(" ", false)).setup();
		settle();
		assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.results)).getAdapter().getItemCount());

		controller.newIntent(searchIntent("dog", true));
		settle();
		assertEquals("(der) Hund [m]", germanTerms(controller.get()).get(0));
		assertTrue(history().isEmpty());
	}

	@Test
	public void tappingATermStartsSpeechInItsLanguage() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, searchIntent("Katze", true)).setup().get();
		settle();
		View row = ((RecyclerView) activity.findViewById(R.id.results)).getChildAt(1);

		row.findViewById(R.id.deTerm).performClick();
		Intent german = shadowOf(app).getNextStartedService();
		assertEquals("(die) Katze [f]", german.getStringExtra(SpeechService.EXTRA_WORD));
		assertEquals("de-DE", german.getStringExtra(SpeechService.EXTRA_LOCALE));

		row.findViewById(R.id.enTerm).performClick();
		Intent english = shadowOf(app).getNextStartedService();
		assertEquals("cat", english.getStringExtra(SpeechService.EXTRA_WORD));
		assertEquals("en-US", english.getStringExtra(SpeechService.EXTRA_LOCALE));
	}

	@Test
	public void failedBannerOffersProOnTheWebOrInTheStore() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, searchIntent("Katze", true)).setup().get();
		settle();
		View adRow = ((RecyclerView) activity.findViewById(R.id.results)).getChildAt(0);
		assertEquals(View.GONE, adRow.findViewById(R.id.adView).getVisibility());
		assertEquals(View.VISIBLE, adRow.findViewById(R.id.adFailedHost).getVisibility());

		shadowOf(app).checkActivities(true);
		for (String page : new String[]{"https://play.google.com/store/apps/details?id=com.example.de_endictionary.pro",
			"market://details?id=com.example.de_endictionary.pro"}) {
			ResolveInfo handler = new ResolveInfo();
			handler.activityInfo = new ActivityInfo();
			handler.activityInfo.packageName = "handler";
			handler.activityInfo.name = "Handler";
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), handler);

			adRow.findViewById(R.id.purchase_pro_btn).performClick();
			assertEquals(page, shadowOf(app).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void menuOpensHistoryAtOnceOrWhenALoadedInterstitialCloses() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		shadowOf(activity).clickMenuItem(R.id.menu_search_history);
		assertEquals(SearchHistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

		AdRequest.setFillForTest(true);
		MainActivity withAd = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		shadowOf(withAd).clickMenuItem(R.id.menu_search_history);
		assertEquals("interstitial shown", ShadowLog.getLogsForTag("Ads").get(0).msg);
		assertEquals(SearchHistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
