/*
 * Holds a title with its validity flag and the character ranges to mark, and turns them into
 * styled text. highlight() copies the title into a SpannableStringBuilder and lays a span of the
 * stored colour over each WordRange, leaving the characters unchanged.
 */
package com.welbebex.core.utils.title;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public final class HighlightedTitle {
   private final boolean valid;
   private final String title;
   private final int highlightColor;
   private final ArrayList<WordRange> illegalWords;

   public HighlightedTitle(String title, boolean valid, ArrayList<WordRange> illegalWords, int highlightColor) {
      this.title = title;
      this.valid = valid;
      this.illegalWords = illegalWords;
      this.highlightColor = highlightColor;
   }

   public final Spannable highlight() {
      SpannableStringBuilder normalizedTitle = new SpannableStringBuilder(this.title);
      for (WordRange range : this.illegalWords) {
         ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.highlightColor);
         // Each range gets its own span instance, and every range must lie within the title. The
         // inclusive flags let text inserted at either edge take the colour.
         normalizedTitle.setSpan(foregroundColorSpan, range.getStart(), range.getEnd(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      }
      return normalizedTitle;
   }

   public final boolean isValid() {
      return this.valid;
   }
}
