/*
 * RecyclerView adapter that lists third-party library licenses. It takes the list from a
 * LicensesHolder, creates one itemLicense row per entry, and fills each row's name, author and
 * license text by position. Row views are looked up through ButterKnife in LicenseViewHolder.
 */
package com.welbebex.core.ui.settings;

import com.welbebex.core.ViewIds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.types.LicensesHolder;

import java.util.ArrayList;

class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder> {

    private final ArrayList<LicensesHolder.LibraryLicense> licenses;

    public LicenseAdapter(LicensesHolder licensesHolder) {
        // The list reference is taken once, and its size at each getItemCount call sets the row
        // count.
        licenses = licensesHolder.getLibraries();
    }

    private LicensesHolder.LibraryLicense getLibrary(int position) {
        return licenses.get(position);
    }

    @Override
    public LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemLicense, parent, false);
        return new LicenseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return licenses.size();
    }

    @Override
    public void onBindViewHolder(LicenseViewHolder viewHolder, int position) {
        viewHolder.mName.setText(getLibrary(position).libraryName);
        viewHolder.mAuthor.setText(getLibrary(position).copyrightHolder);
        viewHolder.mLicense.setText(getLibrary(position).license);
    }

    class LicenseViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.name) TextView mName;
        @BindView(ViewIds.author) TextView mAuthor;
        @BindView(ViewIds.license) TextView mLicense;

        public LicenseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind locates LicenseAdapter$LicenseViewHolder_ViewBinding to fill the
            // three fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
