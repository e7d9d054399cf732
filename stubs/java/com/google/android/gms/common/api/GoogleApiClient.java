// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Play services base): only used as a field type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
