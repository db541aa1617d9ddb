package br.com.belvenor.meudevocional;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

/**
 * Lists all devotions or only favorites, chosen by the "tipo" extra.
 */
public class ListaDevocoes extends AppCompatActivity {

    Context context = this;

    // adFunctions instanciada
    adFunctions ad = new adFunctions();

    // UI elements
    ListView lvMessages;
    EditText inputSearch;
    /**
     * Static, so it is shared with any code that reads it; it is closed when this screen is destroyed.
     */
    public static Cursor cursor;

    // Parametros a ser passado para Adapter
    int[] views;
    String[] fields;

    // Tipo de Lista
    String tipo = "todas";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_layout);

        // Banner de propaganda
        AdView adView = this.findViewById(R.id.adView);

        ScrollingActivity.ads.bannerCPMDinamico(adView);


        Button buttonBack = findViewById(R.id.btnBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            //qual lista deve ser mostrada, todas ou somente favoritos?
            this.tipo = extras.getString("tipo");

        }

        views = new int[]{R.id.textMainVersiculo, R.id.textMainNome};
        fields = new String[]{"versiculo", "testo"};

        // Listview UI
        lvMessages = findViewById(R.id.lvMessages);

        // Define qual layout usar nas linhas da listView
        ScrollingActivity.layoutLinha = R.layout.sub_row;

        // Popular a Listview
        initListViewItems();

    }


    /* *
     * Popular a listview
     * */
    private void initListViewItems() {

        TextView tp = findViewById(R.id.txtTipo);

        /* Popular lista em ordem aleatória, a partir dos Favoritos
         ou de todas as devoções */
        if (this.tipo.equals("favoritos")) {

            try {

                // Random order is drawn on every call, so each screen open shows a new order.
                cursor = ScrollingActivity.databaseFavoritos.rawQuery("select * from tb_principal  ORDER BY RANDOM()", null);

            } catch (Exception e) {
                // After a failed query the previous static cursor, or null, is passed on to the
                // adapter.
                ScrollingActivity.utils.mensagemExibir(context, "Erro nos Dados", "Erro no banco de dados, tente novamente");
            }
            tp.setText("Devoções Salvas");
        } else {

            try {

                cursor = ScrollingActivity.databasePrincipal.rawQuery("select * from tb_principal  ORDER BY RANDOM()", null);

            } catch (Exception e) {
                ScrollingActivity.utils.mensagemExibir(context, "Erro nos Dados", "Erro no banco de dados, tente novamente");
            }


            tp.setText("Todas as Devoções");
        }

        // Flag 0 disables auto-requery; the list does not follow later database changes.
        MySimpleCursorAdapter adapter = new MySimpleCursorAdapter(context,
                R.layout.sub_row, cursor, fields, views, 0);

        lvMessages.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {

        if (cursor != null) {
            cursor.close();
            cursor = null;
        }

        super.onDestroy();

    }

}
