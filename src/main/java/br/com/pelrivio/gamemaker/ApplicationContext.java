/*
 * Keeps one shared set of game-wide settings: the main activity, ad and score ids, the game's name
 * and links, the current phase panel, the game mode and feature flags. Every caller gets the same
 * instance through getInstance, so a value written by one panel is what every other panel reads
 * until it is overwritten. Some flags are public fields and are also read directly.
 */
package br.com.pelrivio.gamemaker;

import android.app.Activity;

import java.util.Locale;

/**
 * Settings shared by the whole game: the launcher fills them and every panel reads them.
 */
public class ApplicationContext {

	public enum GameMode {
		IS_IA, IS_MULTIPLAYER
	}

	/**
	 * Created by the first getInstance call and kept in this static field, so later calls return
	 * that same object.
	 */
	private static ApplicationContext instance;

	private Activity activityPrincipal;
	private String idAdMob;
	private String idAdMobPopup;
	private String nomeJogo;
	private String flagNomeJogo;
	private String urlFacebook;
	private String urlImagemFacebook;
	private String idScoreloop;
	private String idScoreLoopSecret;
	/**
	 * The phase panel that the phase buttons show and start, and that the Back key pauses.
	 */
	private PnlAbstractFase abstractFase;
	private boolean iniciado = false;
	/**
	 * A new context starts in single-player mode against the computer until setGameMode changes
	 * it.
	 */
	private GameMode gameMode = GameMode.IS_IA;

	/**
	 * When possuiFaseUnica is true, a phase keeps the tempoMaximo it already has instead of
	 * reading it from the level table.
	 */
	public boolean possuiFaseUnica = false;
	public boolean possuiCategorias = false;
	public boolean permiteMultiplayer = false;
	public boolean amazon = false;

	public static ApplicationContext getInstance() {
		if (instance == null) {
			instance = new ApplicationContext();
		}
		return instance;
	}

	public Activity getActivityPrincipal() {
		return activityPrincipal;
	}

	public void setActivityPrincipal(Activity activityPrincipal) {
		this.activityPrincipal = activityPrincipal;
	}

	public String getIdAdMob() {
		return idAdMob;
	}

	public void setIdAdMob(String idAdMob) {
		this.idAdMob = idAdMob;
	}

	public String getIdAdMobPopup() {
		return idAdMobPopup;
	}

	public void setIdAdMobPopup(String idAdMobPopup) {
		this.idAdMobPopup = idAdMobPopup;
	}

	public String getNomeJogo() {
		return nomeJogo;
	}

	public void setNomeJogo(String nomeJogo) {
		this.nomeJogo = nomeJogo;
	}

	public String getFlagNomeJogo() {
		return flagNomeJogo;
	}

	public void setFlagNomeJogo(String flagNomeJogo) {
		this.flagNomeJogo = flagNomeJogo;
	}

	public String getUrlFacebook() {
		return urlFacebook;
	}

	public void setUrlFacebook(String urlFacebook) {
		this.urlFacebook = urlFacebook;
	}

	public void setUrlImagemFacebook(String urlImagemFacebook) {
		this.urlImagemFacebook = urlImagemFacebook;
	}

	public void setIdScoreloop(String idScoreloop) {
		this.idScoreloop = idScoreloop;
	}

	public void setIdScoreLoopSecret(String idScoreLoopSecret) {
		this.idScoreLoopSecret = idScoreLoopSecret;
	}

	public PnlAbstractFase getAbstractFase() {
		return abstractFase;
	}

	public void setAbstractFase(PnlAbstractFase abstractFase) {
		this.abstractFase = abstractFase;
	}

	public boolean isIniciado() {
		return iniciado;
	}

	public void setIniciado(boolean iniciado) {
		this.iniciado = iniciado;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean isPossuiFaseUnica() {
		return possuiFaseUnica;
	}

	/**
	 * Always returns false, so code that depends on an active promotion does not run.
	 */
	public boolean isPromocaoAtiva() {
		return false;
	}

	public boolean isTentarPublicarFaceImediat() {
		return false;
	}

	/**
	 * No Facebook sign-in exists, so the id is never known.
	 */
	public String getIdFacebook() {
		return null;
	}

	/**
	 * A default locale whose language is "pt", such as pt-BR, gives "PT"; every other language
	 * gives "EN".
	 */
	public String getIdioma() {
		if (Locale.getDefault().getLanguage().equals("pt")) {
			return "PT";
		}
		return "EN";
	}
}
