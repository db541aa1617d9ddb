/*
 * Lists every devotional from the main database in random order and opens the tapped one in
 * HtmlActivity. Rows come from DBFunctionsAleatorio.getData over
 * ScrollingActivity.databasePrincipal. A click reads the row's fields and passes them, with the
 * row id, as intent extras.
 */
package br.com.belvenor.meudevocional;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

public class ListActivity extends android.app.ListActivity {

	Context context = this;

	// DBFunctionsAleatorio instanciada
	DBFunctionsAleatorio DB = new DBFunctionsAleatorio();

	Cursor cursor;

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

		// The arrays are paired by index: versiculo fills textMainVersiculo and testo fills
		// textMainNome.
		int[] views = new int[] { R.id.textMainVersiculo, R.id.textMainNome };
		String[] fields = new String[] { "versiculo", "testo" };

		// A null selection returns all rows, and passing RANDOM() as the order reshuffles them
		// each time the screen is created.
		setListAdapter(DB.getData(context, R.layout.sub_row,
				ScrollingActivity.databasePrincipal, "tb_principal",
				Databasehelper.allColumns, null, views, fields, "RANDOM()"));

	}

	/* *
	 * Ao clicar em listar
	 * */
	@Override
	protected void onListItemClick(ListView lst, View view, int index, long id) {

		super.onListItemClick(lst, view, index, id);

		// The adapter returns its cursor moved to the tapped row, so the reads below come from
		// that row.
		cursor = (Cursor) lst.getAdapter().getItem(index); // getting Chosen row.
		startManagingCursor(cursor);

		String versiculo = cursor.getString(cursor.getColumnIndex("versiculo"));
		String testo = cursor.getString(cursor.getColumnIndex("testo"));
		verHtml(id, versiculo, testo);

	}

	/* *
	 * Mudar de tela para ver as mensagens detalhadas
	 * */
	public void verHtml(long id, String versiculo, String testo) {

		Intent i = new Intent(context, HtmlActivity.class);

		// The row id becomes "criterio"; an id of 7 makes HtmlActivity load 7.html and look up _id
		// 7 in the favorites table.
		i.putExtra("criterio", String.valueOf(id));
		i.putExtra("versiculo", versiculo);
		i.putExtra("testo", testo);

		context.startActivity(i);

	}

}
