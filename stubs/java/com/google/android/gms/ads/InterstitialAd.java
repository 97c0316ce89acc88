// Stand-in for Google Mobile Ads' interstitial: a plain dialog stands for the ad, and closing it
// tells the AdListener.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Marks the ad as loaded at once and ignores the request, whereas Google Mobile Ads
        // fetches the ad over the network and finishes later.
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // A loaded ad shows once.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Ad").setMessage(adUnitId).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        dialog.show();
    }
}
