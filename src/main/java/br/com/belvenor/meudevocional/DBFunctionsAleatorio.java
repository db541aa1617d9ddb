package br.com.belvenor.meudevocional;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

/**
 * Activity subclass used as a plain helper; getData relies on the inherited startManagingCursor to
 * tie the cursor's lifetime to this activity.
 */
public class DBFunctionsAleatorio extends Activity {

	public ListAdapter getData(Context context,int layout,SQLiteDatabase db,String tabela, String[] colunas, String colocaWhere,
			int[] to, String[] from, String ordem) {



		Cursor c = null;

		try {
			// A failed query shows the error and leaves c null; the adapter is then built over a
			// null cursor, so the list is empty.
			c = db.query(tabela, colunas, colocaWhere, null, null, null, ordem);
		} catch (Exception e) {
			ScrollingActivity.utils.mensagemExibir(context, "Erro nos Dados", "Erro no banco de dados, tente novamente");

		}
		startManagingCursor(c);
		return new SimpleCursorAdapter(context, layout, c, from,
				to);
	}
}
