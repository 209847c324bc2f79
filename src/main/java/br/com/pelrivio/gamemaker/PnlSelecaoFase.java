/*
 * Shared panel of phase buttons for the world last given to setMundo. atualizarBotoes rebuilds the
 * buttons from the level table, so it must follow setMundo. A pressed button shows the current
 * phase panel and starts it at that world and 1-based phase.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * A button per phase of the chosen world; each starts its phase.
 */
public class PnlSelecaoFase extends RelativeLayout {

	private static PnlSelecaoFase instance;

	private int mundo = 1;

	private PnlSelecaoFase(Context context) {
		super(context);
	}

	public static PnlSelecaoFase getInstance(Context context) {
		if (instance == null) {
			instance = new PnlSelecaoFase(context);
		}
		return instance;
	}

	public void setMundo(int mundo) {
		this.mundo = mundo;
	}

	/**
	 * Lays out the buttons of the world's phases from the given one on.
	 */
	public void atualizarBotoes(int primeiraFase) {
		// Old buttons are removed first, so switching worlds leaves none from the world shown
		// before.
		removeAllViews();
		String[] nomes = LevelsValues.getNomesFases()[mundo - 1];
		for (int i = primeiraFase; i < nomes.length; i++) {
			final int fase = i + 1;
			int posicao = i - primeiraFase;
			Button btnFase = new Button(getContext());
			btnFase.setText(nomes[i]);
			// Five buttons per row, 140 apart, with rows 80 apart: the seventh button shown
			// (posicao 6) sits at 160,120 on the base screen.
			btnFase.setLayoutParams(LayoutUtils.getRelativeLayout(120, 60, 20 + 140 * (posicao % 5), 40 + 80 * (posicao / 5)));
			btnFase.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
					// mundo is read from the field at click time, while fase is fixed for each
					// button when it is built.
					ApplicationContext.getInstance().getAbstractFase().atualizarTela(mundo, fase);
				}
			});
			addView(btnFase);
		}
	}
}
