/*
 * Robolectric tests of SpeechService, which reads a word and a language tag from its start intent
 * and speaks the word through TextToSpeech. The tests drive the engine through its Robolectric
 * shadow. Nothing is spoken until the init listener gets SUCCESS. After that the word is spoken
 * without its bracketed parts, in the tag's locale, and a later start reuses the same engine. For
 * an unavailable locale the service shows a toast and, after a delay, starts the TTS data
 * installer once. When no activity can take that request, it toasts that there are no engines.
 */
package com.caldetia.dictionary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.caldetia.dictionary.AppTestCase;
import com.caldetia.dictionary.R;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class SpeechServiceTest extends AppTestCase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The tag is a language tag such as "de-DE", which must resolve to Locale.GERMANY.
	 */
	private static Intent request(String word, String languageTag) {
		return new Intent().putExtra(SpeechService.EXTRA_WORD, word).putExtra(SpeechService.EXTRA_LOCALE, languageTag);
	}

	// the service's engine, after it reported that it is ready
	private static ShadowTextToSpeech engineReady() {
		// This takes the most recently created engine, so call it only after the service has been
		// created.
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}

	@Test
	public void speaksTheWordWithoutBracketsInItsLanguage() {
		// Only German is marked available, which makes "fr-FR" in the next test a missing voice.
		ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
		ServiceController<SpeechService> service = Robolectric.buildService(SpeechService.class, request("(der) Hund [m]", "de-DE"))
			.create().startCommand(0, 1);
		// The word must be held back until the engine reports ready.
		assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		ShadowTextToSpeech tts = engineReady();
		// Both the "(der)" and the "[m]" parts are dropped; trim() removes the spaces they leave.
		assertEquals("Hund", tts.getLastSpokenText().trim());
		assertEquals(Locale.GERMANY, tts.getCurrentLanguage());

		service.withIntent(request("(zu [dat.]) Hause", "de-DE")).startCommand(0, 2);
		// Nested brackets, as in "(zu [dat.])", are removed as a whole.
		assertEquals("Hause", tts.getLastSpokenText().trim());
	}

	@Test
	public void missingVoiceAsksOnceForItsDataOrSaysThereIsNoEngine() {
		Robolectric.buildService(SpeechService.class, request("Haus", "fr-FR")).create().startCommand(0, 1);
		engineReady();
		assertEquals(app.getString(R.string.missing_tts), ShadowToast.getTextOfLatestToast());
		// The installer is not started at once; idling one second of main-looper time lets the
		// delayed request run.
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(app).getNextStartedActivity().getAction());
		// A second read is null, so the installer was asked for only once.
		assertNull(shadowOf(app).getNextStartedActivity());

		// With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
		// no activity resolves, which sends the service down its no-engine path.
		shadowOf(app).checkActivities(true);
		Robolectric.buildService(SpeechService.class, request("Haus", "fr-FR")).create().startCommand(0, 1);
		engineReady();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(app.getString(R.string.no_tts_providers), ShadowToast.getTextOfLatestToast());
	}
}
