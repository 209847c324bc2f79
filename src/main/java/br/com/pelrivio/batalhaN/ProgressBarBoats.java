/*
 * Shows a boat's state as a row of small colored cells. The constructor builds five green
 * ImageButtons at offsets x, x+20, x+41, x+61 and x+82 along y and adds to this layout only as
 * many as tamanhoBarco, from 2 to 5. changeColor then paints the first n cells with a given color
 * and hides the ones after them. All five buttons exist whatever the boat size, so changeColor can
 * touch cells that were never added, with no visible effect.
 */
package br.com.pelrivio.batalhaN;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import br.com.pelrivio.gamemaker.LayoutUtils;

public class ProgressBarBoats extends RelativeLayout {
    
    private ImageButton button1;
    private ImageButton button2;
    private ImageButton button3;
    private ImageButton button4;
    private ImageButton button5;
    
    public ProgressBarBoats(int largura,int x,int y,int tamanhoBarco,Context context) {
        super(context);
        button1 = new ImageButton(context);
        // The gaps between offsets go 20, 21, 20, 21, so the cells are spaced a little unevenly.
        button1.setLayoutParams(LayoutUtils.getRelativeLayout(20, 12, x, y));
        button2 = new ImageButton(context);
        button2.setLayoutParams(LayoutUtils.getRelativeLayout(20, 12, x+20, y));
        button3 = new ImageButton(context);
        button3.setLayoutParams(LayoutUtils.getRelativeLayout(20, 12, x+41, y));
        button4 = new ImageButton(context);
        button4.setLayoutParams(LayoutUtils.getRelativeLayout(20, 12, x+61, y));
        button5 = new ImageButton(context);
        button5.setLayoutParams(LayoutUtils.getRelativeLayout(20, 12, x+82, y));
        button1.setBackgroundColor(Color.GREEN);
        button2.setBackgroundColor(Color.GREEN);
        button3.setBackgroundColor(Color.GREEN);
        button4.setBackgroundColor(Color.GREEN);
        button5.setBackgroundColor(Color.GREEN);
        // Sizes outside 2 to 5 add no cells, leaving the bar empty.
        switch(tamanhoBarco){
            case 2:
                this.addView(button1);
                this.addView(button2);
                break;
            case 3: 
                this.addView(button1);
                this.addView(button2);
                this.addView(button3);
                break;
            case 4: 
                this.addView(button1);
                this.addView(button2);
                this.addView(button3);
                this.addView(button4);
                break;
            case 5: 
                this.addView(button1);
                this.addView(button2);
                this.addView(button3);
                this.addView(button4);
                this.addView(button5);
                break;
        }
    }
    
    /**
     * For example, changeColor(3, Color.RED) on a size-5 bar paints cells 1 to 3 red and hides
     * cells 4 and 5. Values outside 0 to 5 change nothing. No case makes a cell visible again, so
     * a hidden cell stays hidden even if a later call asks for more cells.
     */
    public void changeColor(int tamanhoBarco, int color){
        switch(tamanhoBarco){
            case 0: //não acertou nenhuma posição
                button1.setVisibility(INVISIBLE);
                button2.setVisibility(INVISIBLE);
                button3.setVisibility(INVISIBLE);
                button4.setVisibility(INVISIBLE);
                button5.setVisibility(INVISIBLE);
                break;
            case 1:
                button1.setBackgroundColor(color); 
                button2.setVisibility(INVISIBLE);
                button3.setVisibility(INVISIBLE);
                button4.setVisibility(INVISIBLE);
                button5.setVisibility(INVISIBLE);
                break;
            case 2:
                button1.setBackgroundColor(color);
                button2.setBackgroundColor(color);
                button3.setVisibility(INVISIBLE);
                button4.setVisibility(INVISIBLE);
                button5.setVisibility(INVISIBLE);
                break;
            case 3: 
                button1.setBackgroundColor(color);
                button2.setBackgroundColor(color);
                button3.setBackgroundColor(color);
                button4.setVisibility(INVISIBLE);
                button5.setVisibility(INVISIBLE);
                break;
            case 4: 
                button1.setBackgroundColor(color);
                button2.setBackgroundColor(color);
                button3.setBackgroundColor(color);
                button4.setBackgroundColor(color);
                button5.setVisibility(INVISIBLE);
                break;
            case 5: 
                button1.setBackgroundColor(color);
                button2.setBackgroundColor(color);
                button3.setBackgroundColor(color);
                button4.setBackgroundColor(color);
                button5.setBackgroundColor(color);
                break;
        }
    }
}
