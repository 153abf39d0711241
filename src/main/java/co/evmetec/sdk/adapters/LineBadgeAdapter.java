/*
 * A RecyclerView adapter that shows one coloured badge for each id in lineIds, looking up the
 * Agency whose agencyId matches in lines. The two lists are set separately, and each setter
 * refreshes the view, so either may arrive first. The item count follows lineIds alone, and an id
 * with no matching agency shows a blank badge.
 */
package co.evmetec.sdk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.network.v1.Agency;
import co.evmetec.sdk.ui.hoponui.RoundedTextView;

import java.util.ArrayList;

public class LineBadgeAdapter extends RecyclerView.Adapter<LineBadgeAdapter.LineBadgeViewHolder> {

    private ArrayList<Agency> lines;
    private ArrayList<Integer> lineIds;

    public static class LineBadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final RoundedTextView badge;
        public LineBadgeViewHolder(View itemView) {
            super(itemView);
            badge = (RoundedTextView) itemView.findViewById(ViewIds.lineBadge);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Linear search returning the first agency with that id, or null if lines is unset or nothing
     * matches.
     */
    private Agency findLineById(int id) {
        if(lines == null) {
            return null;
        }
        for(Agency line : lines) {
            if(line.agencyId == id) {
                return line;
            }
        }
        return null;
    }

    public void setLines(ArrayList<Agency> lines) {
        this.lines = lines;
        notifyDataSetChanged();
    }

    public void setLineIds(ArrayList<Integer> lineIds) {
        this.lineIds = lineIds;
        notifyDataSetChanged();
    }

    @Override
    public LineBadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.lineBadgeItem, parent, false);
        return new LineBadgeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A missing lines list does not reduce the count; those rows simply bind as blank badges.
        return lineIds == null ? 0 : lineIds.size();
    }

    @Override
    public void onBindViewHolder(LineBadgeViewHolder holder, int position) {
        Agency matchingLine = findLineById(lineIds.get(position));
        // A name that is empty after trimming counts as no match; resetting colour and text stops
        // a recycled holder from keeping an earlier line's badge.
        if(matchingLine == null || matchingLine.agencyName.trim().isEmpty()) {
            holder.badge.setRoundedBackgroundColor(0);
            holder.badge.setText("");
        } else {
            int color = matchingLine.getColor();
            holder.badge.setRoundedBackgroundColor(color);
            holder.badge.setText(matchingLine.agencyName);
        }
    }
}
