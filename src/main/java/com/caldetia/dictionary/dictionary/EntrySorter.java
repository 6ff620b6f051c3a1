/*
 * Reorders dictionary results in place so that exact matches for the search text come first. For
 * each entry, brackets and their contents are stripped from the German main term. The term is then
 * split on ';' and each part is compared, trimmed and ignoring case. If no German part matches,
 * the English term is tried. Each match is swapped into the next front slot, so matches keep their
 * found order while displaced entries move back. For example, in [A, B, C] with only C matching,
 * the result is [C, B, A].
 */
package com.caldetia.dictionary.dictionary;

import java.util.Collections;
import java.util.List;

public final class EntrySorter {
	private EntrySorter() {
		throw new IllegalStateException("no instances");
	}
	public static void sort(String searchText, List<DictionaryEntry> searchResult){
		int startFrom = -1;

		for(int i = 0; i < searchResult.size(); i++){
			DictionaryEntry dct = searchResult.get(i);

			boolean foundDe = false;
			String mainDe = removeNonTermChars(dct.getDeMainTerm());
			String[] allDe = mainDe.split(";");

			for(int j = 0; j < allDe.length; j++){

				if(allDe[j].trim().equalsIgnoreCase(searchText)){
					if ((startFrom + 1 ) < searchResult.size()) {
						Collections.swap(searchResult, startFrom + 1, i);
						startFrom++;
						foundDe = true;
					}
					break;
				}
			}

			if(!foundDe){
				String mainEn = removeNonTermChars(dct.getEnMainTerm());

				String[] allEn = mainEn.split(";");

				for(int j = 0; j < allEn.length; j++){

					if(allEn[j].trim().equalsIgnoreCase(searchText))
					{
						if ((startFrom + 1 ) < searchResult.size()) {
							Collections.swap(searchResult, startFrom + 1, i);
							startFrom++;
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes round, square and curly groups, each matched non-greedily, plus newlines. For
	 * example, "(sich) freuen; Freude" becomes "freuen; Freude", and the caller's per-part trim
	 * handles spaces left inside.
	 */
	private static String removeNonTermChars(String term) {
		// (something) something -> something
		// [something] something -> something
		// {something} something -> something
		term = term.replaceAll("\\((.*?)\\)", "");
		term = term.replaceAll("\\[(.*?)\\]", "");
		term = term.replaceAll("\\{(.*?)\\}", "");
		term = term.replaceAll("\n", "");
		term = term.trim();

		return term;
	}
}
