/*
 * Keeps one shared panel built with the context of the first getInstance call; later calls ignore
 * their context. show puts that panel on the main activity.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The panel that opens a multiplayer game.
 */
public class PnlMultiplayerInicial extends RelativeLayout {

	private static PnlMultiplayerInicial instance;

	private PnlMultiplayerInicial(Context context) {
		super(context);
	}

	public static PnlMultiplayerInicial getInstance(Context context) {
		if (instance == null) {
			instance = new PnlMultiplayerInicial(context);
		}
		return instance;
	}

	public void show() {
		LayoutUtils.showScreen(this);
	}
}
