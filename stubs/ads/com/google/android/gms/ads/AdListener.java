// Stand-in for Google's ad SDK (not rebuilt here): its callbacks, never called since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
