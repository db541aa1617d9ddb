package br.com.belvenor.meudevocional;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app: opens the launcher screen, ScrollingActivity, under Robolectric and prints what it
 * shows; then, once the settings host has answered, opens it again as a later start does.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        ScrollingActivity main = Screens.main();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Devotion " + ScrollingActivity.idDevocao + ": "
                + ((TextView) main.findViewById(R.id.txtHeader1)).getText() + " / "
                + ((TextView) main.findViewById(R.id.txtFrase1)).getText());

        Screens.awaitSettingsAnswer();
        System.out.println("Settings host answer: '" + ScrollingActivity.utils.resposta + "'");
        main = Screens.main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("Second start: no new-version dialog");
            return;
        }
        System.out.println("Second start: dialog '" + ScrollingActivity.utils.txtMsgGenerica.getText() + "'");
        ScrollingActivity.utils.btnOKGenerico.performClick();
        System.out.println("'" + ScrollingActivity.utils.btnOKGenerico.getText() + "' opens "
                + shadowOf(main).getNextStartedActivity().getData());
    }
}
