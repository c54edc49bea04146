// Stand-in for the ad service's AdListener (not the real SDK): the ad service is not rebuilt.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here, unlike the library's AdListener, which has more callbacks.
 */
public abstract class AdListener
{
    public void onAdLoaded()
    {
    }
}
