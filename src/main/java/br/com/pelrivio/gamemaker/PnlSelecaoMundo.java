/*
 * Shared panel with one numbered button per world in the level table. The buttons are built once
 * in the constructor, so the table must be filled before the first getInstance. A button sets the
 * world on the phase panel, rebuilds it from the first phase and shows it.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * A button per world; each opens the phase selection of its world.
 */
public class PnlSelecaoMundo extends RelativeLayout {

	private static PnlSelecaoMundo instance;

	private PnlSelecaoMundo(final Context context) {
		super(context);
		for (int i = 0; i < LevelsValues.getNomesFases().length; i++) {
			final int mundo = i + 1;
			Button btnMundo = new Button(context);
			btnMundo.setText(mundo + "");
			// Uses the same grid as the phase buttons: world 6 (i=5) goes to 20,120.
			btnMundo.setLayoutParams(LayoutUtils.getRelativeLayout(120, 60, 20 + 140 * (i % 5), 40 + 80 * (i / 5)));
			btnMundo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(mundo);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));
				}
			});
			addView(btnMundo);
		}
	}

	public static PnlSelecaoMundo getInstance(Context context) {
		if (instance == null) {
			instance = new PnlSelecaoMundo(context);
		}
		return instance;
	}
}
