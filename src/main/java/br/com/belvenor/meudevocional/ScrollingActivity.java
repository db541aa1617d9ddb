/*
 * Main screen of a devotional reader. onCreate starts a background fetch of remote status data,
 * sets up ads, opens both databases through dbs and starts loading an interstitial before inicia
 * builds the screen. inicia turns the current year and day of year into a row id, loads that row
 * through carregaDevocao into static fields and shows it. It also wires buttons that open the
 * list, favourites, message, courses and privacy screens. Other classes set and read the static
 * database, helper and devotional fields, and the interstitial in SplashInterstitialAd is shown
 * after navigation clicks and reloaded after each use.
 */
package br.com.belvenor.meudevocional;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.Timer;

public class ScrollingActivity extends AppCompatActivity {
    Cursor cursor;
    /**
     * Both are assigned in inicia from a private preferences file and stay null before it runs.
     */
    public static SharedPreferences prfs;
    public static SharedPreferences.Editor editor;
    Context context = this;
    String TAG = "ScrollingActivity";
    /**
     * MySimpleCursorAdapter.newView reads this as the layout id of each list row.
     */
    public static int layoutLinha;
    /**
     * idDevocao, titulo and testo hold the row last loaded by carregaDevocao; the message and
     * share buttons read them at click time.
     */
    public static int idDevocao=0;
    public static String titulo;
    public static String testo;
    public static String Rede;
    /**
     * Single helper instances that other classes reach through these static fields, such as
     * saiActivity's banner and dbFunctions' error dialogs.
     */
    public static adFunctions ads = new adFunctions();
    public static utilitarios utils = new utilitarios();
    public static dbFunctions dbs = new dbFunctions();
    /**
     * Both are assigned by dbs.TratamentoInicial and stay unset if that step fails.
     */
    public static SQLiteDatabase databasePrincipal;
    public static SQLiteDatabase databaseFavoritos;
    public static Cursor cursorFavoritos;
    /**
     * Null until an interstitial finishes loading, and set back to null whenever one is shown,
     * fails to show or is dismissed.
     */
    public static InterstitialAd SplashInterstitialAd;
    boolean interstitialCanceled = false;
    Timer waitTimer;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request runs asynchronously; its callback fills utils.resposta and utils.pacote,
        // which testVersion reads later.
        utils.getStatus(context);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Ads play with their audio muted.
        MobileAds.setAppVolume(0.0f);
        // This must run before inicia, because carregaDevocao queries databasePrincipal and this
        // call is what sets it.
        dbs.TratamentoInicial(context);
        // Loading starts here so an ad may be ready by the first navigation click; the buttons
        // only show it when the reference is non-null.
        requestIntersticial();
        interstitialCanceled = true;
        inicia();

    }
    /**
     * Shows an update dialog only when utils.pacote is longer than five characters and the fetched
     * body does not contain this app's package name. Both values come from the asynchronous
     * getStatus callback, so nothing appears unless that response has arrived before this runs. An
     * error response leaves pacote empty and skips the check.
     */
    public void testVersion(){
        if(utils.pacote.length()>5) {
            if(!utils.resposta.contains(utils.packAtual)) {
                utils.showGenericDialog(context, "Attention", "Este APP não está mais disponível na loja de aplicativos, baixe agora a nova versão", "Cancela", "Baixar Agora");
                // Hides the checkbox of the shared dialog layout, leaving only the message and two
                // buttons.
                utils.chkNoShowGenerica.setVisibility(View.GONE);
                // Listeners are attached after showGenericDialog because that call creates a new
                // dialog and new button references each time.
                utils.btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        utils.dialog.dismiss();
                    }
                });
                utils.btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the store listing for the package named in the response; the
                        // dialog is left open.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + utils.pacote)));
                    }
                });
            }
        }
    }

    /**
     * Builds the screen each time it is called; setContentView must come first because every
     * findViewById below searches that layout.
     */
    public void inicia(){
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        testVersion();
        prfs = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        editor = prfs.edit();

        AdView mAdView = findViewById(R.id.adView);
        // Each banner starts its own ad load with a default request.
        ads.bannerCPMDinamico(mAdView);
        AdView mAdMedio = findViewById(R.id.adViewMedio);
        ads.bannerCPMDinamico(mAdMedio);
        Calendar c = Calendar.getInstance();
        int diaDoAno = c.get(Calendar.DAY_OF_YEAR);
        int idInicial=0;
        int ano = c.get(Calendar.YEAR);
        // Each year's devotionals start after the previous years' entries
        switch(ano) {
            case 2022:
                idInicial=365;
                break;
            case 2023:
                idInicial=730;
                break;
            case 2024:
                idInicial=1095;
                break;
            case 2025:
                idInicial=1460;
                break;
            case 2026:
                idInicial=1825;
                break;
            case 2027:
                idInicial=2190;
                break;

        }
        // For example, on day 10 of 2024 the id becomes 1095 + 10 = 1105. A year outside 2022 to
        // 2027 matches no case, so idInicial stays 0 and the id is just the day of year, from 1 to
        // 366.
        diaDoAno = idInicial+diaDoAno;

        Button btnCursos = findViewById(R.id.btnCursos);
        btnCursos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CursosActivityHTML.class);
                context.startActivity(i);
            }
        });

        Button btnBuscar = findViewById(R.id.btnBuscarNome);
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,ListaDevocoes.class);
                i.putExtra("tipo","todas");
                context.startActivity(i);
                // The list screen is started first and the ad is shown on top of it. Any exception
                // from show is caught and ignored, so the navigation still happens.
                try {
                    if (SplashInterstitialAd != null) {
                        SplashInterstitialAd.show(ScrollingActivity.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }catch(Exception ignored){}
            }
        });
        Button btnFavoritos = findViewById(R.id.btnFavoritos);
        btnFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,ListaDevocoes.class);
                i.putExtra("tipo","favoritos");
                context.startActivity(i);
                try {
                    if (SplashInterstitialAd != null) {
                        SplashInterstitialAd.show(ScrollingActivity.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }catch(Exception ignored){}
            }
        });
        Button btnVerMensagem = findViewById(R.id.btnVerMensagem);
        btnVerMensagem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, HtmlActivity.class);
                // Reads the static idDevocao, titulo and testo at click time. A later call to
                // carregaDevocao changes what this button opens.
                i.putExtra("criterio", String.valueOf(idDevocao));
                i.putExtra("versiculo", titulo);
                i.putExtra("testo", testo);
                context.startActivity(i);
                try {
                    if (SplashInterstitialAd != null) {
                        SplashInterstitialAd.show(ScrollingActivity.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }catch (Exception ignored){
                }
            }
        });
        Button btnPolitica = findViewById(R.id.btnPolitica);
        btnPolitica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,HtmlActivityPolitica.class);
                context.startActivity(i);
            }
        });
        // This must run before the header texts are set, since they read the titulo and testo it
        // assigns. The id must exist in tb_principal.
        carregaDevocao(String.valueOf(diaDoAno));
        TextView txtHeader1 = findViewById(R.id.txtHeader1);
        TextView txtFrase1 = findViewById(R.id.txtFrase1);
        txtHeader1.setText(titulo);
        txtFrase1.setText(testo);

        Button btnShareMsg = findViewById(R.id.btnShareMsg);
        btnShareMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // The link is built from idDevocao at the moment of the click.
                i.putExtra(Intent.EXTRA_TEXT, "http://www.devotional-messages.example/devocional/"+idDevocao+".html");
                i.setType("text/plain");
                // The chooser lets the user pick the app that receives the plain-text link.
                startActivity(Intent.createChooser(i, "Compartilhar com..."));
            }
        });
    }



    /**
     * Loads one row by _id into the static idDevocao, titulo and testo, then closes the cursor.
     */
    public void carregaDevocao(String id)
    {

        // The id is bound as a parameter, not concatenated into the SQL. It must match an existing
        // _id, because the next lines read the first row directly.
        cursor = databasePrincipal.rawQuery("select * from tb_principal where _id = ?", new String[]{id});
        cursor.moveToFirst();
        // idDevocao is read back from the row rather than parsed from id, so the share link uses
        // the stored value.
        idDevocao = cursor.getInt(cursor.getColumnIndex("_id"));
        titulo = cursor.getString(cursor.getColumnIndex("versiculo"));
        testo = cursor.getString(cursor.getColumnIndex("testo"));
        cursor.close();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Sends the link to this package's store page as plain text through a chooser.
        if (id == R.id.action_share){
            String link = "https://play.google.com/store/apps/details?id=" +context.getPackageName();
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, link);
            i.setType("text/plain");
            startActivity(Intent.createChooser(i, "Compartilhar com..."));
            return true;
        }
        if(id == R.id.action_politica){
            Intent i = new Intent(context,HtmlActivityPolitica.class);
            context.startActivity(i);
            return true;
        }

        // Items other than share and privacy fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Loads an interstitial for the ad unit id in the intersticial string resource. The result
     * arrives in the callback, not as a return value.
     */
    public void requestIntersticial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, context.getResources().getString(R.string.intersticial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // SplashInterstitialAd stays null until an ad is loaded.
                        SplashInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // Every outcome of showing clears the reference and starts a new load, so
                        // each loaded ad is shown at most once and the next click can use a fresh
                        // one.
                        SplashInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                SplashInterstitialAd = null;

                                requestIntersticial();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                SplashInterstitialAd = null;

                                requestIntersticial();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                SplashInterstitialAd = null;
                                requestIntersticial();

                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load clears the reference and requests again right away.
                        SplashInterstitialAd = null;

                        requestIntersticial();

                    }
                });
    }

    /**
     * After the default back handling, opens saiActivity as a separate screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent f = new Intent(context,saiActivity.class);
        context.startActivity(f);
    }
}
