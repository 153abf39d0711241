/*
 * List adapter that shows the invitees map as rows with a name, avatar and delete button. setItems
 * takes the map and splits it into parallel lists of keys and values, indexed by list position.
 * Each row's delete button removes its key from the shared map and runs the change callback, which
 * is expected to call setItems again so the parallel lists match the map.
 */
package com.welbebex.core.ui.group.invite;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;
import java.util.HashMap;

public class InviteeListAdapter extends BaseAdapter
{
	private final LayoutInflater inflater;
	private final Application appContext;
	private final Runnable changeCallback;

	private ArrayList<String> names;
	private ArrayList<Long> ids;
	private HashMap<String, Long> invitees;

	static class ViewHolder
	{
		@BindView(ViewIds.inviteeName) TextView mName;
		@BindView(ViewIds.inviteeNumber) TextView mNumber;
		@BindView(ViewIds.inviteeAvatar) ImageView mAvatar;
		@BindView(ViewIds.inviteeDelete) ImageView mDelete;

		public ViewHolder(final View base)
		{
			ButterKnife.bind(this, base);
			// Stored as the view's tag so that getView can reuse the holder from a recycled row.
			base.setTag(this);
		}
	}

	public InviteeListAdapter(Context context, HashMap<String, Long> initial, Runnable changeCallback)
	{
		appContext = WelbeBexKit.getInstance(context);
		inflater = LayoutInflater.from(context);
		this.changeCallback = changeCallback;
		setItems(initial);
	}

	public void setItems(final HashMap<String, Long> values)
	{
		invitees = values;
		// HashMap iterates keySet and values in the same order, so names.get(i) and ids.get(i)
		// belong to the same entry.
		names = new ArrayList<>(values.keySet());
		ids = new ArrayList<>(values.values());
		notifyDataSetChanged();
	}

	private void bindView(final int position, final View v, final ViewHolder h)
	{
		// A value of -1 first gets the key as its name, a blank number and the default avatar
		// before the shared binding runs; any other value gets only the shared binding.
		if(getItem(position) == -1)
		{
			h.mName.setText(names.get(position));
			h.mNumber.setText("");
			h.mAvatar.setImageResource(ResourceIdsA.defaultAvatar);

			new ContactNameBinder(appContext.getString(StringIds2.contactLabel),
					                     LimitsRepository.getLimits(appContext)).bind(null, null, names.get(position), h.mName, h.mAvatar, ResourceIdsA.avatarPlaceholder);
		}
		else
		{
			new ContactNameBinder(appContext.getString(StringIds2.contactLabel),
					                     LimitsRepository.getLimits(appContext)).bind(null, null, names.get(position), h.mName, h.mAvatar, ResourceIdsA.avatarPlaceholder);
		}

		h.mDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Removes from the shared map only; the lists stay stale until changeCallback
				// calls setItems again.
				invitees.remove(names.get(position));
				changeCallback.run();
			}
		});
	}

	@Override
	public int getCount()
	{
		return ids == null ? 0 : ids.size();
	}

	@Override
	public Long getItem(int i)
	{
		return ids.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// Row ids are just positions, so they change whenever an entry is removed.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final View base;
		final ViewHolder h;

		if(convertView == null)
		{
			base = inflater.inflate(LayoutIds.inviteeListItem, parent, false);
			h = new ViewHolder(base);
		}
		else
		{
			base = convertView;
			// Recycled rows carry the holder set as the tag in the ViewHolder constructor.
			h = (ViewHolder)base.getTag();
		}

		bindView(position, base, h);
		return base;
	}
}
