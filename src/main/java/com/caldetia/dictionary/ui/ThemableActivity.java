/*
 * Applies the dark or light app theme, chosen by the pref_dark_theme preference, to any activity
 * that extends this one. The theme is set before super.onCreate so that it takes effect before the
 * activity's views are created.
 */
package com.caldetia.dictionary.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.caldetia.dictionary.R;

public class ThemableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isDark = pref.getBoolean("pref_dark_theme", false);
        int theme = isDark ? R.style.DarkTheme : R.style.AppTheme;
        setTheme(theme);
        super.onCreate(savedInstanceState);
    }
}
