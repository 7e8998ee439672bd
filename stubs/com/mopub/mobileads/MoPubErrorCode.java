package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK (discontinued, not served): why a banner failed.
 */
public enum MoPubErrorCode {
    /**
     * Just NO_FILL here.
     */
    NO_FILL
}
