// Stand-in for the mobile ads SDK, which is not served here: no ad network is reached.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
