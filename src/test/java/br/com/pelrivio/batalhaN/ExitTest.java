/*
 * Checks the exit button of the start screen. It opens a dialog titled "Sair" that asks for
 * confirmation. The negative button closes the dialog and leaves the game on its start screen. The
 * positive button finishes the activity and calls System.exit(0).
 */
package br.com.pelrivio.batalhaN;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageButton;

import br.com.pelrivio.gamemaker.PnlTelaInicial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    @SuppressWarnings("removal")
    public void exitAsksFirstNaoKeepsTheGameAndSimEndsIt() {
        launch();
        // The exit button sits at 30,383 on the start screen.
        ImageButton exit = at(ImageButton.class, 30, 383);

        click(exit);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sair", shadowOf(dialog).getTitle().toString());
        assertEquals("Deseja sair do jogo?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(screen() instanceof PnlTelaInicial);

        click(exit);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager before = System.getSecurityManager();
        // A temporary security manager turns System.exit into an exception that carries the
        // status, so the JVM keeps running and the test sees the call. Every other permission
        // check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(100);
            // Reached only if the click did not call System.exit.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when an assertion fails, so it is back in
            // place for later tests.
            System.setSecurityManager(before);
        }
        // The exception ends the click handler at System.exit, so finish must have been called
        // before it.
        assertTrue(activity.isFinishing());
    }
}
