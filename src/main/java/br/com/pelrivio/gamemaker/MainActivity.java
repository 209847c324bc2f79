package br.com.pelrivio.gamemaker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * The activity on screen: every panel is shown in it, starting with the start screen.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		ApplicationContext.getInstance().setActivityPrincipal(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (LayoutUtils.isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		PnlTelaInicial.getInstance(this).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pauses the current phase, which shows the start screen, as in the launcher.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ApplicationContext.getInstance().getAbstractFase().setOnPause(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
