/*
 * Builds a new one-second animation that takes a view from fully opaque to fully transparent.
 */
package br.com.pelrivio.gamemaker;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeOut {

	public static Animation anim() {
		Animation animacao = new AlphaAnimation(1f, 0f);
		animacao.setDuration(1000);
		return animacao;
	}
}
