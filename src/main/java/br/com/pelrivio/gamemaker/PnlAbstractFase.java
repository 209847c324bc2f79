/*
 * Base panel for a timed phase. The constructor stacks a full-screen background container, a star
 * progress bar, a score label and an ad banner, and subclasses draw through the abstract hooks.
 * atualizarTela resets the phase, reads its time limit, calls atualizarImplementacaoFase and
 * starts a clock thread that posts passarSegundo to the UI thread every second. passarSegundo
 * advances the time and lets the subclass update and render. When the phase is won it saves the
 * score and returns to the start screen. Pausing makes ticks do nothing, but the clock keeps
 * running.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * A phase of the game. A one-second clock runs while the phase is on: it ends the phase as won
 * when completou is set, and as lost when the time runs out.
 */
public abstract class PnlAbstractFase extends RelativeLayout {

	protected AdView adView;
	protected TextView textPontos;
	protected RelativeLayout containerFundo;
	protected ProgressBarStars progressBar;

	/**
	 * Seconds elapsed in the current run, counted only on unpaused ticks.
	 */
	protected int tempo = 0;
	protected int tempoMaximo = 0;
	/**
	 * Set by the subclass when the phase is won, and read only on the next tick, so the win is
	 * handled up to one second later.
	 */
	protected boolean completou = false;

	/**
	 * World and phase both count from 1, as the selection buttons pass them.
	 */
	int mundo = 1;
	int fase = 1;
	int pontos = 0;
	boolean pausado = false;

	/**
	 * The clock now running; a clock that is no longer this one stops.
	 */
	volatile Thread relogio;

	public PnlAbstractFase(Context context) {
		super(context);
		setLayoutParams(LayoutUtils.getLayoutFullScreen());

		containerFundo = new RelativeLayout(context);
		containerFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		addView(containerFundo);

		progressBar = new ProgressBarStars(context);
		addView(progressBar);

		textPontos = new TextView(context);
		textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(200, 40, 600, 0));
		addView(textPontos);

		// The main activity must already be set in ApplicationContext, because the banner is built
		// from it.
		adView = new AdView(ApplicationContext.getInstance().getActivityPrincipal(), AdSize.BANNER,
				ApplicationContext.getInstance().getIdAdMob());
		addView(adView);
	}

	/**
	 * Starts the same phase again.
	 */
	public void atualizarTela() {
		atualizarTela(mundo, fase);
	}

	public void atualizarTela(int mundo, int fase) {
		this.mundo = mundo;
		this.fase = fase;
		tempo = 0;
		completou = false;
		pausado = false;
		setPontos(0);

		// With a single phase, tempoMaximo keeps whatever value it already has; otherwise it comes
		// from the level table at the flattened phase index.
		if (!ApplicationContext.getInstance().isPossuiFaseUnica()) {
			tempoMaximo = LevelsValues.getTempoMaximo()[getIndiceFase()];
		}
		progressBar.setMax(tempoMaximo);

		atualizarImplementacaoFase();

		// Assigning a new thread to relogio retires any earlier clock: its loop and its queued
		// ticks compare relogio with themselves and stop once it has changed.
		relogio = new Thread() {
			@Override
			public void run() {
				final Thread esteRelogio = this;
				while (relogio == esteRelogio) {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
					}
					// Ticks run on the UI thread, where views may be changed. The check is
					// repeated there because a newer clock may have replaced this one while the
					// tick waited in the queue.
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						public void run() {
							if (relogio == esteRelogio) {
								passarSegundo();
							}
						}
					});
				}
			}
		};
		relogio.start();
	}

	/**
	 * The phases are numbered on through the worlds; the single phase is 0.
	 */
	int getIndiceFase() {
		// With worlds of 6 and 8 phases, world 2 phase 3 gives (3-1) + 6 = 8.
		int indice = fase - 1;
		for (int m = 0; m < mundo - 1; m++) {
			indice += LevelsValues.getNomesFases()[m].length;
		}
		return indice;
	}

	void passarSegundo() {
		if (pausado) {
			return;
		}
		tempo++;
		atualizarTempo(tempo);
		// The bar counts down: at tempo 10 of 60 it shows 50.
		progressBar.setProgress(tempoMaximo - tempo);
		renderizarImplementacaoFase();

		if (completou) {
			// Clearing relogio stops this clock before the start screen takes over.
			relogio = null;
			SharedPreferences.Editor editor = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).edit();
			// The score is stored under the phase index, so replaying a phase replaces its stored
			// score.
			editor.putInt(getIndiceFase() + "", pontos);
			editor.commit();

			PnlTelaInicial.getInstance(getContext()).setTentarPublicarFace();
			PnlTelaInicial.getInstance(getContext()).show(true, true);
		} else if (tempo >= tempoMaximo) {
			// Losing on time saves nothing.
			relogio = null;
			PnlTelaInicial.getInstance(getContext()).show(true, true);
		}
	}

	public void setPontos(int pontos) {
		this.pontos = pontos;
		textPontos.setText(pontos + "");
	}

	public void setOnPause(boolean pausar) {
		// Unpausing only clears the flag; the clock ran on meanwhile, so counting resumes with the
		// next tick.
		pausado = pausar;
		if (pausar) {
			PnlTelaInicial.getInstance(getContext()).show();
		}
	}

	public abstract void drawMoveMultiplayer(String movimento);

	public abstract void atualizarImplementacaoFase();

	public abstract void atualizarTempo(int tempoDecorrido);

	public abstract void renderizarImplementacaoFase();

	public abstract void habilitarBotoes(boolean habilitar);
}
