/*
 * Builds a horizontal progress bar with three star images on top, with sizes, positions and
 * colours chosen by the game name held in ApplicationContext. setMax must be called before
 * setProgress: it stores the divisor that setProgress uses and makes every star visible again.
 * Each setProgress call compares progress/max with fixed thresholds and fades out at most one
 * star, so stars go one per call while the fraction stays low.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.pelrivio.memoryfruits.R;

public class ProgressBarStars extends RelativeLayout {

	int max;
	ProgressBar progressBar;
	ImageView star1, star2, star3;
	Bitmap starOn;
	/**
	 * Default decode options, passed unchanged when the star bitmap is decoded below.
	 */
	BitmapFactory.Options options = new BitmapFactory.Options();

	public ProgressBarStars(Context context) {
		super(context);
		setLayoutParams(LayoutUtils.getLayoutFullScreen());

		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);

		star1 = new ImageView(context);
		star2 = new ImageView(context);
		star3 = new ImageView(context);
		
		// Only the two named games get custom drawables. In the "Big Burguer" branch the stars are
		// never added to the layout, but they still get the bitmap and still change visibility in
		// setProgress.
		if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {

			ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(
					new float[] { 5, 5, 5, 5, 5, 5, 5, 5 }, null, null));
			ClipDrawable progress = new ClipDrawable(pgDrawable,
					Gravity.LEFT, ClipDrawable.HORIZONTAL);
			progressBar.setProgressDrawable(progress);
			progressBar.setBackgroundDrawable(getResources().getDrawable(
					android.R.drawable.progress_horizontal));

			progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(180, 5, 0,8));// width,height,left,top
			progressBar.setIndeterminate(false);

			addView(progressBar);
			
			GradientDrawable fg1GradDrawable = new GradientDrawable(Orientation.RIGHT_LEFT,new int[] {  Color.GREEN,Color.YELLOW,  Color.RED });
			fg1GradDrawable.setShape(GradientDrawable.RECTANGLE);
			fg1GradDrawable.setCornerRadius(5);

			ClipDrawable fg1clip = new ClipDrawable(fg1GradDrawable,
					Gravity.LEFT,
					ClipDrawable.HORIZONTAL);
			
			// Replaces the rounded shape set above with a gradient. Because the orientation is
			// RIGHT_LEFT, the first colour (green) sits at the right end and red at the left, and
			// the clip reveals it from the left as progress grows.
			progressBar.setProgressDrawable(fg1clip);

		} else if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Animal Puzzle")) {

			ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(
					new float[] { 5, 5, 5, 5, 5, 5, 5, 5 }, null, null));
			pgDrawable.getPaint().setColor(Color.GREEN);

			ClipDrawable progress = new ClipDrawable(pgDrawable,
					Gravity.LEFT, ClipDrawable.HORIZONTAL);
			progressBar.setProgressDrawable(progress);
			progressBar.setBackgroundDrawable(getResources().getDrawable(
					android.R.drawable.progress_horizontal));

			progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(240, 10, 0, 15));// width,height,left,top
			progressBar.setIndeterminate(false);
			
			
			star1.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 40, 0));
			star2.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 100, 0));
			star3.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 160, 0));

			addView(progressBar);
			addView(star1);
			addView(star2);
			addView(star3);
			
		} else {

			progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 10, 0, 15));// width,height,left,top
			progressBar.setIndeterminate(false);

			star1.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 100, 0));
			star2.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 220, 0));
			star3.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 340, 0));

			addView(progressBar);
			addView(star1);
			addView(star2);
			addView(star3);
		}
		

		// Decoded once per instance and shared by all three star views.
		starOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.staron,
				options);
		// Rescales to the 40 by 40 size passed through LayoutUtils, the same size used for the
		// star views' layout params.
		starOn = Bitmap.createScaledBitmap(starOn,
				LayoutUtils.getLarguraEscalada(40),
				LayoutUtils.getAlturaEscalada(40), true);

		star1.setImageBitmap(starOn);
		star2.setImageBitmap(starOn);
		star3.setImageBitmap(starOn);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		// The cast avoids integer division: with max 100 and progress 30 the ratio is 0.3, not 0.
		// While max is still 0 the ratio is infinite or NaN, so no threshold matches and no star
		// is hidden.
		double porcent = (double) progress / max;

		// Only the first matching branch runs. With a ratio of 0.1, successive calls hide star1,
		// then star2, then star3. With 0.4, star1 is skipped and star2 goes first.
		if (porcent < 0.25 && star1.getVisibility()==View.VISIBLE) {
			star1.setAnimation(FadeOut.anim());
			star1.setVisibility(View.INVISIBLE);
		}
		else if (porcent < 0.50 && star2.getVisibility()==View.VISIBLE) {
			star2.setAnimation(FadeOut.anim());
			star2.setVisibility(View.INVISIBLE);
		}
		else if (porcent < 0.75 && star3.getVisibility()==View.VISIBLE) {
			star3.setAnimation(FadeOut.anim());
			star3.setVisibility(View.INVISIBLE);
		}
		
	}

	/**
	 * Makes all stars visible again without an animation, so they are ready to be hidden again by
	 * later setProgress calls.
	 */
	public void setMax(int max) {
		this.max = max;
		progressBar.setMax(max);
		star1.setVisibility(View.VISIBLE);
		star2.setVisibility(View.VISIBLE);
		star3.setVisibility(View.VISIBLE);
	}
	public int getMax() {
		return max;
	}
}
