/*
 * Speaks a dictionary word aloud in a requested locale, as a started service that cannot be bound.
 * The speech engine is created in onCreate and starts up asynchronously. onStartCommand therefore
 * stores the cleaned word and locale in fields and speaks at once only if isInit is already set;
 * otherwise onInit speaks the stored values once the engine reports success. If the language data
 * is missing or unsupported, the user gets a message and is then sent to the engine's data
 * installer.
 */
package com.caldetia.dictionary.ui;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.caldetia.dictionary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeechService extends Service implements TextToSpeech.OnInitListener {

    public static final String EXTRA_WORD = "word";
    public static final String EXTRA_LOCALE = "locale";
    private String word;
    private Locale locale;
    private TextToSpeech tts;
    private boolean isInit;

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(getApplicationContext(), this);
        tts.setSpeechRate(0.8f);
        tts.setPitch(0.9f);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        word = removeBraces(intent.getStringExtra(EXTRA_WORD));
        locale = Locale.forLanguageTag(intent.getStringExtra(EXTRA_LOCALE));
        if (isInit) {
            speak();
        }
        // The system does not restart the service after killing it, so an interrupted request is
        // simply dropped.
        return START_NOT_STICKY;
    }

    // Strips top-level bracketed parts such as "(noun)" from the text.
    private String removeBraces(String text) {
        List<String> list = new ArrayList<>();
        int open = -1;
        int unmatched = 0;

        // Depth is counted across all three bracket kinds together, and open keeps the index of
        // the outermost opener. A group is recorded when the depth returns to zero, so "go (a [b])
        // {c}" records "(a [b])" and "{c}".
        for (int i = 0; i < text.length(); i++) {
            char current = text.charAt(i);
            if (current == '(' || current == '{' || current == '[') {
                if (unmatched == 0) {
                    open = i;
                }
                unmatched++;
            }
            if (current == ')' || current == '}' || current == ']') {
                if (--unmatched == 0) {
                    String substring = text.substring(open, i + 1);
                    list.add(substring);
                }
            }
        }

        for (int i = 0; i < list.size(); i++) {
            // replace removes every occurrence of each group but leaves the spaces around it, so
            // "go (a [b]) {c}" becomes "go" followed by two spaces.
            text = text.replace(list.get(i), "");
        }

        return text;
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            isInit = true;
            speak();
        }
    }

    private void speak() {
        if (tts != null) {
            int result = tts.setLanguage(locale);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(getApplicationContext(), R.string.missing_tts, Toast.LENGTH_LONG).show();
                // The installer is opened one second after the message is posted, running on the
                // main thread.
                new Handler(Looper.getMainLooper()).postDelayed(this::sendDownloadLanguageIntent, 1000);
            } else {
                // QUEUE_FLUSH drops any utterance still playing, so a new word cuts off the
                // previous one.
                tts.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }

    private void sendDownloadLanguageIntent() {
        Intent installIntent = new Intent();
        try {
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            // Starting an activity from a context that is not an activity requires the new-task
            // flag.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(installIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), R.string.no_tts_providers, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
