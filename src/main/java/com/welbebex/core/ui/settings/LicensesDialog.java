/*
 * Shows the licences in a dialog whose only content is a vertical RecyclerView, filled from the
 * given LicensesHolder through LicenseAdapter.
 */
package com.welbebex.core.ui.settings;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.StringIds2;
import com.welbebex.core.types.LicensesHolder;
import com.welbebex.core.ui.base.BaseActivity;

public class LicensesDialog {

    public static void showLicenses(final BaseActivity activity, final LicensesHolder holder) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(StringIds2.licenses_title);

        // The list is built in code with the activity as its context and becomes the dialog's
        // whole view, so no layout is inflated.
        final RecyclerView recycler = new RecyclerView(activity);

        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new LicenseAdapter(holder));

        builder.setView(recycler);

        builder.show();
    }
}
