package com.caldetia.dictionary.dictionary;

/**
 * One dictionary entry: a German term and its English translation, each of which may hold
 * bracketed notes and ';'-separated alternatives.
 */
public class DictionaryEntry {
	private final String deMainTerm;
	private final String enMainTerm;

	public DictionaryEntry(String deMainTerm, String enMainTerm) {
		this.deMainTerm = deMainTerm;
		this.enMainTerm = enMainTerm;
	}

	public String getDeMainTerm() {
		return deMainTerm;
	}

	public String getEnMainTerm() {
		return enMainTerm;
	}
}
