/*
 * Edit text that remembers the last text watcher added so it can remove it later, and that can
 * replace its text while keeping the cursor. It also offers a helper that finds the enclosing
 * TextInputLayout.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

public class PbEditText extends AppCompatEditText {

  /**
   * Only the most recent watcher is kept, so earlier watchers stay attached and can no longer be
   * removed through removeLastTextWatcher.
   */
  private TextWatcher lastTextWatcher;

  public PbEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void setLastTextWatcher(TextWatcher lastTextWatcher) {
    this.lastTextWatcher = lastTextWatcher;
  }

  public void removeLastTextWatcher() {
    if (getLastTextWatcher() != null) {
      removeTextChangedListener(getLastTextWatcher());
      // Clearing the reference makes a second call do nothing.
      setLastTextWatcher(null);
    }
  }

  @Override
  public void addTextChangedListener(TextWatcher watcher) {
    super.addTextChangedListener(watcher);
    setLastTextWatcher(watcher);
  }

  // Replaces the text and, while focused, restores the previous cursor or selection.
  public void setTextPreservingSelection(String input) {
    if (hasFocus()) {
      int start = getSelectionStart();
      int end = getSelectionEnd();
      setText(input);
      // If the new text is shorter than the old selection, say the cursor was at 10 and the input
      // has 5 characters, setSelection throws. The exception is only printed, and the cursor stays
      // where setText put it.
      try {
        if (start == end) {
          setSelection(start);
        } else {
          setSelection(start, end);
        }
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    } else {
      setText(input);
    }
  }

  public TextWatcher getLastTextWatcher() {
    return lastTextWatcher;
  }

  public static class TextInputLayoutHelper {
    public static TextInputLayout findTextInputLayout(EditText view) {
      ViewParent result = view.getParent();
      // The view must have a TextInputLayout among its ancestors; the loop has no other exit.
      while (!(result instanceof TextInputLayout)) {
        result = result.getParent();
      }

      return (TextInputLayout) result;
    }
  }
}
