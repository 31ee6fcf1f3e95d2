// Stand-in of the AdMob SDK's AdRequest: holds the keywords and location of a request; no ad network here.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	private final Set<String> keywords;
	private final Location location;

	private AdRequest(Builder builder) {
		keywords = Collections.unmodifiableSet(new LinkedHashSet<String>(builder.keywords));
		location = builder.location;
	}

	public Set<String> getKeywords() {
		return keywords;
	}

	public Location getLocation() {
		return location;
	}

	/** Answers a load on the main looper: no ad network can be reached, so it fails with no fill. */
	static void failNoFill(final AdListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
			}
		});
	}

	public static final class Builder {
		private final Set<String> keywords = new LinkedHashSet<String>();
		private Location location;

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
