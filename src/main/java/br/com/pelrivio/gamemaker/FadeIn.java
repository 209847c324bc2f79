/*
 * Builds a new one-second animation that takes a view from fully transparent to fully opaque.
 */
package br.com.pelrivio.gamemaker;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeIn {

	public static Animation anim() {
		Animation animacao = new AlphaAnimation(0f, 1f);
		animacao.setDuration(1000);
		return animacao;
	}
}
