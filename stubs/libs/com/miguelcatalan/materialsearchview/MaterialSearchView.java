// Stand-in for com.miguelcatalan:materialsearchview's MaterialSearchView (not served): a search bar built in code
// (back button, text field, clear button) that reports typing, submit, open and close to its listeners.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final LinearLayout searchLayout;
    private final EditText searchText;
    private boolean open;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchLayout = new LinearLayout(context);
        searchLayout.setId(R.id.search_layout);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageButton up = new ImageButton(context);
        up.setId(R.id.action_up_btn);
        up.setImageResource(android.R.drawable.ic_menu_revert);
        up.setOnClickListener(v -> closeSearch());
        searchText = new EditText(context);
        searchText.setId(R.id.searchTextView);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The voice button is always hidden and has no click action here, whereas the library can
        // show it when voice search is enabled.
        ImageButton voice = new ImageButton(context);
        voice.setId(R.id.action_voice_btn);
        voice.setVisibility(View.GONE);
        ImageButton empty = new ImageButton(context);
        empty.setId(R.id.action_empty_btn);
        empty.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        empty.setOnClickListener(v -> searchText.setText(""));
        searchLayout.addView(up);
        searchLayout.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        searchLayout.addView(voice);
        searchLayout.addView(empty);
        searchLayout.setVisibility(View.GONE);
        addView(searchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (queryTextListener != null && queryTextListener.onQueryTextSubmit(searchText.getText().toString())) return true;
            closeSearch();
            return true;
        });
    }

    public void showSearch() {
        showSearch(true);
    }

    /**
     * The animate flag is ignored, and the bar simply becomes visible, where the library can
     * animate the reveal.
     */
    public void showSearch(boolean animate) {
        if (open) return;
        searchText.setText(null);
        searchLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        searchText.requestFocus();
        open = true;
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!open) return;
        searchText.setText(null);
        searchText.clearFocus();
        searchLayout.setVisibility(View.GONE);
        open = false;
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
    }

    public boolean isSearchOpen() {
        return open;
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (query != null) searchText.setSelection(searchText.length());
        if (submit && queryTextListener != null && query != null) queryTextListener.onQueryTextSubmit(query.toString());
    }

    public void setHint(CharSequence hint) {
        searchText.setHint(hint);
    }

    /** The menu item opens the search bar. */
    public void setMenuItem(android.view.MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }
}
