package com.welbebex.core.utils.title;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the words of a group title that are not allowed, and marks them. The word list is empty in
 * this tree (the app ships none), so every title passes.
 */
public final class TitleGroupMatcher {

    private static final List<String> ILLEGAL_WORDS = new ArrayList<>();

    private TitleGroupMatcher() {
    }

    public static HighlightedTitle match(Context context, String title) {
        ArrayList<WordRange> found = new ArrayList<>();
        String lower = title.toLowerCase(Locale.ROOT);
        for (String word : ILLEGAL_WORDS) {
            int from = 0;
            int at;
            while ((at = lower.indexOf(word, from)) >= 0) {
                found.add(new WordRange(word, at, at + word.length()));
                from = at + word.length();
            }
        }
        return new HighlightedTitle(title, found.isEmpty(), found, Color.RED);
    }
}
