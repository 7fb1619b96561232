/*
 * Stand-in for the ad SDK's internal block-transform interface, implemented by ahu, aiu, ajv, akw
 * and aod. Nothing outside those classes calls it.
 */
package com.google.android.gms.internal;

interface ahb {
    void a(byte[] a, byte[] b);
}
