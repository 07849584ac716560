/*
 * Stand-in for Google Play services, which cannot run here (no machine has it): a small
 * replacement with only the members that the app calls. See the README.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
