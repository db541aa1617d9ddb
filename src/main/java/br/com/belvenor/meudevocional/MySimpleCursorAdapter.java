/*
 * Adapts the rows of a cursor to list items that show each row's versiculo and testo columns.
 * newView inflates every item from ScrollingActivity.layoutLinha. bindView fills the two text
 * views and makes both the text box and the button open HtmlActivity with the row's _id as
 * criterio, plus its versiculo and testo.
 */
package br.com.belvenor.meudevocional;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class MySimpleCursorAdapter extends SimpleCursorAdapter {

    /**
     * The superclass stores the layout argument, but newView ignores it and inflates
     * ScrollingActivity.layoutLinha instead. from and to only matter to the superclass binding,
     * which bindView replaces.
     */
    public MySimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    static String FileToShare = "";

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // parent is passed with attachToRoot false so the list view attaches the row itself. The
    // static layout id must be set before the list first draws.
    return inflater.inflate(ScrollingActivity.layoutLinha, parent, false);
  }

  @Override
  public void bindView(View view, final Context context, Cursor cursor) {
      // These are final so the click listeners can capture them. Each bind gives the listeners the
      // row that is shown at that moment. The cursor must have the columns _id, versiculo and testo.
      final String _id = cursor.getString(cursor.getColumnIndex("_id"));
      final String versiculo = cursor.getString(cursor.getColumnIndex("versiculo"));
      final String testo = cursor.getString(cursor.getColumnIndex("testo"));

      TextView textVersiculo = view.findViewById(R.id.textMainVersiculo);
      TextView textNome = view.findViewById(R.id.textMainNome);
      textVersiculo.setText(versiculo);
      textNome.setText(testo);
      LinearLayout txtMainBox = view.findViewById(R.id.txtMainBox);

      txtMainBox.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (v != null) {
                  Intent i = new Intent(context, HtmlActivity.class);
                  i.putExtra("criterio", _id);
                  i.putExtra("versiculo", versiculo);
                  i.putExtra("testo", testo);
                  context.startActivity(i);
              }
          }
      });

      // Does the same as tapping the text box, so both targets open the same row.
      Button btnVerMensagem = view.findViewById(R.id.btnVerMensagem);
      btnVerMensagem.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (v != null) {
                  Intent i = new Intent(context, HtmlActivity.class);
                  i.putExtra("criterio", _id);
                  i.putExtra("versiculo", versiculo);
                  i.putExtra("testo", testo);
                  context.startActivity(i);
              }
          }
      });
  }


}
