/*
 * Draws the level-select grid and handles taps on it. Level_Canvas sets width and height from the
 * level tile bitmap each frame, and Get_Level reuses them, so a frame must be drawn before touches
 * can map onto tiles. On finger lift, onTouchEvent rebuilds the arrow rectangles and scans the
 * grid for an unlocked tile, then checks the arrows, which wrap pages 0 and 3. Picking a level
 * writes ApplicationView.levelno and switches to playing mode.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Level selection screen. page is the page shown, 0 to 3, and each page shows 15 levels in 3 rows
 * of 5.
 */
public class AppLevelPage {
	float width;
	float height;
	boolean leftclick = false;
	boolean rightclick = false;
	float lx;
	float ly;
	public static int page;
	Rect left;
	Rect right;
	boolean isLevelButton = false;

	Paint withoutStroke = new Paint();

	Rotate rotator = new Rotate();

	int lcounter = 0;
	int cfn = 0;
	int cfb = 0;
	Paint alphaPaint = new Paint();

	public void getLevelNo()
	{
		// Reaching a level unlocks it: gameLevel is raised to levelno and never lowered here.
		if (ApplicationView.levelno >= AppActivity.gameLevel) {
			AppActivity.gameLevel = ApplicationView.levelno;
		}

		// Text size is one twentieth of the display height; a 720 px tall display gives 36 px.
		withoutStroke.setTextSize(ApplicationView.displayH / 20f);
		withoutStroke.setAntiAlias(true);
		withoutStroke.setSubpixelText(true);
		withoutStroke.setTypeface(AppActivity.font);
		withoutStroke.setColor(Color.BLACK);

	}

