/*
 * Shared helpers reached through ScrollingActivity.utils: alert and custom dialogs, a background
 * fetch of per-package status data, a random light colour and a text re-decoding helper. getStatus
 * fills packAtual, resposta and pacote, which ScrollingActivity.testVersion reads.
 * showGenericDialog stores the dialog and its views in public fields so callers can attach
 * listeners and dismiss it afterwards.
 */
package br.com.belvenor.meudevocional;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class utilitarios extends Activity {

    public Dialog dialog;
    public TextView txtMsgGenerica;
    public Button btnCancelaGererico;
    public Button btnOKGenerico;
    public CheckBox chkNoShowGenerica;
    String packAtual="";
    public String resposta = "";
    public String pacote = "";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the dialog immediately and also returns the builder; the OK button has no listener and
     * just closes the dialog.
     */
    public AlertDialog.Builder mensagemExibir(Context c, String titulo, String mensagem)
    {
        AlertDialog.Builder b = new AlertDialog.Builder(c);
        b.setTitle(titulo);
        b.setMessage(mensagem);
        b.setNeutralButton("OK", null);
        b.show();
        return b;
    }

    public void getStatus(Context c){
        // packAtual is set synchronously, before the request, so it is valid even if no response
        // arrives. resposta and pacote change only in the callbacks, which Volley runs later on
        // the main thread.
        packAtual = c.getPackageName();
        RequestQueue queue = Volley.newRequestQueue(c);
        String url = "https://www.app-settings.example/configs/"+packAtual+"/dados.json";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The full body is kept for the contains check in testVersion. pacote is the
                // second ":"-separated piece with quotes removed and trimmed, e.g. x:"a.b" becomes
                // a.b. A body with no ":" leaves pacote empty.
                resposta = response;
                String[] parts = resposta.split(":");
                pacote = parts.length > 1 ? parts[1] : "";
                pacote = pacote.replaceAll("\"","");
                pacote = pacote.trim();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { pacote = "";

            }
        });

        queue.add(stringRequest);
    }

    public int generateRandomColor()
    {
        Random r = new Random(System.currentTimeMillis());
        int red = Color.red(Color.WHITE);
        int green = Color.green(Color.WHITE);
        int blue = Color.blue(Color.WHITE);

        // Averages white with a random value per channel, so each channel falls between 127 and
        // 255: a random 0 gives (255 + 0) / 2 = 127, and 255 gives 255. Seeding from the clock
        // makes calls in the same millisecond return the same colour.
        red = (red + r.nextInt(256)) / 2;
        green = (green + r.nextInt(256)) / 2;
        blue = (blue + r.nextInt(256)) / 2;

        return Color.rgb(red,green, blue);
    }


    public void showGenericDialog(Context context, String title, String msg, String cancela, String ok){
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.generic_dialog);
        dialog.setTitle(title);
        btnCancelaGererico = dialog.findViewById(R.id.btnCancelaGererico);
        btnOKGenerico = dialog.findViewById(R.id.btnOKGenerico);
        txtMsgGenerica = dialog.findViewById(R.id.txtMsgGenerica);
        chkNoShowGenerica = dialog.findViewById(R.id.chkNoShowGenerica);
        btnCancelaGererico.setText(cancela);
        btnOKGenerico.setText(ok);
        txtMsgGenerica.setText(msg);
        dialog.show();
    }
    public static String convertUTF8toISO(String msg){
        try {
            // Re-encodes the string as ISO-8859-1 bytes and decodes them as UTF-8, which turns
            // UTF-8 text that was read as Latin-1 back into the intended characters.
            return new String(msg.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
