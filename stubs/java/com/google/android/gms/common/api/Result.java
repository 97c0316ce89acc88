// Stand-in for Google Play services' result type.
package com.google.android.gms.common.api;

public interface Result {
}
