/*
 * Immutable start and end character offsets of one range that HighlightedTitle colours.
 */
package com.welbebex.core.utils.title;

public final class WordRange {
   private final int start;
   private final int end;

   public WordRange(String group, int start, int end) {
      this.start = start;
      this.end = end;
   }

   public final int getEnd() {
      return this.end;
   }

   public final int getStart() {
      return this.start;
   }
}
