/*
 * Fixed integer codes, one through six, for each kind of home list entry, read through getValue.
 */
package com.welbebex.core.types.home;

public enum HomeItemType {
	PLACEHOLDER(1),
	GROUP(2),
	ASSOCIATION(3),
	PENDING_ITEM(4),
	MARKETING(5),
	LAST_ACTIVITY(6);
	
	private final int value;
	private HomeItemType(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
