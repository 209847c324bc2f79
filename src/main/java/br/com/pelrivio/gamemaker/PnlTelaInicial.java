/*
 * Builds and runs the game's start screen as a single shared RelativeLayout whose constructor
 * creates every button, ad view, score label and cross-promotion icon, then places them for
 * portrait or landscape and for app-wide flags read from ApplicationContext. Four parallel lists
 * describe the promoted apps; the constructor drops installed ones, and both the icon row and the
 * daily notification draw random entries from what remains. show() puts the panel on screen,
 * re-sums the stored per-level scores, optionally loads an interstitial, and may post a store-page
 * notification at most once per calendar day. The panel is its own ad listener, so a loaded
 * interstitial is displayed from onReceiveAd.
 */
package br.com.pelrivio.gamemaker;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.scoreloop.client.android.core.demo.simple.LeaderboardActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PnlTelaInicial extends RelativeLayout implements AdListener {
	/**
	 * Field initializers run after the RelativeLayout constructor has stored the context, so
	 * getContext() already returns the context passed to the private constructor.
	 */
	ImageButton btnPlay = new ImageButton(getContext());
	ImageButton btnExit = new ImageButton(getContext());
	ImageButton btnRetry = new ImageButton(getContext());
	ImageButton btnMultiplayer = new ImageButton(getContext());

	ImageButton btnShareFacebook = new ImageButton(getContext());
	public ImageView promocao = new ImageView(getContext());

	int highScore = 0;
	boolean jaPublicouFacebook = false;
	boolean jaGerouNotificacao = false;

	int flagTentativaFacebook = 1;

	public int totalScore = 0;

	/**
	 * These four lists are kept parallel: entry i of each describes the same app, so every add or
	 * remove below touches all four at the same index.
	 */
	List<String> urlsAppsPromovidos = new ArrayList<String>();
	List<String> titulosAppsPromovidos = new ArrayList<String>();
	List<String> textoAppsPromovidos = new ArrayList<String>();
	/**
	 * Each value is an offset added to R.drawable.icon_notificacao00 when an icon is picked, so it
	 * must match the order of those drawable resources.
	 */
	List<Integer> iconNotificacao = new ArrayList<Integer>();

	boolean possuiPrincipalInstalado = false;

	/**
	 * The main promoted app always fills the first icon slot and, while it is not installed,
	 * replaces the randomly drawn app in the notification.
	 */
	String urlAppsPromovidoPrincipal = "br.com.pelrivio.bubble";
	String tituloAppPromovidoPrincipal = "Caveman Bubble";
	String textoAppPromovidoPrincipal = "Um jogo viciante para seu Android";

	/**
	 * Set while the promotion overlay is on screen so a second touch-up does not add it again;
	 * cleared when the overlay is tapped.
	 */
	public boolean exibindoPromocao = false;
	public boolean exibiuPromocao = false;

	/**
	 * Created once by getInstance and reused by show(), which posts this same instance to
	 * LayoutUtils.showScreen.
	 */
	private static PnlTelaInicial instance;

	private PnlTelaInicial(Context context) {
		super(context);

		// Inicializando aplicativos promovidos

		urlsAppsPromovidos.add("br.com.pelrivio.campominado2");
		titulosAppsPromovidos.add("Campo Minado");
		textoAppsPromovidos.add("O Clássico jogo de raciocínio");
		iconNotificacao.add(0);

		urlsAppsPromovidos.add("br.com.pelrivio.solitaire");
		titulosAppsPromovidos.add("Paciência");
		textoAppsPromovidos.add("O Clássico jogo de cartas");
		iconNotificacao.add(1);

		urlsAppsPromovidos.add("br.com.pelrivio.freecell");
		titulosAppsPromovidos.add("Freecell");
		textoAppsPromovidos.add("O Clássico jogo de cartas");
		iconNotificacao.add(2);

		urlsAppsPromovidos.add("br.com.pelrivio.forca");
		titulosAppsPromovidos.add("Jogo da Forca");
		textoAppsPromovidos.add("Exercite seu vocabulário e divirta-se");
		iconNotificacao.add(3);

		urlsAppsPromovidos.add("br.com.pelrivio.jogodeperguntas");
		titulosAppsPromovidos.add("Qual é a resposta?");
		textoAppsPromovidos.add("Mostre que você é bom em conhecimentos gerais");
		iconNotificacao.add(4);

		urlsAppsPromovidos.add("br.com.pelrivio.crosswords");
		titulosAppsPromovidos.add("Palavras Cruzadas");
		textoAppsPromovidos.add("O melhor passa tempo para Android");
		iconNotificacao.add(5);

		urlsAppsPromovidos.add("br.com.pelrivio.cinemaquiz");
		titulosAppsPromovidos.add("Qual é o filme?");
		textoAppsPromovidos.add("Mostre seus conhecimentos sobre filmes");
		iconNotificacao.add(6);

		urlsAppsPromovidos.add("br.com.pelrivio.animalpuzzle");
		titulosAppsPromovidos.add("Animal Puzzle");
		textoAppsPromovidos.add("Um divertido quebra cabeças com animais");
		iconNotificacao.add(7);

		urlsAppsPromovidos.add("br.com.pelrivio.imagepuzzle");
		titulosAppsPromovidos.add("Image Puzzle");
		textoAppsPromovidos.add("Monte este quebra cabeças desafiador");
		iconNotificacao.add(8);

		urlsAppsPromovidos.add("br.com.pelrivio.sokoban");
		titulosAppsPromovidos.add("Sokoban");
		textoAppsPromovidos.add("Você consegue desarmar todas as bombas?");
		iconNotificacao.add(9);

		urlsAppsPromovidos.add("br.com.pelrivio.dominotrix");
		titulosAppsPromovidos.add("Dominotrix");
		textoAppsPromovidos.add("Um novo passatempo para Android");
		iconNotificacao.add(10);

		urlsAppsPromovidos.add("br.com.pelrivio.finddiference2");
		titulosAppsPromovidos.add("Encontre as Diferenças");
		textoAppsPromovidos.add("Encontre os erros nas imagens");
		iconNotificacao.add(11);

		urlsAppsPromovidos.add("br.com.pelrivio.reidamatematica");
		titulosAppsPromovidos.add("Mestre dos Números");
		textoAppsPromovidos.add("Mostre que é fera na matemática");
		iconNotificacao.add(12);

		urlsAppsPromovidos.add("br.com.pelrivio.bigburguer");
		titulosAppsPromovidos.add("Big Burguer");
		textoAppsPromovidos.add("Jogue e divirta-se montando sanduíches");
		iconNotificacao.add(13);

		urlsAppsPromovidos.add("br.com.pelrivio.crosswords2");
		titulosAppsPromovidos.add("Palavras Cruzadas 2.0");
		textoAppsPromovidos.add("O melhor passatempo para Android");
		iconNotificacao.add(14);

		urlsAppsPromovidos.add("br.com.pelrivio.imagenspalavra");
		titulosAppsPromovidos.add("Charada");
		textoAppsPromovidos.add("Descubra qual é a palavra");
		iconNotificacao.add(15);

		urlsAppsPromovidos.add("br.com.pelrivio.quizcelebridadebr");
		titulosAppsPromovidos.add("Quiz dos famosos");
		textoAppsPromovidos.add("Descubra quem é a celebridade");
		iconNotificacao.add(16);

		urlsAppsPromovidos.add("br.com.pelrivio.finddiference3");
		titulosAppsPromovidos.add("Encontre as Diferenças 3");
		textoAppsPromovidos.add("Um novo passatempo para seu Android");
		iconNotificacao.add(17);

		urlsAppsPromovidos.add("br.com.pelrivio.breakball");
		titulosAppsPromovidos.add("Pixel Breaker");
		textoAppsPromovidos.add("Um novo passatempo para seu Android");
		iconNotificacao.add(18);

		urlsAppsPromovidos.add("br.com.pelrivio.car");
		titulosAppsPromovidos.add("Car Parking");
		textoAppsPromovidos.add("Um novo passatempo para seu Android");
		iconNotificacao.add(19);

		urlsAppsPromovidos.add("br.com.pelrivio.batalhaN");
		titulosAppsPromovidos.add("Batalha Naval");
		textoAppsPromovidos.add("Um novo passatempo para seu Android");
		iconNotificacao.add(20);

		urlsAppsPromovidos.add("br.com.pelrivio.flow");
		titulosAppsPromovidos.add("Smart Flow");
		textoAppsPromovidos.add("Um novo passatempo para seu Android");
		iconNotificacao.add(21);

		urlsAppsPromovidos.add("br.com.pelrivio.imagepuzzle2");
		titulosAppsPromovidos.add("Image Puzzle 2.0");
		textoAppsPromovidos.add("Um novo passatempo para seu Android");
		iconNotificacao.add(22);

		urlsAppsPromovidos.add("br.com.pelrivio.imagenspalavrapaises");
		titulosAppsPromovidos.add("Charada - Países");
		textoAppsPromovidos.add("Um novo passatempo para seu Android");
		iconNotificacao.add(23);

		// VERIFICAR SE APLICATIVO PRINCIPAL JA ESTA INSTALADO
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, so
			// reaching the next line means it is present.
			System.out.println("++++++++++++  " + this.getContext().getPackageManager().getPackageInfo(urlAppsPromovidoPrincipal, 0).versionName);
			possuiPrincipalInstalado = true;
		} catch (PackageManager.NameNotFoundException e1) {
			possuiPrincipalInstalado = false;
		}

		// Remove da lista os aplicativos que ja estao instalados
		List<String> copiaUrls = new ArrayList<String>(urlsAppsPromovidos);
		for (String url : copiaUrls) {
			try {
				System.out.println("++++++++++++  " + this.getContext().getPackageManager().getPackageInfo(url, 0).versionName);
				int index = urlsAppsPromovidos.indexOf(url);

				urlsAppsPromovidos.remove(index);
				titulosAppsPromovidos.remove(index);
				textoAppsPromovidos.remove(index);
				iconNotificacao.remove(index);
			} catch (PackageManager.NameNotFoundException e1) {
			}
		}

		int idMultiplayer = R.drawable.btnmultiplayer;
		int idPlay = R.drawable.play_en;
		int idExit = R.drawable.exit_en;
		int idRetry = R.drawable.retry_en;

		// The display language name depends on the default locale, so a device set to Portuguese
		// or Spanish gets the localized button images and every other language keeps the English
		// ones.
		if (Locale.getDefault().getDisplayLanguage().equals("português")) {
			idMultiplayer = R.drawable.btnmultiplayer;
			idPlay = R.drawable.play;
			idExit = R.drawable.exit;
			idRetry = R.drawable.retry;
		} else if (Locale.getDefault().getDisplayLanguage().equals("español")) {
			idMultiplayer = R.drawable.btnmultiplayer;
			idPlay = R.drawable.play_es;
			idExit = R.drawable.exit_es;
			idRetry = R.drawable.retry_es;
		}

		// Uses the dedicated popup ad id unless it still holds the placeholder "pendente", in
		// which case the banner id is reused for the interstitial.
		if (!ApplicationContext.getInstance().getIdAdMobPopup().equals("pendente"))
			interstitial = new InterstitialAd(ApplicationContext.getInstance().getActivityPrincipal(),
					ApplicationContext.getInstance().getIdAdMobPopup());
		else
			interstitial = new InterstitialAd(ApplicationContext.getInstance().getActivityPrincipal(),
					ApplicationContext.getInstance().getIdAdMob());

		// Registering this panel as listener is what makes onReceiveAd show the interstitial once
		// a request started in show() completes.
		interstitial.setAdListener(this);

		this.imagemFundo = new ImageView(getContext());

		// An empty listener makes the view clickable, so touches landing on it are consumed here
		// instead of passing on.
		imagemFundo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		imagemFundo.setBackgroundResource(R.drawable.inicial);
		addView(imagemFundo);

		if (!LayoutUtils.isLandscape()) {
			this.imagemFundoSobreposta = new ImageView(getContext());

			this.imagemFundoSobreposta.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});

			this.imagemFundoSobreposta.setLayoutParams(LayoutUtils.getLayoutFullScreen());
			this.imagemFundoSobreposta.setBackgroundResource(R.drawable.tela_inicial_sobreposta);
			addView(this.imagemFundoSobreposta);
		}

		this.imgTotalScore = new ImageView(getContext());

		imgTotalScore.setBackgroundResource(R.drawable.bgboxtotal);
		imgTotalScore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		addView(imgTotalScore);

		btnMultiplayer.setBackgroundDrawable(null);
		btnMultiplayer.setBackgroundResource(idMultiplayer);
		btnMultiplayer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));

		btnMultiplayer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_MULTIPLAYER);
				PnlMultiplayerInicial.getInstance(getContext()).show();
			}
		});

		System.out.println(Locale.getDefault().getDisplayLanguage());

		btnPlay.setBackgroundDrawable(null);
		btnPlay.setBackgroundResource(idPlay);
		btnPlay.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));

		this.addView(btnPlay);
		// With a single phase the game opens that phase directly at (1, 1); otherwise it switches
		// to single-player mode and opens a selection screen.
		btnPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Se o jogo possui apenas uma fase, joga direto nela
				if (ApplicationContext.getInstance().isPossuiFaseUnica()) {
					LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
					ApplicationContext.getInstance().getAbstractFase().atualizarTela(1, 1);
				}

				if (!ApplicationContext.getInstance().isPossuiFaseUnica()) {

					ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_IA);

					// With categories, idioma "PT" opens world selection and "EN" opens phase
					// selection for world 1; any other value leaves the current screen in place.
					if (ApplicationContext.getInstance().possuiCategorias) {
						String idioma = ApplicationContext.getInstance().getIdioma();

						if (idioma.equals("PT"))
							LayoutUtils.showScreen(PnlSelecaoMundo.getInstance(getContext()));
						else if (idioma.equals("EN")) {
							// The world is set and the buttons refreshed before the screen is
							// shown, so the selection panel appears already filled.
							PnlSelecaoFase.getInstance(getContext()).setMundo(1);
							PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);
							LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));
						}
					} else {
						PnlSelecaoFase.getInstance(getContext()).setMundo(1);
						PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);
						LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));
					}
				}
			}
		});

		btnExit.setBackgroundDrawable(null);
		btnExit.setBackgroundResource(idExit);
		btnExit.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
		addView(btnExit);
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The positive button finishes the main activity and then ends the process with
				// System.exit(0); the negative button only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(R.string.sair).setMessage(R.string.desejasair)
						.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ApplicationContext.getInstance().getActivityPrincipal().finish();
								System.exit(0);
							}
						}).setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

				builder.show();
			}
		});

		btnRetry.setBackgroundDrawable(null);
		btnRetry.setBackgroundResource(idRetry);
		btnRetry.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
		this.addView(btnRetry);
		btnRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Unlike the play button, retry skips every selection screen and redraws the phase
				// using its no-argument atualizarTela.
				LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
				ApplicationContext.getInstance().getAbstractFase().atualizarTela();
			}
		});

		// The banner loads once here and is then reloaded every minute by the background thread
		// started further down.
		adView = new AdView(ApplicationContext.getInstance().getActivityPrincipal(), AdSize.SMART_BANNER,
				ApplicationContext.getInstance().getIdAdMob());
		AdRequest requestAd = new AdRequest();
		adView.loadAd(requestAd);

		addView(adView);

		onlineScore = new ImageButton(context);
		onlineScore.setBackgroundDrawable(null);
		onlineScore.setBackgroundResource(R.drawable.podium);
		addView(onlineScore);

		TextView textoOnlineScore = new TextView(context);
		textoOnlineScore.setText(getResources().getString(R.string.onlinescore));
		textoOnlineScore.setGravity(Gravity.CENTER);
		textoOnlineScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textoOnlineScore.setTextSize(10);
		textoOnlineScore.setTextColor(Color.rgb(37, 62, 92));
		addView(textoOnlineScore);

		btnShareFacebook = new ImageButton(context);
		btnShareFacebook.setBackgroundDrawable(null);
		btnShareFacebook.setBackgroundResource(R.drawable.sharefacebook);
		addView(btnShareFacebook);

		// Publishes the current totalScore, which show() recomputes each time the panel appears.
		btnShareFacebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FacebookUtils.publicarPontuacaoFacebook(false, totalScore);
			}
		});

		TextView textoFacebook = new TextView(context);
		textoFacebook.setText(getResources().getString(R.string.share));
		textoFacebook.setGravity(Gravity.CENTER);
		textoFacebook.setTextSize(12);
		textoFacebook.setTextColor(Color.WHITE);
		addView(textoFacebook);

		onlineScore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a stored social id the player is first sent through the publish flow
				// with true as its first argument; once an id exists the leaderboard activity
				// opens directly.
				if (ApplicationContext.getInstance().getIdFacebook() == null)
					FacebookUtils.publicarPontuacaoFacebook(true, totalScore);
				else
					ApplicationContext.getInstance().getActivityPrincipal()
							.startActivity(new Intent(ApplicationContext.getInstance().getActivityPrincipal(), LeaderboardActivity.class));
			}
		});

		rankingAcumulado = new TextView(context);
		rankingAcumulado.setTextSize(16);
		rankingAcumulado.setTextColor(Color.BLACK);
		rankingAcumulado.setGravity(Gravity.CENTER);
		addView(rankingAcumulado);
		rankingAcumulado.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		// Scores are stored in private preferences under the keys "0" to "1299"; a missing key
		// counts as 0, so the total is the sum of whatever levels have been saved, for example 120
		// and 80 stored under two keys give 200.
		SharedPreferences preferences = this.getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);

		int pontuacao = 0;
		for (int x = 0; x < 1300; x++) {
			pontuacao = preferences.getInt(x + "", 0);
			totalScore += pontuacao;
		}

		// Portrait shows a "Score:" label above the number; the landscape branch below replaces it
		// with the number and unit on one line.
		rankingAcumulado.setText("Score:\n" + totalScore + " " + getResources().getString(R.string.pontos));

		// PAISAGEM
		if (LayoutUtils.isLandscape())
			rankingAcumulado.setText(totalScore + " " + getResources().getString(R.string.pontos));

		// The sizes and positions below are the portrait layout; the landscape block overrides
		// them and then removes the score box and retry button entirely.
		imagemFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(479, 89, 1, 94));

		btnMultiplayer.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 300));
		btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 440));
		btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 600));
		btnRetry.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 520));

		adView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 700));

		onlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 65, 204, 110));
		textoOnlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 25, 204, 110));

		btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(125, 65, 340, 110));
		textoFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(60, 65, 400, 110));

		rankingAcumulado.setLayoutParams(LayoutUtils.getRelativeLayout(182, 82, 16, 102));

		if (LayoutUtils.isLandscape()) {
			imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(479, 89, 1, 114));
			// Parameters are set just before removal, so the box is hidden in landscape unless a
			// later branch adds it back.
			removeView(imgTotalScore);

			btnMultiplayer.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 425, 300));

			btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 425, 200));

			btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 425, 340));

			btnRetry.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 425, 230));
			removeView(btnRetry);

			onlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 60, 530, 100));
			textoOnlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 25, 530, 100));

			btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(110, 60, 660, 100));
			textoFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(60, 60, 710, 100));

			rankingAcumulado.setLayoutParams(LayoutUtils.getRelativeLayout(102, 42, 425, 110));
			rankingAcumulado.setTextColor(Color.WHITE);
		}

		// With a promotion active, the share and online-score buttons and their labels are removed
		// and the score box becomes a pressable button that opens the promotion image.
		if (ApplicationContext.getInstance().isPromocaoAtiva()) {
			this.removeView(this.btnShareFacebook);
			this.removeView(this.onlineScore);

			this.removeView(textoFacebook);
			this.removeView(textoOnlineScore);

			rankingAcumulado.setLayoutParams(LayoutUtils.getRelativeLayout(106, 52, 18, 110));
			rankingAcumulado.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SHOWG.TTF"));
			rankingAcumulado.setTextColor(Color.BLACK);
			rankingAcumulado.setTextSize(14);

			imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(452, 122, 16, 71));

			imgTotalScore.setImageBitmap(null);
			imgTotalScore.setBackgroundResource(R.drawable.btnpromoup);

			// The listener swaps to the pressed image on ACTION_DOWN and, on ACTION_UP, shows the
			// promotion overlay only if it is not already shown.
			imgTotalScore.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent me) {

					if (me.getAction() == MotionEvent.ACTION_DOWN) {
						imgTotalScore.setBackgroundResource(R.drawable.btnpromodown);
					} else if (me.getAction() == MotionEvent.ACTION_UP) {
						if (!exibindoPromocao) {
							exibindoPromocao = true;

							imgTotalScore.setBackgroundResource(R.drawable.btnpromoup);

							promocao.setLayoutParams(LayoutUtils.getRelativeLayout(480, 717, 0, 83));
							promocao.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));

							// Removing before adding avoids the exception addView raises for a
							// view that already has a parent, and puts the overlay on top of the
							// other children.
							PnlTelaInicial.this.removeView(promocao);
							PnlTelaInicial.this.addView(promocao);
							promocao.setVisibility(View.VISIBLE);

							promocao.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View view) {
									// Tapping the overlay hides it, resets the guard flag and then
									// follows the same route as the online-score button.
									PnlTelaInicial.this.removeView(promocao);
									exibindoPromocao = false;
									promocao.setVisibility(View.INVISIBLE);

									if (ApplicationContext.getInstance().getIdFacebook() == null)
										FacebookUtils.publicarPontuacaoFacebook(true, totalScore);
									else
										ApplicationContext.getInstance().getActivityPrincipal()
												.startActivity(new Intent(ApplicationContext.getInstance().getActivityPrincipal(), LeaderboardActivity.class));

								}
							});
						}
					}

					// Returning true consumes every touch event, so the score box gets no click
					// handling besides this listener.
					return true;
				}
			});
		}

		// Recarrega o banner a cada minuto
		new Thread() {
			// Loops for the life of the process: each pass posts a banner reload to the UI thread,
			// since views may only be touched there, then sleeps 60 000 ms; an interrupt only ends
			// the current sleep early.
			public void run() {
				while (true) {
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						public void run() {
							adView.setAnimation(FadeIn.anim());

							AdRequest requestAdView = new AdRequest();
							adView.loadAd(requestAdView);
							System.out.println("TESTEE ***********************");
						}
					});

					try {
						Thread.sleep(60000);
					} catch (InterruptedException e) {
					}
				}
			}
		}.start();

		// Guarantees at least four entries so the three random draws below, each removing what it
		// picks, always have an entry left to take.
		if (urlsAppsPromovidos.size() < 4) {
			urlsAppsPromovidos.add("br.com.pelrivio.forca");
			titulosAppsPromovidos.add("Jogo da Forca");
			textoAppsPromovidos.add("Exercite seu vocabulário e divirta-se");
			iconNotificacao.add(3);

			urlsAppsPromovidos.add("br.com.pelrivio.jogodeperguntas");
			titulosAppsPromovidos.add("Qual é a resposta?");
			textoAppsPromovidos.add("Mostre que você é bom em conhecimentos gerais");
			iconNotificacao.add(4);

			urlsAppsPromovidos.add("br.com.pelrivio.crosswords");
			titulosAppsPromovidos.add("Palavras Cruzadas");
			textoAppsPromovidos.add("O melhor passa tempo para Android");
			iconNotificacao.add(5);

			urlsAppsPromovidos.add("br.com.pelrivio.cinemaquiz");
			titulosAppsPromovidos.add("Qual é o filme?");
			textoAppsPromovidos.add("Mostre seus conhecimentos sobre filmes");
			iconNotificacao.add(6);
		}

		// Vertical position of the landscape icon row; one game name moves the row down to 20.
		int y = 2;

		if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {
			y = 20;
		}

		// The first icon slot always links to the main promoted app, whether or not it is
		// installed.
		final ImageButton maisJogos1 = new ImageButton(getContext());
		maisJogos1.setBackgroundResource(R.drawable.icon_notificacao_principal);
		// Portrait slots sit 114 apart starting at 28, so slot 0 is at 28 and slot 3 at 370; in
		// landscape they start at 410 and sit 100 apart.
		maisJogos1.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, (2 * 14) + (114 * 0), 266));
		if (LayoutUtils.isLandscape())
			maisJogos1.setLayoutParams(LayoutUtils.getRelativeLayout(60, 60, (10 * (0 + 1)) + (100 * 0) + 400, y));

		addView(maisJogos1);
		maisJogos1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlAppsPromovidoPrincipal));
				ApplicationContext.getInstance().getActivityPrincipal().startActivity(notifyIntent);
			}
		});

		// Fills slots 1 to 3 with random promoted apps; removing each pick from all four lists
		// keeps the three icons distinct and leaves those apps out of the later notification draw.
		for (int i = 1; i < 4; i++) {
			final int sorteado = new Random().nextInt(urlsAppsPromovidos.size());
			final String urlApp = urlsAppsPromovidos.get(sorteado);

			// Assumes the icon drawables following icon_notificacao00 have consecutive resource
			// ids, so stored offset 5 selects the sixth icon.
			int icon = R.drawable.icon_notificacao00 + iconNotificacao.get(sorteado);

			final ImageButton maisJogos2 = new ImageButton(getContext());
			maisJogos2.setBackgroundResource(icon);

			maisJogos2.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, (2 * 14) + (114 * i), 266));
			if (LayoutUtils.isLandscape())
				maisJogos2.setLayoutParams(LayoutUtils.getRelativeLayout(60, 60, (100 * i) + 10 + 400, y));

			addView(maisJogos2);

			maisJogos2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// urlApp is captured per iteration, so each icon opens the store page of the
					// app it shows.
					Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlApp));
					ApplicationContext.getInstance().getActivityPrincipal().startActivity(notifyIntent);

				}
			});

			urlsAppsPromovidos.remove(sorteado);
			titulosAppsPromovidos.remove(sorteado);
			textoAppsPromovidos.remove(sorteado);
			iconNotificacao.remove(sorteado);
		}

		// For one game name the whole screen is rebuilt with only background, exit, play, share
		// and score label, each with its own position and image.
		if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Batalha Naval")) {
			removeAllViews();

			addView(imagemFundo);
			addView(btnExit);
			addView(btnPlay);
			addView(btnShareFacebook);

			btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(205, 50, 30, 150));
			btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(205, 50, 30, 383));
			btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(130, 48, 640, 250));

			btnShareFacebook.setImageBitmap(null);
			btnShareFacebook.setBackgroundResource(R.drawable.facebook2);

			addView(rankingAcumulado);
			rankingAcumulado.setLayoutParams(LayoutUtils.getRelativeLayout(80, 38, 540, 253));
			rankingAcumulado.setTextColor(Color.GREEN);
		}
	}

	/**
	 * The context is used only on the first call; later calls return the existing panel whatever
	 * context they pass.
	 */
	public static PnlTelaInicial getInstance(Context context) {
		if (instance == null) {
			instance = new PnlTelaInicial(context);
		}

		return instance;
	}

	/**
	 * Shows the panel with no button animation and no interstitial request.
	 */
	public void show() {
		show(false, false);
	}

	public void show(boolean exibirAnimacao, boolean exibirAnuncio) {
		// Reassigning the slide-up animation makes the three buttons animate again when the panel
		// next appears.
		if (exibirAnimacao) {
			btnPlay.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
			btnRetry.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
			btnExit.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
		}

		// Only starts loading; the interstitial is displayed later by onReceiveAd, and a failure
		// here is printed without stopping the rest of show().
		if (exibirAnuncio) {
			try {
				AdRequest adRequest = new AdRequest();
				interstitial.loadAd(adRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Showing the screen, recomputing the score and the notification check all run on the UI
		// thread, so show() may be called from any thread.
		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
			public void run() {
				LayoutUtils.showScreen(instance);

				// Reset before summing so repeated calls do not add the same stored scores again.
				totalScore = 0;
				SharedPreferences preferences = PnlTelaInicial.this.getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
				int pontuacao = 0;

				for (int x = 0; x < 1300; x++) {
					pontuacao = preferences.getInt(x + "", 0);
					totalScore += pontuacao;
				}

				// soma is the total read on this show, for every game name.
				soma = totalScore;

				// Copied into a final local because the anonymous Runnable below can only capture
				// final locals.
				final int finalTotalScore = soma;

				// This already runs on the UI thread, where runOnUiThread executes the runnable at
				// once, so the label is set before the notification check below.
				ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
					public void run() {

						rankingAcumulado.setText("Score:\n" + finalTotalScore + " " + getResources().getString(R.string.pontos));

						if (LayoutUtils.isLandscape())
							rankingAcumulado.setText(finalTotalScore + " " + getResources().getString(R.string.pontos));

						if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Batalha Naval")) {
							rankingAcumulado.setText("" + finalTotalScore);
						}
					}
				});

				// Reads the date of the last notification; an empty or one-character value means
				// none has been recorded.
				SharedPreferences preferencesNotif = PnlTelaInicial.this.getContext().getSharedPreferences("gtlmemorygame",
						Context.MODE_PRIVATE);
				String ultimaPostagem = preferencesNotif.getString("ultimaEstrela", "");
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

				boolean jaGerouNotificacao = false;

				// No maximo uma notificacao por dia
				if (ultimaPostagem != null && ultimaPostagem.length() > 1) {
					try {
						Date dtUltimaPost = dateFormat.parse(ultimaPostagem);

						// Dates are stored as day/month/year only, so they parse to midnight; a
						// value written today is under 86 400 000 ms behind now, while one from
						// any earlier day is at least that far back.
						if (new Date().getTime() - dtUltimaPost.getTime() < 86400000) {
							jaGerouNotificacao = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Skipped when the amazon flag is set, when a notification was already posted
				// today, or when no promoted app remains and the main app is installed.
				if (!ApplicationContext.getInstance().amazon && !jaGerouNotificacao
						&& (!PnlTelaInicial.this.urlsAppsPromovidos.isEmpty() || !possuiPrincipalInstalado)) {
					try {
						// Draws from the list left after the constructor took three entries for
						// the icon row; any exception in this block is printed and no notification
						// is posted.
						final int sorteado = new Random().nextInt(urlsAppsPromovidos.size());
						String urlApp = urlsAppsPromovidos.get(sorteado);
	
						String titulo = titulosAppsPromovidos.get(sorteado);
						String texto = textoAppsPromovidos.get(sorteado);
	
						int icon = R.drawable.icon_notificacao00 + iconNotificacao.get(sorteado);
	
						// While the main app is missing, its package, title, text and icon replace
						// the random pick, so it is always promoted first.
						if (!possuiPrincipalInstalado) {
							urlApp = urlAppsPromovidoPrincipal;
	
							titulo = tituloAppPromovidoPrincipal;
							texto = textoAppPromovidoPrincipal;
	
							icon = R.drawable.icon_notificacao_principal;
						}
	
						SharedPreferences.Editor editor = preferencesNotif.edit();
	
						// The date is saved before posting, so a failure while building the
						// notification still counts as today's notification.
						editor.putString("ultimaEstrela", dateFormat.format(new Date()));
						editor.commit();
						
						try {
							Context contextoNotificacao = PnlTelaInicial.this.getContext();
							NotificationManager mNotificationManager = (NotificationManager) ApplicationContext.getInstance().getActivityPrincipal()
									.getSystemService(Context.NOTIFICATION_SERVICE);
		
							Notification notifyDetails = new Notification(icon, "New Game, Play Now!", System.currentTimeMillis());
							// The store intent needs FLAG_ACTIVITY_NEW_TASK because the
							// notification launches it from outside any activity task.
							Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlApp));
							PendingIntent intent = PendingIntent.getActivity(ApplicationContext.getInstance().getActivityPrincipal(), 0,
									notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
							// Auto-cancel removes the notification when tapped, and
							// only-alert-once keeps an update from sounding again.
							notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
		
							notifyDetails.setLatestEventInfo(contextoNotificacao, titulo, texto, intent);
							// A fixed id means each new notification replaces the previous one
							// instead of stacking.
							mNotificationManager.notify(123456, notifyDetails);
		
							notifyDetails.contentView.setOnClickPendingIntent(icon, intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Holds the last total computed by show().
	 */
	private int soma;

	public int getHighScore() {
		return highScore;
	}

	static final int DIALOG_PROGRESS = 0;
	static final int DIALOG_SUBMITTED = 1;
	static final int DIALOG_FAILED = 2;

	ImageView imagemFundo;
	ImageView imagemFundoSobreposta;

	ImageView imgTotalScore;

	AdView adView;
	ImageButton onlineScore;

	TextView rankingAcumulado;

	InterstitialAd interstitial;

	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode ec) {
		System.out.println("FALHAAAAAAAAAAAAAAAAAAAAAAAA" + ec.toString());
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	/**
	 * The banner and interstitial share this listener class, but only the interstitial instance is
	 * shown on arrival; a banner displays itself once loaded.
	 */
	@Override
	public void onReceiveAd(Ad arg0) {
		if (arg0 == interstitial) {
			interstitial.show();
			System.out.println("Recebeu Interstital AD");
		}
	}

	/**
	 * Runs its checks at most once per panel instance, and only when ApplicationContext asks for
	 * an immediate post.
	 */
	void setTentarPublicarFace() {
		if (!jaPublicouFacebook) {
			boolean tentarPublicarFaceImediat = ApplicationContext.getInstance().isTentarPublicarFaceImediat();

			try {
				if (tentarPublicarFaceImediat) {
					// Set before the date check, so a later call does nothing even when today's
					// post was skipped or failed.
					jaPublicouFacebook = true;

					SharedPreferences preferences = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
					String ultimaPostagem = preferences.getString("ultimaPublicacaoFace", "");

					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

					boolean jaGerouNotificacao = false;

					// Uses the same once-per-calendar-day rule as the notification, but under its
					// own key "ultimaPublicacaoFace".
					if (ultimaPostagem != null && ultimaPostagem.length() > 1) {
						try {
							Date dtUltimaPost = dateFormat.parse(ultimaPostagem);

							if (new Date().getTime() - dtUltimaPost.getTime() < 86400000) {
								jaGerouNotificacao = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (!jaGerouNotificacao) {
						SharedPreferences.Editor editor = preferences.edit();

						// The date is saved before publishing, so a failed publish still blocks
						// another attempt until the next day.
						editor.putString("ultimaPublicacaoFace", dateFormat.format(new Date()));
						editor.commit();

						FacebookUtils.publicarFace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
