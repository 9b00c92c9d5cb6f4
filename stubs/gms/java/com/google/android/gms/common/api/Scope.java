/*
 * Stand-in for Google Play Services, which no registry here serves: an OAuth scope that a
 * GoogleApiClient.Builder is asked to add.
 */
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
