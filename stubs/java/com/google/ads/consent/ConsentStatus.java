/*
 * Stand-in for the consent library's ConsentStatus.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    PERSONALIZED
}
