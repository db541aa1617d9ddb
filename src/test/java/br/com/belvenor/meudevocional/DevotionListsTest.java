/*
 * Drives the devotion lists and devotion pages through the screens the app itself opens. Each test
 * starts the main screen with Screens, clicks a button, then opens the intent the app started
 * last, so a click must come before the open. The tests share the app's static state on
 * ScrollingActivity, above all databaseFavoritos, whose tb_principal table holds the saved
 * devotions that saved() counts. Row checks rely on each devotion's verse being "Versículo da
 * devoção " plus its _id, which lets assertOpens match a row to the criterio extra of the page it
 * started.
 */
package br.com.belvenor.meudevocional;

import static br.com.belvenor.meudevocional.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DevotionListsTest {

    /**
     * Clicks the main screen's button, then opens the list the app started. The assertion pins the
     * "tipo" extra that picks which rows ListaDevocoes shows, "todas" or "favoritos".
     */
    private static ListaDevocoes openList(int button, String tipo) {
        Screens.main().findViewById(button).performClick();
        ListaDevocoes list = Screens.open(ListaDevocoes.class);
        assertEquals(tipo, list.getIntent().getStringExtra("tipo"));
        return list;
    }

    /** Today's page, opened from the main screen; returns its intent. */
    private static Intent todaysPage() {
        Screens.main().findViewById(R.id.btnVerMensagem).performClick();
        // Screens.started takes the next started intent off the queue, so calling this twice
        // without a new click fails.
        return Screens.started(HtmlActivity.class);
    }

    /**
     * Builds the page from a kept intent rather than through Screens.open, so one test can open
     * the same page more than once.
     */
    private static HtmlActivity open(Intent page) {
        return Robolectric.buildActivity(HtmlActivity.class, page).setup().get();
    }

    private static long saved() {
        // Counts saved rows straight from the table, without any list screen.
        return DatabaseUtils.queryNumEntries(ScrollingActivity.databaseFavoritos, "tb_principal");
    }

    /** The page that the app started last is the one of the given row. */
    private static void assertOpens(View row) {
        // Takes the next started intent, so each call checks only the page started by the click
        // just before it. The second assertion ties the row's verse to the _id sent as criterio.
        Intent page = Screens.started(HtmlActivity.class);
        String versiculo = ((TextView) row.findViewById(R.id.textMainVersiculo)).getText().toString();
        assertEquals(versiculo, page.getStringExtra("versiculo"));
        assertEquals("Versículo da devoção " + page.getStringExtra("criterio"), versiculo);
    }

    @Test
    public void allDevotionsInRandomOrderOpenTheTappedOne() {
        ListaDevocoes list = openList(R.id.btnBuscarNome, "todas");
        assertEquals("Todas as Devoções", text(list, R.id.txtTipo));
        ListView lv = list.findViewById(R.id.lvMessages);
        ListAdapter adapter = lv.getAdapter();
        // The adapter's cursor is read for the first five _ids; a list in plain _id order would
        // give "1 2 3 4 5 ".
        assertEquals(2556, adapter.getCount());
        StringBuilder firstIds = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            firstIds.append(((Cursor) adapter.getItem(i)).getInt(0)).append(' ');
        }
        assertNotEquals("1 2 3 4 5 ", firstIds.toString());

        // Row 3 is built from the adapter without scrolling. Tapping its box and tapping its read
        // button must each start the page of that same row.
        View row = adapter.getView(3, null, lv);
        row.findViewById(R.id.txtMainBox).performClick();
        assertOpens(row);
        row.findViewById(R.id.btnVerMensagem).performClick();
        assertOpens(row);
    }

    @Test
    public void savedDevotionsStartEmpty() {
        ListaDevocoes list = openList(R.id.btnFavoritos, "favoritos");
        assertEquals("Devoções Salvas", text(list, R.id.txtTipo));
        // A fresh run has no saved rows, so the list is empty.
        assertEquals(0, ((ListView) list.findViewById(R.id.lvMessages)).getAdapter().getCount());
    }

    @Test
    public void saveAndUnsaveADevotion() {
        // The intent is kept so the page can be opened again after saving, as a return visit
        // would.
        Intent page = todaysPage();
        Button button = open(page).findViewById(R.id.btnFavoritos2);
        assertEquals("Adicionar aos Favoritos", button.getText());
        // Saving shows a "Sucesso" dialog, and the saved list then holds one row.
        button.performClick();
        assertEquals("Sucesso", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ListaDevocoes list = openList(R.id.btnFavoritos, "favoritos");
        assertEquals(1, ((ListView) list.findViewById(R.id.lvMessages)).getAdapter().getCount());

        // A new page instance reads the saved row back, so its button offers removal, and clicking
        // it deletes the row.
        button = open(page).findViewById(R.id.btnFavoritos2);
        assertEquals("Remover dos Favoritos", button.getText());
        button.performClick();
        assertEquals(0, saved());
    }

    @Test
    public void savingTwiceShowsTheErrorAndKeepsOneRow() {
        Button button = open(todaysPage()).findViewById(R.id.btnFavoritos2);
        // The second click on the same button saves the same devotion again. It is refused with an
        // "erro" dialog, and the count stays at one.
        button.performClick();
        button.performClick();
        assertEquals("erro", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(1, saved());
    }

    @Test
    public void aPageOpensWhenTheSavedDevotionsCantBeRead() {
        Intent page = todaysPage();
        // Dropping the table makes the page's lookup of saved state fail. The page still opens,
        // shows "Erro nos Dados" and falls back to offering to save.
        ScrollingActivity.databaseFavoritos.execSQL("DROP TABLE tb_principal");
        Button button = open(page).findViewById(R.id.btnFavoritos2);
        assertEquals("Erro nos Dados", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Adicionar aos Favoritos", button.getText());
    }

    @Test
    public void shareADevotion() {
        Intent page = todaysPage();
        open(page).findViewById(R.id.btnShare).performClick();
        // The shared text ends with the web path built from the page's criterio _id.
        assertTrue(Screens.sharedText().endsWith("/devocional/" + page.getStringExtra("criterio") + ".html"));
    }

    @Test
    public void leaveADevotion() {
        Intent page = todaysPage();
        HtmlActivity html = open(page);
        // Opening the page leaves a loaded interstitial in the shared static. The back button
        // clears it and finishes the page.
        assertNotNull(ScrollingActivity.SplashInterstitialAd);
        html.findViewById(R.id.btnBack).performClick();
        assertNull(ScrollingActivity.SplashInterstitialAd);
        assertTrue(html.isFinishing());

        html = open(page);
        WebView web = html.findViewById(R.id.webHtml);
        // The history is set by hand, first with the page's own URL and then with a followed link,
        // so the WebView can go back exactly one step.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("file:///android_asset/2.html"); // a link followed on the page
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press goes back in the WebView's history instead of finishing. With no
        // history left, the second press finishes the screen.
        html.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(html.isFinishing());
        assertFalse(web.canGoBack());
        html.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(html.isFinishing());
    }

    @Test
    public void olderListScreensOpenTheTappedRow() {
        Screens.main();
        // Saves devotion 5 directly, so the saved list holds exactly one row.
        ScrollingActivity.databaseFavoritos.execSQL("INSERT INTO tb_principal (_id, versiculo, testo) values (?, ?, ?)",
                new Object[]{5, "Versículo da devoção 5", "Texto da devoção 5."});
        // ListActivity here is this package's class, while the framework class is written out in
        // full. Both older screens are checked the same way: the full list has every devotion, the
        // saved list has only the row inserted above, and tapping row 0 must start that row's
        // page.
        for (Class<? extends android.app.ListActivity> screen : new Class[]{ListActivity.class, ListaActivityFavoritos.class}) {
            android.app.ListActivity list = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
            ListView lv = list.getListView();
            assertEquals(screen == ListActivity.class ? 2556 : 1, lv.getAdapter().getCount());
            View row = lv.getAdapter().getView(0, null, lv);
            lv.performItemClick(row, 0, lv.getAdapter().getItemId(0));
            assertOpens(row);
        }
    }
}
