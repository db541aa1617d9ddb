/*
 * Opens the two local databases, publishes them as ScrollingActivity.databasePrincipal and
 * databaseFavoritos, and builds list adapters from query results. TratamentoInicial must run
 * before any query on those fields.
 */
package br.com.belvenor.meudevocional;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

public class dbFunctions extends Activity{

    public Databasehelper dbHelperMain;
    public DatabasehelperFavoritos dbHelperFavoritos;

    public void TratamentoInicial(Context c) {
        dbHelperMain = new Databasehelper(c);
        dbHelperFavoritos = new DatabasehelperFavoritos(c);

        // Each stage has its own try, so a failure shows a dialog and the next stage still runs.
        // Inside a stage, a failure on the main database skips the favourites call too.
        try {
            dbHelperMain.createDatabase();

            dbHelperFavoritos.createDatabase();
        } catch (Exception e) {
            ScrollingActivity.utils.mensagemExibir(c, "Erro", "Erro ao criar o banco de dados principal");
        }
        try {
            dbHelperMain.openDatabase();
            dbHelperFavoritos.openDatabase();
        } catch (SQLException sqle) {
            ScrollingActivity.utils.mensagemExibir(c, "Erro", "Erro ao abrir o banco de dados principal");

        }
        try {
            ScrollingActivity.databasePrincipal = dbHelperMain.getWritableDatabase();
            ScrollingActivity.databaseFavoritos = dbHelperFavoritos.getWritableDatabase();
        } catch (NullPointerException e) {
            ScrollingActivity.utils.mensagemExibir(c, "Erro", "Erro ao carregar o banco de dados principal");
        }

    }

    /**
     * Queries tabela with the raw where clause and no arguments: null campos selects every column
     * and null where selects every row. It maps the columns in from onto the view ids in to for
     * each row. The selection must include an _id column for the cursor adapter.
     */
    public ListAdapter getData(Context c, int layout, SQLiteDatabase sq, String tabela, String[] campos, String where, int[] to, String[] from) {
        Cursor mCursor=null;
        try {
            mCursor = sq.query(tabela, campos, where, null, null, null, null);

        }catch (Exception e){
            ScrollingActivity.utils.mensagemExibir(c, "Erro nos Dados", "Erro no banco de dados, tente novamente");
        }
        // mCursor is still null here if the query threw, and the list is empty.
        startManagingCursor(mCursor);
        return new SimpleCursorAdapter(c, layout, mCursor, from, to);
    }

}
