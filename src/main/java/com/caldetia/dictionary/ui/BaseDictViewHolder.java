package com.caldetia.dictionary.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of MainActivity's result list; its text follows the text size preference.
 */
public abstract class BaseDictViewHolder extends RecyclerView.ViewHolder {
	BaseDictViewHolder(@NonNull View itemView) {
		super(itemView);
	}

	protected void setTextSize(TextView textView) {
		// TODO dimension resources instead
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(textView.getContext());

		// The preference is stored as a string from "0" to "3", mapping to 14 to 20 sp. Unknown
		// values fall back to 16 sp, the same as the default "1".
		String textSize = prefs.getString("pref_text_size", "1");

		switch (textSize) {
			case "0":
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				break;
			case "1":
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				break;
			case "2":
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				break;
			case "3":
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				break;
			default:
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				break;
		}
	}
}
