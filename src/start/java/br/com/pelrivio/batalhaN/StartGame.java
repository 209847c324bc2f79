package br.com.pelrivio.batalhaN;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start under Robolectric: launches the launcher activity, follows its
 * startActivity into the activity it names, as Android would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /**
     * Robolectric's MediaPlayer decodes no audio: the host tells it each clip's length.
     */
    public static void tellClipLengths() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * Starts the launcher and returns the activity that it hands on to.
     */
    public static Activity launch() {
        tellClipLengths();
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity activity;
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void start() {
        Activity activity = launch();
        System.out.println("On screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    /**
     * The name of the drawable resource behind a view, if it has one.
     */
    public static String imageOf(View view) {
        int id = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
        return id > 0 ? view.getResources().getResourceEntryName(id) : null;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String word = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (imageOf(view) != null) {
            word += " image " + imageOf(view);
        }
        System.out.println(indent + view.getClass().getSimpleName() + word + " at " + view.getLeft() + "," + view.getTop()
                + " size " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
