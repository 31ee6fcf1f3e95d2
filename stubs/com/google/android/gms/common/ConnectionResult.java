// Stand-in of Play services' ConnectionResult: only the SUCCESS code.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
