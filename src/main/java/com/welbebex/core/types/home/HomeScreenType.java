/*
 * Fixed integer codes, one through five, for each home screen section, read through getValue.
 */
package com.welbebex.core.types.home;

public enum HomeScreenType {
	ASSOCIATIONS(1),
	GROUPS(2),
	PENDING_ITEMS(3),
	MARKETING(4),
	LAST_ACTIVITIES(5);
	
	private final int value;
	private HomeScreenType(int value) {
		this.value = value;
	}
	
	public final int getValue() {
		return value;
	}
}
