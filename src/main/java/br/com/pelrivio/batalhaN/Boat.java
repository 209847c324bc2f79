/*
 * Boat is an ImageView holding one ship's cells, health and orientation, plus the horizontal and
 * vertical sizes and drawables it is shown with. setInitPosition rebuilds every cell from an
 * anchor along the current orientation, and reverseOrientation and updatePositions both work
 * through it, so positions[0] must already be set before either is called. markAsHit takes one
 * point of health per hit, and destroyed is true only when health is exactly zero. transform
 * applies the layout and drawable for the current orientation on the UI thread.
 */
package br.com.pelrivio.batalhaN;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.pelrivio.batalhaN.Board.Position;
import br.com.pelrivio.gamemaker.ApplicationContext;
import br.com.pelrivio.gamemaker.LayoutUtils;

import java.util.Random;

public class Boat extends ImageView 
{
	BitmapFactory.Options options = new BitmapFactory.Options(); 
	private int size;					// tamanho do navio
	private String name;				// nome do navio
	private int selectID;				// identificacao do navio (auxilia no evento do onClick)
	private Position positions[];	// posicoes do navio
	private int health;					// health do tipo de navio

	BoatArgs hArgs;
	BoatArgs vArgs;
	
	public enum Orientation
	{
		HORIZONTAL, VERTICAL
	};
	
	public Orientation prev;
	public Orientation orientation;		// orientacao do navio
	
	public Boat(Context context, int size, String name, int width, int height, int select)
	{
		super(context);
		
		this.size = size;
		this.name = name;

		this.selectID = select;
		this.positions = new Position[size];
		for (int i = 0; i < size; i++)
		{
			this.positions[i] = null;
		}
		this.health = size;
		
		prev = Orientation.HORIZONTAL;
		orientation = Orientation.HORIZONTAL;

		// The vertical args swap width and height, so the vertical image is the horizontal
		// footprint turned on its side.
		hArgs = new BoatArgs(LayoutUtils.getLarguraEscalada(width), LayoutUtils.getAlturaEscalada(height));
		vArgs = new BoatArgs(LayoutUtils.getLarguraEscalada(height), LayoutUtils.getAlturaEscalada(width));		
		int hRes = -1;
		int vRes = -1;
		// The drawables are picked by the name's first letter only; a name starting with any other
		// letter leaves both resources at -1.
		switch (name.charAt(0))
		{
		case 'p':
			hRes = R.drawable.h_portaavioes;
			vRes = R.drawable.v_portaavioes;
			break;
		case 's':
			hRes = R.drawable.h_submarino;
			vRes = R.drawable.v_submarino;
			break;
		case 'a':
			hRes = R.drawable.h_antiaereo;
			vRes = R.drawable.v_antiaereo;
			break;
		case 'f':
			hRes = R.drawable.h_fragata;
			vRes = R.drawable.v_fragata;
			break;
		case 'g':
			hRes = R.drawable.h_guardacosteira;
			vRes = R.drawable.v_guardacosteira;
			break;
		}
		
		try 
		{
			hArgs.setBitmap(hRes);
			vArgs.setBitmap(vRes);			
		} catch(Exception e)  
		{ 
			e.printStackTrace();
		}
		
		setLayoutParams(hArgs.getLayoutParams(0, 0, 0));
		setBackgroundResource(hArgs.bmp);
		setBackgroundDrawable(null);

		this.setVisibility(INVISIBLE);
		
		// Tapping a boat selects it in the build screen only while no game exists or the game has
		// not started, so boats cannot be picked once play begins.
		this.setOnClickListener(new View.OnClickListener() 
		{
            @Override
            public void onClick(View v) 
            {
            	if (TelaJogo.game == null || !TelaJogo.game.jaComecou())
            	{
            		TelaBuildBoard.getInstance(getContext()).setSelected(selectID);
            	}
            }					
		});		
	}
	
	public void reset()
	{
		// A fresh array of nulls makes positions[0] null again, which is the test
		// Board.updateFilledState uses to treat this boat as not yet placed.
		this.positions = new Position[size];
		for (int i = 0; i < size; i++)
		{
			this.positions[i] = null;
		}
		this.health = size;		
		prev = Orientation.HORIZONTAL;
		orientation = Orientation.HORIZONTAL;
	}

	public int getSize()
	{
		return this.size;
	}

	public Orientation getOrientation()
	{
		return orientation;
	}
	
	public BoatArgs getArgs(Boat boat) 
	{
		return (boat.getOrientation() == Orientation.HORIZONTAL ? hArgs : vArgs);
	}
	
