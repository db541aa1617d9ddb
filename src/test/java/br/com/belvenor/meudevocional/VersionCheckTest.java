package br.com.belvenor.meudevocional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings host can't be reached from a test run: its answer is handed in as getStatus's
 * listener keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private static void answer(String pacote) {
        ScrollingActivity.utils.resposta = "pacote:\"" + pacote + "\"";
        ScrollingActivity.utils.pacote = pacote;
    }

    @After
    public void noAnswer() {
        answer("");
    }

    @Test
    public void answerNamingAnotherPackageShowsTheDownloadDialogOnTheNextStart() {
        Screens.main();
        assertNull(ShadowDialog.getLatestDialog());

        answer("br.com.exemplo.novoapp");
        Screens.main();
        utilitarios utils = ScrollingActivity.utils;
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, utils.chkNoShowGenerica.getVisibility());
        assertEquals("Baixar Agora", utils.btnOKGenerico.getText());
        // This start asked the host again, and the request that failed here cleared pacote: it answers the same.
        answer("br.com.exemplo.novoapp");
        utils.btnOKGenerico.performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=br.com.exemplo.novoapp", market.getDataString());

        assertEquals("Cancela", utils.btnCancelaGererico.getText());
        utils.btnCancelaGererico.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shortPackageOrAnAnswerHoldingThisAppShowsNothing() {
        answer("a.b");
        Screens.main();
        assertNull(ShadowDialog.getLatestDialog());
        answer("br.com.belvenor.meudevocional");
        Screens.main();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
