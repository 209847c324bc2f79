/*
 * Entry activity that fills the shared ApplicationContext for this game and then hands control to
 * the gamemaker library's MainActivity. onCreate registers itself as the principal activity, sets
 * landscape, the game name and service identifiers, empty level tables and single-phase mode with
 * TelaBuildBoard as the phase. It launches the library activity only while isIniciado() is false
 * and finishes itself either way. The Back key pauses the current phase instead of closing the
 * activity.
 */
package br.com.pelrivio.batalhaN;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import br.com.pelrivio.gamemaker.ApplicationContext;
import br.com.pelrivio.gamemaker.LayoutUtils;
import br.com.pelrivio.gamemaker.LevelsValues;

public class MainActivity extends Activity {

    Context context;

    BitmapFactory.Options options = new BitmapFactory.Options();
    boolean iniciado = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        context = this;
        ApplicationContext applicationContext = ApplicationContext.getInstance();
        applicationContext.setActivityPrincipal(this);
        LayoutUtils.setOrientationLandscape();

        applicationContext.setIdAdMob("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        applicationContext.setIdAdMobPopup("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        applicationContext.setNomeJogo("Batalha Naval");
        applicationContext.setFlagNomeJogo("Batalha Naval");
        applicationContext.setUrlFacebook("https://play.google.com/store/apps/details?id=com.example.pendente");
        applicationContext.setUrlImagemFacebook("pendente");
        applicationContext.setIdScoreloop("pendente");
        applicationContext.setIdScoreLoopSecret("pendente");

        // The level tables are empty; play runs through the single phase set just below.
        LevelsValues.setTempoMaximo(new int[]{});
        LevelsValues.setNomesFases(new String[][]{});
        LevelsValues.setAcertosNecessarios(new int[]{});

        ApplicationContext.getInstance().possuiFaseUnica = true;
        applicationContext.setAbstractFase(TelaBuildBoard.getInstance(context));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The flag lives on the ApplicationContext singleton, so a later onCreate with it already
        // set skips the launch and only finishes.
        if (!applicationContext.isIniciado()) {
            Intent myIntent = new Intent(this, br.com.pelrivio.gamemaker.MainActivity.class);
            startActivity(myIntent);
            applicationContext.setIniciado(true);
        }
        // finish() does not return early; the rest of onCreate still runs on this instance.
        finish();
        // Above API level 9, this thread gets a StrictMode policy that permits all operations.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // ALTERA CONFIGURAÇÃO GERAL PARA O VOLUME DE MÍDIA DE JOGOS
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Results from started activities are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back marks the current phase paused and returns true, so the default Back handling is
        // not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("\n\n\nMostrar tela inicial\n\n\n");
            ApplicationContext.getInstance().getAbstractFase().setOnPause(true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
