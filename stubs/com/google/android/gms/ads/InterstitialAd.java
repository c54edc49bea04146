// Stand-in for the ad service's interstitial (not the real SDK): no network. After loadAd the ad
// counts as loaded and the listener's onAdLoaded comes on the main looper, after loadAd returns,
// as on a device. show() displays nothing; it only logs under the tag "InterstitialAd".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    /**
     * Nothing here checks that an ad unit id was set, whereas the library's loadAd throws
     * IllegalStateException without one.
     */
    public void loadAd(AdRequest request)
    {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (adListener != null)
                {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
