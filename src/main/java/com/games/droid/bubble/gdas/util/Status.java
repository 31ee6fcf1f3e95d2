/*
 * Named states, plus a check that a string names ACTIVE.
 */
package com.games.droid.bubble.gdas.util;

/**
 * Simple status constants.
 *
 */
public enum Status {
	ACTIVE,
	UNUSED,
	NONE;

	public static boolean isActive(String status) {
		if (null != status) {
			// valueOf matches names exactly and throws IllegalArgumentException for anything else,
			// such as "active".
			Status s = Status.valueOf(status);
			if (Status.ACTIVE == s) {
				return true;
			}
		}
		return false;
	}
}
