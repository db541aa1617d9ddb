/*
 * Lists the saved favorites and opens the tapped one in HtmlActivity. Rows come from
 * ScrollingActivity.dbs.getData over ScrollingActivity.databaseFavoritos. A click reads the row's
 * versiculo and testo and sends them, with the row id, as intent extras, so the detail screen can
 * show the page and offer to remove it.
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

public class ListaActivityFavoritos extends android.app.ListActivity {

	Context context = this;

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

		// The arrays are paired by index: versiculo goes to textMainVersiculo and testo to
		// textMainNome.
		int[] views = new int[] { R.id.textMainVersiculo, R.id.textMainNome };
		String[] fields = new String[] { "versiculo", "testo" };

		setListAdapter(ScrollingActivity.dbs.getData(context, R.layout.sub_row,
				ScrollingActivity.databaseFavoritos, "tb_principal",
				DatabasehelperFavoritos.allColumns, null, views, fields));

	}

	/* *
	 * Ao clicar em listar
	 * */
	@Override
	protected void onListItemClick(ListView lst, View view, int index, long id) {

		super.onListItemClick(lst, view, index, id);

		// The adapter's cursor comes back moved to the tapped row, and startManagingCursor ties it
		// to this activity's lifecycle.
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

		// The row id becomes "criterio", the key HtmlActivity uses for both the asset page and the
		// favorites row; for example, id 3 loads 3.html.
		i.putExtra("criterio", String.valueOf(id));
		i.putExtra("versiculo", versiculo);
		i.putExtra("testo", testo);

		context.startActivity(i);

	}

}
