/*
 * Shows one devotional page in a WebView and lets the user share it and add it to or remove it
 * from favorites. The "criterio" extra supplies the id that names the asset page, builds the share
 * link and serves as the _id key in the favorites table, reached through
 * ScrollingActivity.databaseFavoritos. The favorites button is set up once in onCreate from a
 * lookup of that id, and the lookup cursor stays open in a field until onDestroy.
 */
package br.com.belvenor.meudevocional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

public class HtmlActivity extends Activity {

	Context context = this;

	// utilitarios instanciada
	public static utilitarios utils = new utilitarios();

	WebView mWebView;
	/**
	 * value holds the "criterio" id as text; versiculo and testo are the row fields stored when
	 * the page is saved as a favorite.
	 */
	String value, versiculo, testo;
	Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.verhtml);

		// Banner de propaganda
		AdView adView = this.findViewById(R.id.adView);
		ScrollingActivity.ads.bannerCPMDinamico(adView);


		Bundle extras = getIntent().getExtras();

		// Without extras no page is loaded, and both mWebView and value stay null for the code
		// below.
		if (extras != null) {
			value = extras.getString("criterio");
			versiculo = extras.getString("versiculo");
			testo = extras.getString("testo");
			mWebView = findViewById(R.id.webHtml);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.loadUrl("file:///android_asset/" + value + ".html");

		}

		Button buttonBack = findViewById(R.id.btnBack);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {

					// The interstitial is shown only if one is loaded. Any exception from showing
					// it is swallowed, so finish still runs.
					if (ScrollingActivity.SplashInterstitialAd != null) {
						ScrollingActivity.SplashInterstitialAd.show(HtmlActivity.this);
					} else {
						Log.d("TAG", "The interstitial ad wasn't ready yet.");
					}

				}catch (Exception e){

				}

				finish();

			}
		});

		/* Botão Compartilhar do ID_local */
		Button buttonShare = findViewById(R.id.btnShare);
		buttonShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "http://www.app-host.example/devocional/" + value + ".html");
				shareIntent.setType("text/plain");
				startActivity(Intent.createChooser(shareIntent,"Compartilhar com..."));


			}
		});

		/* altera a Frase para Deletar se for favoritas *
		 * */
		Button buttonFavoritos2 = findViewById(R.id.btnFavoritos2);

		try{

			// The id is bound as a query parameter; if a row is found, the page is already a
			// favorite.
			cursor = ScrollingActivity.databaseFavoritos.rawQuery("select * from tb_principal where _id = ?", new String[] { String.valueOf(value) });
			cursor.moveToFirst();

		}catch (Exception e){
			utils.mensagemExibir(context, "Erro nos Dados",
					"Erro no banco de dados, tente novamente");
		}

		// If the query threw, cursor is still null here and the button offers to add.
		if (cursor != null && cursor.getCount() > 0) {
			// The label and listener are chosen only here, so after a click they stay unchanged
			// until the screen is reopened.
			buttonFavoritos2.setText("Remover dos Favoritos");
			buttonFavoritos2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					removeFavorito();

				}
			});

		} else {

			buttonFavoritos2.setText("Adicionar aos Favoritos");
			buttonFavoritos2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					insereFavorito();

				}
			});

		}

	}

	public void insereFavorito() {

		try {

			// Values are bound as parameters, so quotes in the text need no escaping. Both success
			// and failure show a dialog, and the failure dialog includes the exception message.
			String stm = "INSERT INTO tb_principal (_id, versiculo, testo) values (?, ?, ?)";

			ScrollingActivity.databaseFavoritos.execSQL(stm, new Object[] { value, versiculo, testo });
			ScrollingActivity.utils.mensagemExibir(this, "Sucesso", "Mensagem adicionada aos favoritos");

		} catch (Exception e) {

			ScrollingActivity.utils.mensagemExibir(this, "erro",
					"Erro ao registrar os dados: " + e.getMessage());

		}

	}

	public void removeFavorito() {

		try {

			// Removes every favorites row whose _id equals the current id.
			String stm = "DELETE FROM tb_principal WHERE _id=?";

			ScrollingActivity.databaseFavoritos.execSQL(stm, new Object[] { value });
			ScrollingActivity.utils.mensagemExibir(this, "Successo", "Mensagem removida");

		} catch (Exception e) {

			ScrollingActivity.utils.mensagemExibir(this, "Erro",
					"Erro ao deletar os dados: " + e.getMessage());

		}

	}

	@Override
	protected void onDestroy() {

		// The cursor is null here if the lookup query failed.
		if (cursor != null) {
			cursor.close();
		}

		super.onDestroy();
		Log.i("onDestroy()", "Limpa Cursor minhas");

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps back through the WebView history and closes the screen only when there
		// is no history left. When mWebView is null, the key is consumed and nothing happens.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mWebView != null) {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

}
