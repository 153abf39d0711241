/*
 * Holds a group of session entries tied to a source and key, keeps them in insertion order with at
 * most one entry per alias, and answers queries over them by alias, state and type. Name
 * resolution asks the wallet's session resolver for a name for the source and key, and accepts it
 * only when it is an alias in this group, trying resolve first and then lookup. The attach and
 * reset methods share state: attach records one application's FCI data and blocks the group's
 * other applications, and reset clears that data and unblocks them all.
 */
package app.entries;

import app.archive.EmvApplication;
import app.archive.EntryType;
import app.archive.RawIds;
import app.archive.SessionStore;
import app.enums.Wallet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ItemGroup implements Iterable<SessionStore> {
	/**
	 * Insertion order is kept by the set, but the one-entry-per-alias rule comes from addItem, not
	 * from set equality.
	 */
	private final LinkedHashSet<SessionStore> items;
	private String key, source, label;
	private byte[] data, bytes;

	public ItemGroup(final String source) {
		this.items = new LinkedHashSet<SessionStore>();
		this.source = source;
	}

	public final void setKey(final String key) {
		this.key = key;
	}

	public final boolean containsName(final String name) {
		final Iterator<SessionStore> it = items.iterator();
		while (it.hasNext()) {
			if (it.next().getAlias().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Folds each entry's state into the result through EntryType.merge, starting from null, so an
	 * empty group yields null and a single entry yields merge(null, itsState).
	 */
	final EntryType combine() {
		EntryType combined = null;
		final Iterator<SessionStore> a = items.iterator();
		while (a.hasNext()) {
			combined = EntryType.merge(combined, a.next().getState());
		}
		return combined;
	}

	/**
	 * Keys are aliases; a HashMap is used, so the group's order is not kept here.
	 */
	public final Map<String, fr.welvivik.sdk.card.emvapplication.a> toMap() {
		final Map<String, fr.welvivik.sdk.card.emvapplication.a> map = new HashMap<String, fr.welvivik.sdk.card.emvapplication.a>();
		final Iterator<SessionStore> i3 = items.iterator();
		while (i3.hasNext()) {
			final SessionStore entry = i3.next();
			map.put(entry.getAlias(), entry.toEmvApplication());
		}
		return map;
	}

	public final boolean hasPart(final EntryType part) {
		final Iterator<SessionStore> a = items.iterator();
		while (a.hasNext()) {
			if (a.next().getState() == part) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when the wallet is not busy; a resolved name outside this group's aliases is
	 * discarded in favour of lookupName.
	 */
	public final String resolveName() {
		final Wallet wallet = Wallet.getInstance();
		if (!wallet.isBusy()) {
			return null;
		}
		final String resolved = wallet.getSession().getResolver()
				.resolve(source, key);
		final Set<String> names = toMap().keySet();
		if (resolved != null && names.contains(resolved)) {
			return resolved;
		}
		return lookupName();
	}

	public final int size() {
		return items.size();
	}

	public final List<SessionStore> toList() {
		return new ArrayList<SessionStore>(items);
	}

	/**
	 * Returns false for null or for an alias already present, leaving the group unchanged; true
	 * only when the entry was added.
	 */
	public final boolean addItem(final SessionStore entry) {
		if (entry == null) {
			return false;
		}
		final Iterator<SessionStore> it = items.iterator();
		while (it.hasNext()) {
			if (it.next().getAlias().equals(entry.getAlias())) {
				return false;
			}
		}
		items.add(entry);
		return true;
	}

	// Data of the attached application takes precedence over the raw bytes.
	public final byte[] getData() {
		return data != null ? data : bytes;
	}

	@Override
	public final Iterator<SessionStore> iterator() {
		return items.iterator();
	}

	public final String getLabel() {
		return label;
	}

	public final List<EmvApplication> getSortedItems() {
		List<EmvApplication> sortedItems = new ArrayList<EmvApplication>();
		final Iterator<SessionStore> it = items.iterator();
		while (it.hasNext()) {
			final SessionStore entry = it.next();
			if (entry instanceof EmvApplication) {
				sortedItems.add((EmvApplication) entry);
			}
		}
		// Sorts a fresh list, so the group's own order is untouched.
		Collections.sort(sortedItems, new OrderComparator());
		return sortedItems;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}

	// Takes over the data of a known application and blocks all the others.
	public final void attach(final SessionStore entry) {
		// Ignores entries that are not EmvApplication instances or whose alias is not in this
		// group.
		if (!(entry instanceof EmvApplication))
			return;
		if (!(toMap().keySet().contains(entry.getAlias())))
			return;
		data = ((EmvApplication) entry).getFciData();
		Iterator<EmvApplication> it = getSortedItems().iterator();
		while (it.hasNext()) {
			EmvApplication b = it.next();
			// Matching is by alias, so the group's entry with the attached alias stays unblocked
			// even if it is a different object.
			if (!(b.getAlias().equals(entry.getAlias()))) {
				b.setBlocked(true);
			}
		}
	}

	// Has no effect.
	public final void setFlag(final boolean flag) {
	}

	public final boolean hasMatch() {
		final Iterator<SessionStore> b = items.iterator();
		while (b.hasNext()) {
			// Stops at the first entry that passes InstanceCheck.matches; an empty group gives
			// false.
			if (InstanceCheck.matches(b.next())) {
				return true;
			}
		}
		return false;
	}

	public final String getKey() {
		return key;
	}

	/**
	 * Undoes attach: getData falls back to the raw bytes and every application in the group is
	 * unblocked.
	 */
	public final void reset() {
		data = null;
		Iterator<EmvApplication> it = getSortedItems().iterator();
		while (it.hasNext()) {
			it.next().setBlocked(false);
		}
	}

	public final String lookupName() {
		final Wallet wallet = Wallet.getInstance();
		if (!(wallet.isBusy())) {
			return null;
		}
		final String name = wallet.getSession().getResolver()
				.lookup(source, key);
		final Set<String> set = toMap().keySet();
		// The null check runs before the alias check, so a missing name and a foreign name both
		// end as null.
		if (name == null) {
			return null;
		}
		if (!(set.contains(name)))
			return null;
		return name;
	}

	public final SessionStore findByName(final String name) {
		Iterator<SessionStore> m = items.iterator();
		while (m.hasNext()) {
			final SessionStore entry = m.next();
			if (entry.getAlias().equals(name)) {
				return entry;
			}
		}
		return null;
	}

	public final void setBytes(final byte[] bytes) {
		this.bytes = bytes;
	}

	public final boolean hasDefaultPart() {
		return hasPart(EntryType.DEFAULT);
	}

	/**
	 * Only RawIds entries are kept, in the group's insertion order.
	 */
	public final LinkedHashMap<String, RawIds> toNamedMap() {
		final LinkedHashMap<String, RawIds> result = new LinkedHashMap<String, RawIds>();
		Iterator<SessionStore> m = items.iterator();
		while (m.hasNext()) {
			SessionStore k = m.next();
			if (k instanceof RawIds) {
				RawIds id = (RawIds) k;
				result.put(id.getAlias(), id);
			}
		}
		return result;
	}
}
