/*
 * Minimal home entry that holds only the id given to its constructor and always reports the
 * PLACEHOLDER type.
 */
package com.welbebex.core.types.home;

public final class PlaceHolderItem implements HomeItem {
	private final long id;
	public PlaceHolderItem(long id) {
		this.id = id;
	}

	@Override
	public long getItemId() {
		return id;
	}

	@Override
	public HomeItemType getItemType() {
		return HomeItemType.PLACEHOLDER;
	}
}
