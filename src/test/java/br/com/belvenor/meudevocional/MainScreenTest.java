/*
 * Checks the main screen and the screens it opens: today's devotion, sharing, the asset pages, the
 * exit screen, the ads, and the helper methods on the shared utils. todaysId repeats the rule for
 * today's _id so tests can predict idDevocao and the header text. text reads a TextView for this
 * class and for DevotionListsTest. Each test starts from Screens.main(), and a click must come
 * before Screens.open or Screens.started reads the intent it started.
 */
package br.com.belvenor.meudevocional;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Today's _id: the day of the year plus the year's offset (2022: 365 ... 2027: 2190, other years 0). */
    static int todaysId() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Worked example: in 2024 the offset is 365 * 3 = 1095, so on day 40 the _id is 1135. In
        // 2021 or 2028 the offset is 0 and the _id is the day number alone.
        int offset = year >= 2022 && year <= 2027 ? 365 * (year - 2021) : 0;
        return offset + c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Also imported statically by DevotionListsTest.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTodaysDevotion() {
        ScrollingActivity main = Screens.main();
        int id = todaysId();
        // idDevocao is a static that is set during start. The header and text follow the rows'
        // pattern for that _id, and both database files must exist on disk after the first start.
        assertEquals(id, ScrollingActivity.idDevocao);
        assertEquals("Versículo da devoção " + id, text(main, R.id.txtHeader1));
        assertEquals("Texto da devoção " + id + ".", text(main, R.id.txtFrase1));
        assertEquals("Meu Devocional", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        assertTrue(main.getDatabasePath("db_v1.db").exists());
        assertTrue(main.getDatabasePath("db_favoritos.db").exists());
    }

    @Test
    public void yearOutsideTheTableHasNoOffset() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("th", "TH")); // Buddhist calendar: the year is past 2500
        try {
            Screens.main();
            // A year past the table's range gives an offset of 0, so the id is the day of the year
            // alone.
            assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), ScrollingActivity.idDevocao);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void secondStartCopiesTheDevotionsAgainAndKeepsTheSavedOnes() {
        Screens.main();
        // After the first start creates both databases, the saved table gets a row and today's
        // devotion is deleted from the main table.
        ScrollingActivity.databaseFavoritos.execSQL("INSERT INTO tb_principal (_id, versiculo, testo) values (?, ?, ?)",
                new Object[]{7, "v", "t"});
        ScrollingActivity.databasePrincipal.execSQL("DELETE FROM tb_principal WHERE _id=?", new Object[]{todaysId()});

        // The second start copies the devotions again, so today's row is back. The saved table
        // keeps exactly its one row.
        ScrollingActivity main = Screens.main();
        assertEquals("Versículo da devoção " + todaysId(), text(main, R.id.txtHeader1));
        assertEquals(1, DatabaseUtils.queryNumEntries(ScrollingActivity.databaseFavoritos, "tb_principal"));
    }

    @Test
    public void readTodaysDevotionOpensItsPage() {
        Screens.main().findViewById(R.id.btnVerMensagem).performClick();
        // The page receives today's _id, verse and text as extras, and its WebView loads the asset
        // named after the _id.
        HtmlActivity page = Screens.open(HtmlActivity.class);
        Intent intent = page.getIntent();
        String id = String.valueOf(todaysId());
        assertEquals(id, intent.getStringExtra("criterio"));
        assertEquals("Versículo da devoção " + id, intent.getStringExtra("versiculo"));
        assertEquals("Texto da devoção " + id + ".", intent.getStringExtra("testo"));
        assertEquals("file:///android_asset/" + id + ".html",
                shadowOf((WebView) page.findViewById(R.id.webHtml)).getLastLoadedUrl());
    }

    @Test
    public void shareTodaysDevotion() {
        Screens.main().findViewById(R.id.btnShareMsg).performClick();
        // The shared text ends with the web path built from today's _id.
        assertTrue(Screens.sharedText().endsWith("/devocional/" + todaysId() + ".html"));
    }

    @Test
    public void shareTheApp() {
        shadowOf(Screens.main()).clickMenuItem(R.id.action_share);
        // The menu's share item sends the app's store listing, which ends with its package id.
        assertTrue(Screens.sharedText().endsWith("details?id=br.com.belvenor.meudevocional"));
    }

    /** The screen shows its asset page and a banner; its back button finishes it. */
    private static void assertPage(Activity screen, String page) {
        // The loaded URL shows which asset the WebView got. A non-null request means the banner
        // was asked to load.
        assertEquals("file:///android_asset/" + page,
                shadowOf((WebView) screen.findViewById(R.id.webHtml)).getLastLoadedUrl());
        assertNotNull(((AdView) screen.findViewById(R.id.adView)).getRequest());
        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyPolicyFromTheButtonAndTheMenu() {
        ScrollingActivity main = Screens.main();
        // The button and the menu item both start HtmlActivityPolitica, which loads politica.html
        // through the same onCreate as the courses page.
        main.findViewById(R.id.btnPolitica).performClick();
        assertPage(Screens.open(HtmlActivityPolitica.class), "politica.html");
        shadowOf(main).clickMenuItem(R.id.action_politica);
        assertPage(Screens.open(HtmlActivityPolitica.class), "politica.html");
    }

    @Test
    public void courses() {
        Screens.main().findViewById(R.id.btnCursos).performClick();
        // The courses button starts the base screen, which loads cursos.html.
        assertPage(Screens.open(CursosActivityHTML.class), "cursos.html");
    }

    @Test
    public void backOpensTheExitScreen() {
        // Back on the main screen starts the exit screen instead of finishing. Its back button
        // finishes it. Its cancel button also finishes it and starts the main screen again, which
        // the last started intent confirms.
        Screens.main().onBackPressed();
        saiActivity exit = Screens.open(saiActivity.class);
        exit.findViewById(R.id.btnBack).performClick();
        assertTrue(exit.isFinishing());

        Screens.main().onBackPressed();
        exit = Screens.open(saiActivity.class);
        exit.findViewById(R.id.btnCancela).performClick();
        assertTrue(exit.isFinishing());
        Screens.started(ScrollingActivity.class);
    }

    @Test
    public void bannersAreRequestedAndALoadedInterstitialIsShownThenRequestedAgain() {
        ScrollingActivity main = Screens.main();
        assertNotNull(((AdView) main.findViewById(R.id.adView)).getRequest());
        assertNotNull(((AdView) main.findViewById(R.id.adViewMedio)).getRequest());
        // The first start leaves a loaded interstitial in the static SplashInterstitialAd.
        InterstitialAd loaded = ScrollingActivity.SplashInterstitialAd;
        assertNotNull(loaded);

        // Opening the list clears the static. The next load posts its result to the main looper,
        // so the static is filled again only after the looper runs, and then with a new instance.
        main.findViewById(R.id.btnBuscarNome).performClick();
        assertNull(ScrollingActivity.SplashInterstitialAd);
        shadowOf(getMainLooper()).idle();
        assertNotNull(ScrollingActivity.SplashInterstitialAd);
        assertNotSame(loaded, ScrollingActivity.SplashInterstitialAd);
    }

    @Test
    public void helpers() {
        // Shows an alert with the given title and message and a neutral OK button.
        ScrollingActivity.utils.mensagemExibir(Screens.main(), "Título", "Mensagem");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Título", shadowOf(dialog).getTitle());
        assertEquals("Mensagem", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());

        // Each color channel from generateRandomColor must fall within 127 to 255.
        int color = ScrollingActivity.utils.generateRandomColor();
        for (int channel : new int[]{Color.red(color), Color.green(color), Color.blue(color)}) {
            assertTrue(channel >= 127 && channel <= 255);
        }
        // convertUTF8toISO is static and is called on the class.
        assertEquals("é", utilitarios.convertUTF8toISO("Ã©"));
    }
}
