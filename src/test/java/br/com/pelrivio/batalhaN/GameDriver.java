package br.com.pelrivio.batalhaN;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import br.com.pelrivio.gamemaker.SoundManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the game as a player does: starts it from the launcher, finds the views on screen by
 * their place in the 800x480 base layout, and taps them while the game's own threads run.
 */
public final class GameDriver {

    public static Activity activity;

    public static Activity launch() {
        activity = StartGame.launch();
        return activity;
    }

    static void saveScore(String key, int points) {
        RuntimeEnvironment.getApplication().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).edit()
                .putInt(key, points).commit();
    }

    public static int savedScore(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE)
                .getInt(key, -1);
    }

    /**
     * Lets the game's threads, which sleep in real time, post to the main looper, and runs what
     * they post.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return condition.getAsBoolean();
    }

    public static View screen() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The views of a type that are shown, with every parent shown too.
     */
    static <T extends View> List<T> visible(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(activity.findViewById(android.R.id.content), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * The last shown view of a type placed at (x, y) of the base layout.
     */
    static <T extends View> T at(Class<T> type, int x, int y) {
        T last = null;
        for (T view : visible(type)) {
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (params.leftMargin == x && params.topMargin == y) {
                    last = view;
                }
            }
        }
        return last;
    }

    static void click(View view) {
        view.performClick();
        idle(100);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    public static void play() {
        click(at(ImageButton.class, 30, 150));
        idle(300);
    }

    static void randomFleet() {
        click(at(ImageButton.class, 8, 220));
    }

    static void startBattle() {
        idle(100);
        click(at(ImageButton.class, 8, 150));
        idle(300);
    }

    static List<Peca> pieces() {
        return visible(Peca.class);
    }

    /**
     * Drags a piece by one cell per step, the way a finger moves: dx and dy are -1, 0 or 1.
     */
    static void drag(Peca piece, int dx, int dy, int steps) {
        touch(piece, MotionEvent.ACTION_DOWN, 50, 50);
        for (int i = 0; i < steps; i++) {
            touch(piece, MotionEvent.ACTION_MOVE, 50 + 37 * dx, 50 + 37 * dy);
        }
        touch(piece, MotionEvent.ACTION_UP, 50 + 37 * dx, 50 + 37 * dy);
        idle(50);
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        idle(50);
    }

    static ImageButton enemyCell(Board.Position p) {
        return at(ImageButton.class, 465 + 33 * p.j, 62 + 33 * p.i);
    }

    static ImageButton myCell(Board.Position p) {
        return at(ImageButton.class, 132 + 33 * p.j, 62 + 33 * p.i);
    }

    /**
     * The cells of a board in a state, row by row.
     */
    static List<Board.Position> cells(Board board, Board.BoardState state) {
        List<Board.Position> found = new ArrayList<Board.Position>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (board.board[i][j] == state) {
                    found.add(new Board.Position(i, j));
                }
            }
        }
        return found;
    }

    static SoundPool soundPool(TelaJogo telaJogo) throws ReflectiveOperationException {
        Field field = SoundManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(telaJogo.soundManager);
    }
}
