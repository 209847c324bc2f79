package br.com.pelrivio.gamemaker;

import android.content.Intent;
import android.net.Uri;

/**
 * Publishes on Facebook through its web share page, opened in the browser.
 */
public class FacebookUtils {

	private static final String PAGINA_COMPARTILHAR = "https://www.facebook.com/sharer/sharer.php?u=";

	/**
	 * The score goes with the game's name as the quote of the post; with or without the online
	 * ranking, the post is the same.
	 */
	public static void publicarPontuacaoFacebook(boolean ranking, int pontuacao) {
		ApplicationContext contexto = ApplicationContext.getInstance();
		abrir(PAGINA_COMPARTILHAR + Uri.encode(contexto.getUrlFacebook()) + "&quote="
				+ Uri.encode(pontuacao + " pontos em " + contexto.getNomeJogo()));
	}

	public static void publicarFace() {
		abrir(PAGINA_COMPARTILHAR + Uri.encode(ApplicationContext.getInstance().getUrlFacebook()));
	}

	private static void abrir(String url) {
		ApplicationContext.getInstance().getActivityPrincipal()
				.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
