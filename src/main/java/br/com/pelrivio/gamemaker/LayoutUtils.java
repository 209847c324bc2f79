/*
 * Turns sizes and positions given on the base screen into device pixels, and swaps panels onto the
 * main activity. Orientation is a static flag that starts as portrait and can only be switched to
 * landscape. So setOrientationLandscape has to run before any scaling, and before MainActivity
 * reads isLandscape.
 */
package br.com.pelrivio.gamemaker;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Sizes and places views from a base screen of 800x480 (landscape) or 480x800 (portrait), scaled
 * to the device's pixels.
 */
public class LayoutUtils {

	private static boolean landscape = false;

	public static void setOrientationLandscape() {
		landscape = true;
	}

	public static boolean isLandscape() {
		return landscape;
	}

	public static int getLarguraEscalada(int largura) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// Scales by the device width over the base width, truncated toward zero: in landscape on a
		// 1600-pixel-wide screen, 200 becomes 200*1600/800 = 400.
		return (int) (largura * (double) metrics.widthPixels / (landscape ? 800 : 480));
	}

	public static int getAlturaEscalada(int altura) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// In portrait on a 1600-pixel-tall screen, 40 becomes 40*1600/800 = 80.
		return (int) (altura * (double) metrics.heightPixels / (landscape ? 480 : 800));
	}

	public static RelativeLayout.LayoutParams getRelativeLayout(int largura, int altura, int x, int y) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getLarguraEscalada(largura),
				getAlturaEscalada(altura));
		// Margins use the same factors as the size, so a view 200 wide placed at x=600 still ends
		// at the right edge of an 800-wide base screen.
		params.leftMargin = getLarguraEscalada(x);
		params.topMargin = getAlturaEscalada(y);
		return params;
	}

	public static RelativeLayout.LayoutParams getLayoutFullScreen() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * A view shown before is taken from its old parent first.
	 */
	public static void showScreen(View tela) {
		if (tela.getParent() != null) {
			((ViewGroup) tela.getParent()).removeView(tela);
		}
		// Replaces the activity's whole content, so only one panel is on screen at a time.
		ApplicationContext.getInstance().getActivityPrincipal().setContentView(tela);
	}
}