    @SuppressWarnings("static-access")
	public void Level_Canvas(Canvas canvas)
	{
		getLevelNo();
		alphaPaint.setAlpha(150);
		// Index of the first level on this page. For example, page 2 starts at 30 and shows levels
		// 31 to 45.
		lcounter = page * 15;
		canvas.drawBitmap(LoadImage.levelpage, 0, 0, null);
		width =LoadImage.level.getWidth();
		height =LoadImage.level.getHeight();
		// The grid is 9 tile widths across (5 tiles plus 4 one-tile gaps) and is centred. With
		// displayW 1280 and width 100, gridLeft is 190, and column j=2 sits at 2*100+190+200 =
		// 590. Vertically it reserves 5 tile widths (3 rows plus 2 gaps).
		float gridLeft =  ((ApplicationView.displayW-(width*9))/2);
        float gridTop = ((ApplicationView.displayH - (width*5))/2);

        for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 5; j++)
			{
			   float x = j * width + gridLeft + width * j;
               float y = (int) gridTop + i * height + height * i;
			   // lcounter grows only on unlocked tiles, so once one tile is locked every later
			   // tile on the page is too. For example, page 0 with gameLevel 4 numbers tiles 1 to
			   // 4 and locks the other 11.
			   if (lcounter < AppActivity.gameLevel)
				{
					canvas.drawBitmap(LoadImage.level, x, y, null);
					canvas.drawText(String.valueOf(lcounter + 1), x + width * 0.5f - withoutStroke.measureText(String.valueOf(lcounter + 1)) / 2f, y + height * 0.6f, withoutStroke);
					lcounter++;
				} 
			else
			{
			    canvas.drawBitmap(LoadImage.levellock, x, y, null);
			}
		}
	}
		// Page number shown 1-based, centred at 95% of the display height.
		canvas.drawText(String.valueOf(page+1),ApplicationView.displayW/2f -(withoutStroke.measureText(String.valueOf(page+1))/2f), (float)(ApplicationView.displayH*.95), withoutStroke);
		
		if(leftclick)
		{
			
           canvas.drawBitmap(LoadImage.left,(int)((ApplicationView.displayW*0.01)),(int)((ApplicationView.displayH*.5f)-(LoadImage.right.getHeight()/2)),null);
           
		}
		else
		{
	    
			canvas.drawBitmap(LoadImage.left,(int)((ApplicationView.displayW*0.01)), (int)((ApplicationView.displayH*.5f)-(LoadImage.right.getHeight()/2)),null);
		       
		}
		
		if(rightclick)
		{
			
              canvas.drawBitmap(LoadImage.right,(int)((ApplicationView.displayW*.99)-LoadImage.right.getWidth()),(int)((ApplicationView.displayH*.5f)-(LoadImage.right.getHeight()/2)), null);
			
		}
		else
		{
		
			canvas.drawBitmap(LoadImage.right,(int)((ApplicationView.displayW*.99)-LoadImage.right.getWidth()), (int)((ApplicationView.displayH*.5f)-(LoadImage.right.getHeight()/2)),null);
		}
}
	
	/**
	 * Hit rectangles at the places where Level_Canvas draws the arrows, with width and height
	 * taken from the right-arrow bitmap.
	 */
	public void rectangle()
	{
		left=new Rect((int)((ApplicationView.displayW*0.01)),(int)((ApplicationView.displayH*.5f)-(rotator.getOrientedPhoto(LoadImage.right,180).getHeight()/2)),(int)(ApplicationView.displayW*0.01)+LoadImage.right.getWidth()
				,(int)((ApplicationView.displayH*.5f)-(rotator.getOrientedPhoto(LoadImage.right,180).getHeight()/2))+LoadImage.right.getHeight()); 
		right =new Rect((int)((ApplicationView.displayW*.99)-LoadImage.right.getWidth()),(int)((ApplicationView.displayH*.5f)-(LoadImage.right.getHeight()/2)),((int)((ApplicationView.displayW*.99)-LoadImage.right.getWidth())+LoadImage.right.getWidth())
				,((int)((ApplicationView.displayH*.5f)-(LoadImage.right.getHeight()/2)) + LoadImage.right.getHeight()));
	}


	/**
	 * Only finger lift is handled, but true is returned for every event, so the whole gesture
	 * stream is consumed here.
	 */
	public boolean onTouchEvent(MotionEvent event)
	 {
	      if (event.getAction() == MotionEvent.ACTION_UP)
	    	{
		         lx = (int) event.getX();
		         ly = (int) event.getY();
		        
			if(isLevelButton)
			{
				isLevelButton=false;
			}
			 // Rectangles are rebuilt on each tap, so they follow the current display size. The
			 // grid is scanned before the arrows, using the page shown before any arrow change.
			 rectangle();
             Get_Level();
				if (left.contains((int) lx, (int) ly))
				{
				    leftclick=true;
					// Pages wrap: left on page 0 goes to 3, and right on page 3 goes to 0.
					if (page == 0)
					{
						page = 3;
						System.out.println("Left Flag");
					}
					else
					{
						page = page - 1;
						System.out.println("Else Left Flag");
					}
					System.out.println("Left Click True");
				}
				else if (right.contains((int) lx, (int) ly))
				{
				    rightclick = true;
					if (page ==3)
					{
						page =0;
						System.out.println("Right Flag");
					}
					else
					{
						page = page + 1;
						System.out.println(" Else Right Flag");
					}
					System.out.println("Right Click True");
				}
			}
		return true;
	}

	private void Get_Level() {

		// 1-based number of the first level on this page. For example, page 1 gives 16.
		int l = (page * 15) + 1;
		// Uses the same tile geometry as Level_Canvas. The test l <= gameLevel matches the drawing
		// rule lcounter < gameLevel, because l is lcounter plus one. For example, page 1 with
		// gameLevel 20 makes levels 16 to 20 selectable.
		float gridLeft =  ((ApplicationView.displayW-(width*9))/2);
        float gridTop = ((ApplicationView.displayH - (width*5))/2);

        for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 5; j++)
			{
				float x = j * width + gridLeft + j * width;
                float y = (int) gridTop + i * height + height * i;
				if (lx >= x && lx <= x + width
						&& ly >= y && ly <= y + width && l <= AppActivity.gameLevel)
				{
					ApplicationView.levelno = l;
					ApplicationView.isPageLevel = false;
					ApplicationView.isPlayingMode=true;
					if(!isLevelButton)
					{
						isLevelButton=true;
					}
					// Zeroing lx and ly keeps the rows still to be scanned from matching the same
					// tap, as long as no tile reaches the top-left corner.
					lx = 0;
					ly = 0;
					lcounter=0;
					l = 0;
					// leaves only the current row; the remaining rows are still scanned
					break;
				}
				l++;
			}
		}
	}

}
