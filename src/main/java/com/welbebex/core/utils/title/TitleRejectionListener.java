/*
 * Callback that receives the HighlightedTitle of a title rejected for its words.
 */
package com.welbebex.core.utils.title;

public interface TitleRejectionListener {
   void onTitleRejected(HighlightedTitle title);
}
