/*
 * Checks that showing the start screen posts a notification only when the date saved under
 * "ultimaEstrela" is more than a day old. Launching posts one and stores today's date as
 * dd/MM/yyyy. Showing again the same day posts none. Rewriting the date to two days ago lets the
 * next show post again.
 */
package br.com.pelrivio.batalhaN;

import android.app.NotificationManager;
import android.content.Context;

import br.com.pelrivio.gamemaker.PnlTelaInicial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void theStartScreenNotifiesAtMostOnceADay() {
        launch();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        String today = format.format(new Date());

        assertEquals(1, notifications.size());
        assertEquals(today, activity.getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).getString("ultimaEstrela", ""));

        // Cancelling empties the shadow's count, so the next check sees only what the second show
        // posts.
        manager.cancelAll();
        PnlTelaInicial.getInstance(activity).show();
        idle(100);
        assertEquals(0, notifications.size());

        // A date more than a day old lets the next show notify again.
        String twoDaysAgo = format.format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        // 2 * 86400000 ms is two days, written in the same dd/MM/yyyy pattern the screen stored.
        activity.getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).edit().putString("ultimaEstrela", twoDaysAgo).commit();
        PnlTelaInicial.getInstance(activity).show();
        idle(100);
        assertEquals(1, notifications.size());
    }
}