	public void setRandomOrientation()
	{
		// prev keeps the orientation from before the change; reverseOrientation swaps orientation
		// without touching prev.
		prev = orientation;
		orientation = (new Random()).nextBoolean() ? Orientation.HORIZONTAL : Orientation.VERTICAL;
	}
	
	public void setOrientation(Orientation o)
	{
		prev = orientation;
		orientation = o;
	}

	public void reverseOrientation()
	{		
		if (this.orientation == Orientation.HORIZONTAL)
			this.orientation = Orientation.VERTICAL;
		else
			this.orientation = Orientation.HORIZONTAL;
		
		// The boat turns around its current first cell, which stays fixed while the other cells
		// are rebuilt along the new axis.
		setInitPosition(new Position(this.positions[0]));
	}
	
	public void setInitPosition(Position p)
	{		
		// No bounds check is made here, so cells may fall off the board: size 3 horizontal at
		// (2,8) gives (2,8), (2,9), (2,10), and Board.placeBoat then rejects it because (2,10) is
		// not valid.
		if (this.orientation == Orientation.HORIZONTAL)
		{
			for (int n = 0; n < size; n++)
			{
				this.positions[n] = new Position(p.i, p.j + n);
				System.out.println((p.i) + " - " +(p.j + n));
			}
		}
		else
		{
			for (int n = 0; n < size; n++)
			{
				this.positions[n] = new Position(p.i + n, p.j);
			}			
		}
	}
	
	public Position[] getPositions()
	{
		return this.positions;
	}
	
	public boolean updatePositions(int h, int v)
	{
		Position p = this.positions[0];
		boolean ok = false;

		// Each move is checked against the anchor p from before any move. The boat spans size
		// cells along its orientation and 1 across it: for a horizontal size 4 at j=5 and h=1,
		// 5+1+4 = 10 passes and the last cell lands on 9.
		if (	(h > 0 && p.j + h + (orientation == Orientation.HORIZONTAL ? size : 1) <= 10) ||
				(h < 0 && p.j + h >= 0) )
		{
			setInitPosition(new Position(p.i, p.j + h));			
			ok = true;
		}
		
		if (	(v > 0 && p.i + v + (orientation == Orientation.VERTICAL ? size : 1) <= 10) ||
				(v < 0 && p.i + v >= 0) )
		{
			setInitPosition(new Position(p.i + v, p.j));
			ok = true;
		}
		// True when at least one of the two moves passed its bounds test and was applied.
		return ok;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void markAsHit()
	{
		this.health--;
		System.out.println(this.name + "possui agora HP = " + this.health);
	}

	public boolean destroyed()
	{
		return this.health == 0;
	}
	
	public int getHealth()
	{
		return this.health;
	}
	
	public void setHealth(int h)
	{
		this.health = h;
	}
	

	public class BoatArgs
	{
		public int w, h;
		public int bmp;
		
		public BoatArgs(int w, int h){
			this.w = w;
			this.h = h;
			bmp = 0;			
		}	
		
		public void setBitmap(int bmp)
		{
			this.bmp = bmp;			
		}
		
		public RelativeLayout.LayoutParams getLayoutParams(int x, int y, int sq)
		{
			// With sq > 0 the image is offset so that one cell of the boat sits centred in a
			// square of side sq: for w=180, h=36, size 5 and sq=40, x grows by (40-36)/2 = 2 and y
			// by (40-36)/2 = 2.
			if (sq > 0)
			{
				// A wider-than-tall image is treated as horizontal, so its length is split into
				// size cells along w; otherwise the split is along h.
				if (w > h)
				{					
					x += (sq - (w/size)) / 2;
					y += (sq - h) / 2;
				}
				else
				{					
					x += (sq - w) / 2;
					y += (sq - (h/size)) / 2;	 
				}
			}
			return LayoutUtils.getRelativeLayout(w, h, x, y);
		}
		

	}

	public void transform(final int x, final int y, final int sq)
	{
		// Android view properties must be changed on the UI thread, so the update is posted there
		// and this method can be called from any thread.
		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{		
	    													
				if (orientation == Orientation.HORIZONTAL)
				{								
					setLayoutParams(hArgs.getLayoutParams(x, y, sq));
					setBackgroundResource(hArgs.bmp);
				}								
				else
				{
					setLayoutParams(vArgs.getLayoutParams(x, y, sq));
					setBackgroundResource(vArgs.bmp);
				}			
			}
	    });
	}	
}
