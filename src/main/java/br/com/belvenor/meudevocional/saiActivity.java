/*
 * Confirmation screen opened when leaving the main screen with back; it shows a banner and two
 * buttons. btnBack only closes this screen, while btnCancela closes it and starts
 * ScrollingActivity again, which reruns its whole onCreate setup.
 */
package br.com.belvenor.meudevocional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

public class saiActivity extends Activity 
{
	
	Context context = this;



   @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sair);
		AdView mAdView = findViewById(R.id.adView);
		ScrollingActivity.ads.bannerCPMDinamico(mAdView);
	    Button btn = this.findViewById(R.id.btnBack);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// finish only marks this activity to close, so starting the new one afterwards still
		// works.
		Button btnSair = findViewById(R.id.btnCancela);
		btnSair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(context,ScrollingActivity.class);
				context.startActivity(i);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

}
