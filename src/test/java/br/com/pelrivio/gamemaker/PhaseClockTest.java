/*
 * Follows the phase clock in tempo: it counts up while the phase runs, halts while paused, resumes
 * after the pause, and resets to 0 on a new play. Setting tempoMaximo to 2 makes time run out. The
 * start screen then returns, the clock stops, and no score is saved.
 */
package br.com.pelrivio.gamemaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhaseClockTest {

    @Test
    public void theClockStopsWhilePausedAndEndsThePhaseWhenTimeRunsOut() {
        launch();
        play();
        PnlAbstractFase fase = ApplicationContext.getInstance().getAbstractFase();
        assertTrue(idleUntil(() -> fase.tempo >= 1, 3000));

        fase.setOnPause(true);
        idle(100);
        // Pausing shows the start screen, and tempo is read only after that.
        assertTrue(screen() instanceof PnlTelaInicial);
        int paused = fase.tempo;
        idle(2500);
        assertEquals(paused, fase.tempo);
        fase.setOnPause(false);
        assertTrue(idleUntil(() -> fase.tempo > paused, 3000));

        play();
        assertEquals(0, fase.tempo);
        fase.tempoMaximo = 2;
        assertTrue(idleUntil(() -> screen() instanceof PnlTelaInicial, 5000));
        int ended = fase.tempo;
        idle(2000);
        assertEquals(ended, fase.tempo);
        // -1 is savedScore's default, so key "0" was never written.
        assertEquals(-1, savedScore("0"));
    }
}
