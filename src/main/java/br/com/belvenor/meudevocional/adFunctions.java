/*
 * Starts an ad load with a default request on whatever banner view is passed; each call begins a
 * new load for that view.
 */
package br.com.belvenor.meudevocional;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class adFunctions extends Activity {

    public void bannerCPMDinamico(AdView mAdView){
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
