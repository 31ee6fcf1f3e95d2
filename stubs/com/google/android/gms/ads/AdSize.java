// Stand-in of the AdMob SDK's AdSize: only the smart banner size that the project asks for.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
