package com.caldetia.dictionary.dictionary;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EntrySorterTest {
	// de, en, de, en, ...
	private static List<String> sortedGermanTerms(String searchText, String... terms) {
		List<DictionaryEntry> entries = new ArrayList<>();
		for (int i = 0; i < terms.length; i += 2) {
			entries.add(new DictionaryEntry(terms[i], terms[i + 1]));
		}
		EntrySorter.sort(searchText, entries);
		List<String> german = new ArrayList<>();
		entries.forEach(e -> german.add(e.getDeMainTerm()));
		return german;
	}

	@Test
	public void exactGermanTermsComeFirstIgnoringBracketsCaseAndOtherAlternatives() {
		List<String> german = sortedGermanTerms("hund",
			"Hundehütte {f}", "doghouse",
			"(der) Hund [m]; hund", "dog",
			"Schäferhund", "German shepherd",
			"Köter {m}; HUND {m}", "cur; hound");
		assertEquals(List.of("(der) Hund [m]; hund", "Köter {m}; HUND {m}"), german.subList(0, 2));
	}

	@Test
	public void exactEnglishTermsAlsoComeFirstAndAnEntryMovesOnce() {
		List<String> german = sortedGermanTerms("dog",
			"Hundefutter", "dog food",
			"Dog", "dog",
			"Köter", "cur; (a) Dog; dog",
			"Katze", "cat",
			"Rüde", "dog");
		assertEquals(List.of("Dog", "Köter", "Rüde", "Katze", "Hundefutter"), german);
	}
}
