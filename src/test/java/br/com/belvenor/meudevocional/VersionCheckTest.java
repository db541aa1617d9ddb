/*
 * Covers the new-version check. A settings answer, held in ScrollingActivity.utils.resposta and
 * utils.pacote, that names another package makes the next start show a dialog whose OK opens that
 * package's market page. answer() sets both fields as getStatus's listener would, and noAnswer()
 * clears them and the body property after each test, because these statics outlive a test. Only
 * answerWithNoColonShowsNothing sets a body for the request; in every other test the request fails
 * as an unknown host.
 */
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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * The settings host can't be reached from a test run: most cases hand its answer in as getStatus's
 * listener keeps it. For the listener itself, https in this JVM answers with the body held in the
 * system property SETTINGS_BODY, or fails as an unknown host while it is unset.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * Name of the system property that holds the https body.
     */
    private static final String SETTINGS_BODY = "test.settings.body";

    static {
        try {
            // Only https is handled; returning null leaves other protocols to the JVM's defaults.
            // The factory can be set once per JVM, and a second call throws an Error, which is
            // caught below.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new HttpURLConnection(url) {
                        @Override
                        public int getResponseCode() throws IOException {
                            // The property is read on each call, so a body set or cleared before a
                            // start applies to that start's request.
                            if (System.getProperty(SETTINGS_BODY) == null) {
                                throw new UnknownHostException(url.getHost());
                            }
                            return HTTP_OK;
                        }

                        @Override
                        public InputStream getInputStream() {
                            // The body is sent as UTF-8 bytes.
                            return new ByteArrayInputStream(System.getProperty(SETTINGS_BODY).getBytes(StandardCharsets.UTF_8));
                        }

                        // connect and disconnect do nothing, because no socket is opened.
                        @Override
                        public void connect() {
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // Another class loader's copy of this test set it.
        }
    }

    /**
     * Example: answer("a.b") sets resposta to pacote:"a.b" and pacote to a.b, the pair the
     * listener would leave.
     */
    private static void answer(String pacote) {
        ScrollingActivity.utils.resposta = "pacote:\"" + pacote + "\"";
        ScrollingActivity.utils.pacote = pacote;
    }

    @After
    public void noAnswer() {
        // Runs after each test so the answer and the body don't carry over into the next test.
        System.clearProperty(SETTINGS_BODY);
        ScrollingActivity.utils.resposta = "";
        ScrollingActivity.utils.pacote = "";
    }

    @Test
    public void answerNamingAnotherPackageShowsTheDownloadDialogOnTheNextStart() {
        Screens.main();
        // The first start has no answer yet, so no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        answer("br.com.exemplo.novoapp");
        Screens.main();
        utilitarios utils = ScrollingActivity.utils;
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In this dialog the checkbox is hidden and the OK button reads "Baixar Agora".
        assertEquals(View.GONE, utils.chkNoShowGenerica.getVisibility());
        assertEquals("Baixar Agora", utils.btnOKGenerico.getText());
        // This start asked the host again, and the request that failed here cleared pacote: it answers the same.
        answer("br.com.exemplo.novoapp");
        utils.btnOKGenerico.performClick();
        // OK starts a view intent for the market URL of the answered package.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=br.com.exemplo.novoapp", market.getDataString());

        assertEquals("Cancela", utils.btnCancelaGererico.getText());
        // The cancel button closes the dialog.
        utils.btnCancelaGererico.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shortPackageOrAnAnswerHoldingThisAppShowsNothing() {
        // A package as short as "a.b" gives no dialog, and neither does this app's own package
        // name.
        answer("a.b");
        Screens.main();
        assertNull(ShadowDialog.getLatestDialog());
        answer("br.com.belvenor.meudevocional");
        Screens.main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void answerWithNoColonShowsNothing() throws InterruptedException {
        // This body has no colon. The start's request stores it unchanged as resposta, and the
        // next start shows no dialog.
        System.setProperty(SETTINGS_BODY, "<html>Not Found</html>");
        Screens.main();
        Screens.awaitSettingsAnswer();
        assertEquals("<html>Not Found</html>", ScrollingActivity.utils.resposta);
        Screens.main();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
