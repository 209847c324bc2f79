package br.com.pelrivio.gamemaker;

/**
 * The level tables of a game with more than one phase: the time limit of each phase, the names of
 * the phases of each world and the hits each phase needs.
 */
public class LevelsValues {

	private static int[] tempoMaximo = new int[] {};
	private static String[][] nomesFases = new String[][] {};
	private static int[] acertosNecessarios = new int[] {};

	public static int[] getTempoMaximo() {
		return tempoMaximo;
	}

	public static void setTempoMaximo(int[] tempoMaximo) {
		LevelsValues.tempoMaximo = tempoMaximo;
	}

	public static String[][] getNomesFases() {
		return nomesFases;
	}

	public static void setNomesFases(String[][] nomesFases) {
		LevelsValues.nomesFases = nomesFases;
	}

	public static void setAcertosNecessarios(int[] acertosNecessarios) {
		LevelsValues.acertosNecessarios = acertosNecessarios;
	}
}
