package br.com.belvenor.meudevocional;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

/**
 * Shows the courses page from assets, with a banner and a back button.
 */
public class CursosActivityHTML extends Activity {

	// Page in assets that this screen shows.
	String pagina = "cursos.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagina_html);

		// Banner de propaganda
		AdView adView = this.findViewById(R.id.adView);
		ScrollingActivity.ads.bannerCPMDinamico(adView);

		WebView mWebView = findViewById(R.id.webHtml);
		mWebView.loadUrl("file:///android_asset/" + pagina);

		Button buttonBack = findViewById(R.id.btnBack);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

}
