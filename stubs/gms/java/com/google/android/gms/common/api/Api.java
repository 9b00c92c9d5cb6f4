/*
 * Stand-in for Google Play Services, which no registry here serves: an API that a
 * GoogleApiClient.Builder is asked to add, known by its name.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
