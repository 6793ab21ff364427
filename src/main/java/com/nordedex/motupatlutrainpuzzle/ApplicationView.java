/*
 * Runs the train puzzle's game screen on a SurfaceView: it holds the level as a 6-by-10 grid of
 * integer tile codes, draws whichever page the static flags select, and turns touches into tile
 * rotations, a train start and dialog input. A level is loaded by gameLevel(), which copies
 * mainGameMatrix into tempGameMatrix; drawing and taps then read and change only tempGameMatrix.
 * Each playing frame, gamePlay() draws the tiles, spawns the player and enemy trains once, moves
 * them through Train, checks for arrival and collision, and sets the end-of-level flags. Those
 * static flags are shared with the page, dialog and thread classes, which read and set them
 * between frames. A reset is requested through the resetGameLevel flag and runs at the start of
 * the next playing frame, before anything is drawn.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

public class ApplicationView extends SurfaceView implements SurfaceHolder.Callback 
{
	//**********************Surface Declaration*****************
	static Context ctx;
	AppThread thread = new AppThread();
	Rotate rotateRail = new Rotate();
	LoadImage imageLoader = new LoadImage();
	GameMatrix gameMatrix = new GameMatrix();
	MainPage homePage = new MainPage();
	AppLevelPage levelPage = new AppLevelPage();
	QuitePage exitPage = new QuitePage();
	DrawString drawText=new DrawString();
	static int col_count=10;
	static int row_count=6;
	/**
	 * Working copy of the level, indexed [row][col]; rendering, spawning, start and destination
	 * lookup, and tap rotation all use this array.
	 */
	public static int[][] tempGameMatrix= new int [row_count][col_count];
	/**
	 * Level source read by gameLevel(); it is copied element by element into tempGameMatrix so
	 * taps never alter it and a reload restores the original layout.
	 */
	public static int[][] mainGameMatrix= new int [row_count][col_count];
	public static float displayH = 0.0f;
	public static float displayW = 0.0f;
	/**
	 * Cell size in pixels; the constructor sets it equal to blockH, so cells are square and code
	 * below mixes blockW and blockH freely.
	 */
	public static float blockW=0.0f;
	public static float blockH=0.0f;
	public static float imageHeight;
	public static float imageWidth;
	//*******************SUrface view object*****************
	public static SurfaceHolder mSurfaceHolder;
	//*******************Time Variable********************************
	float time = 0.0f;
	float xspeed = 0.0f;
	float yspeed  = 0.0f;
	
	//*********************display Variable*****************************
	static int levelno=1;
	/**
	 * Page selectors: onDraw() and onTouchEvent() test them in a fixed order, so when more than
	 * one is true the earlier test wins.
	 */
	static boolean isPageLevel=false; 
	static boolean ishomepage = false;
	static boolean isLevelFailed = false;
	static boolean isPlayingMode = false;
	static boolean isexitpage = false;
	/**
	 * When true, taps no longer rotate tiles, pause the game or start the train; gamePlay() sets
	 * it each frame while a dialog is showing.
	 */
	static boolean backmove = false;
	/**
	 * Cleared whenever the pause, failure or clear dialog takes over and set again by
	 * resetGameLevel().
	 */
	static boolean isUpdate = true;
	//*********************Touch coordinates*****************************
	static int downX,downY;
	static int upX,upY;
	static boolean goToNextLevel = false;
	public static boolean isSound = false;
	static boolean isSoundOn = true;
	public static MediaPlayer mPlayer;
	static boolean resetGameLevel = false;
	//****************Level failed Button********************
	static boolean isMenuBtnPressed = false;
	static boolean isRetryBtnPressed = false;
	static boolean isResetButton = false;
	static boolean isReset = false;
	static boolean isBackButtonPress = false;
	static boolean islevelCleared = false;
	static boolean isNextBtnPressed = false;
	BackButtonPress backButton;
	LevelCleared levelClearedPage;
	LevelFailed levelFailedPage;
	//==============Gap from four border================
	static int leftgap = 0;
	static int topgap = 0;
	Train train=new Train();
	/**
	 * Pixels per step handed to the trains, scaled to screen width, e.g. a width of 1920 gives
	 * (int)(1920*0.004166667) = 8.
	 */
	static int speed = 0;
	
	/**
	 * Computes the grid size and margins from the display, loads the bitmaps, creates the dialogs
	 * and starts the looping background sound. blockH is an eighth of the screen height, so the
	 * six rows take six eighths and the rest is split into the top and bottom margins. With
	 * 1920x1080 pixels: blockH = blockW = 135, topgap = (1080-810)/2 = 135, leftgap =
	 * (1920-1350)/2 = 285.
	 */
	public ApplicationView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ctx=context;
		getHolder().addCallback(this);
		this.setFocusable(true);
		//************** Extract Display Metrics*******************
		DisplayMetrics disPlay = ctx.getResources().getDisplayMetrics();
		displayW = disPlay.widthPixels ;
		displayH = disPlay.heightPixels;
		//*****************Page Visitors Variable init********************
		ishomepage = true;
	
		blockH= displayH/8;
		blockW=blockH;
		System.out.println(" block W"+blockW);
		// *******************Calculate Extra gap of a border*****************
		topgap = (int)((displayH-(row_count*blockH))/2);
		leftgap = (int)((displayW-(col_count*blockW))/2);
		//**************Speed of Train****************************
		speed=(int)(displayW * 0.004166667f);
		imageLoader.loadBitmap(context);
		imageLoader.loadBitmap_playMode(context);
		backButton=new BackButtonPress();
		levelClearedPage=new LevelCleared();
		levelFailedPage=new LevelFailed();
		// MediaPlayer.create returns null when the resource cannot be prepared, so every later use
		// of mPlayer is guarded.
		mPlayer=MediaPlayer.create(ctx, R.raw.truck);
		if(mPlayer !=null &&isSoundOn){
		mPlayer.start();
		}
		// Restarting in the completion listener makes the sound loop; it stops looping once
		// isSoundOn is false when a play-through ends.
		if(mPlayer !=null)
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer player) {
					if (isSoundOn) {
						mPlayer.start();
					}
			}
		});

	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


	}
	/**
	 * A Java Thread can be started only once, so each new surface gets a fresh AppThread bound to
	 * this holder and view, replacing the one built with the field.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		thread = new AppThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();
	}
	/**
	 * Draws one frame for the current page: the home page, then the level page, then play are
	 * tested in that order, and the exit page is drawn on top of whichever of them ran. A pending
	 * reset runs here, on the drawing path, so the level is reloaded before gamePlay() draws the
	 * frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// Any exception thrown while drawing ends this frame's drawing and is printed. The next
		// frame starts over.
		try {

			if(ishomepage){
				homePage.homepagedraw(canvas);
			}else if(isPageLevel){
				levelPage.Level_Canvas(canvas);
			}else if(isPlayingMode){
			if(resetGameLevel){
				resetGameLevel = false;
				resetGameLevel();
			}
			gamePlay(canvas);
			}
			if(isexitpage){
				exitPage.drawexitbutton(canvas);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Holds the last start cell found; startCellRect() returns it unchanged when the grid has no
	 * start code.
	 */
	Rect startCell = new Rect();
	/**
	 * Scans the grid row by row and returns the screen rectangle of the last cell coded 11 to 14,
	 * the codes that gamePlay() also spawns the player train from. Example with blockW 135 and
	 * gaps 285/135: a start at row 2, column 0 gives Rect(285, 405, 420, 540).
	 */
	public Rect startCellRect(){
		for (int i = 0; i < row_count; i++) {

			for (int j = 0; j < col_count; j++) {
				if ((tempGameMatrix[i][j] == 11 ||tempGameMatrix[i][j] == 12 || tempGameMatrix[i][j] == 13 ||tempGameMatrix[i][j] == 14)) {
					startCell = new Rect((int)(j*blockW+leftgap),(int)(i*blockH+topgap),(int)(j*blockW+leftgap+blockW),(int)(i*blockH+topgap+blockW));

				}
			}
		}

		return startCell;

	}
	/**
	 * Written by destinationRect() and set to an empty Rect when the level is cleared.
	 */
	static Rect destination;
	/**
	 * Same scan as startCellRect() for codes 61 to 64; the result is compared with the player
	 * train position every frame to detect arrival.
	 */
	public static Rect destinationRect(){
		for (int i = 0; i < row_count; i++) {

			for (int j = 0; j < col_count; j++) {
				if ((tempGameMatrix[i][j] == 61 ||tempGameMatrix[i][j] == 62 || tempGameMatrix[i][j] == 63 ||tempGameMatrix[i][j] == 64)) {
					destination = new Rect((int)(j*blockW+leftgap),(int)(i*blockH+topgap),(int)(j*blockW+leftgap+blockW),(int)(i*blockH+topgap+blockW));

				}
			}
		}

		return destination;

	}
	//*************Motupatlu Train Puzzle game=************* 
	float theta = 0.00f;
	/**
	 * Draws a playing frame in layers: background, tile images, one-time train spawns, the trains
	 * with their fog, collision and arrival checks, tunnel and end tiles drawn again above the
	 * trains, level-specific track pieces, the margins painted over, and finally HUD and dialogs.
	 * This order decides what appears in front, so moving a layer changes which sprites cover
	 * which.
	 */
	public void gamePlay(Canvas canvas) {
		
		// The full background drawn first clears the previous frame, since every pixel is redrawn
		// from scratch each frame.
		canvas.drawBitmap(LoadImage.levelpage, 0, 0, null);

		for (int i = 0; i < row_count; i++) {

			for (int j = 0; j < col_count; j++) {
				float y_cor = (i*blockH+topgap);
				float x_cor = (j*blockW+leftgap);
				//*****************single Rail****************************
				if (tempGameMatrix[i][j] == 0) {
					canvas.drawBitmap(LoadImage.stone, x_cor, y_cor, null);
				} else if (tempGameMatrix[i][j] == 1) {
					canvas.drawBitmap(LoadImage.tree, x_cor, y_cor, null);
				} else if (tempGameMatrix[i][j] == 2) {
					canvas.drawBitmap(LoadImage.vertical, x_cor, y_cor, null);
				} else if (tempGameMatrix[i][j] == 3) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.vertical, 90), x_cor, y_cor, null);
				} else if (tempGameMatrix[i][j] == 4) {
					canvas.drawBitmap(LoadImage.fourway, x_cor, y_cor, null);
				} else if (tempGameMatrix[i][j] == 5) {
					canvas.drawBitmap(LoadImage.bottomleft, x_cor, y_cor, null);
				} else if (tempGameMatrix[i][j] == 6) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bottomleft, 270), x_cor, y_cor, null);
				} else if (tempGameMatrix[i][j] == 7) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bottomleft, 90), x_cor, y_cor, null);
				} else if (tempGameMatrix[i][j] == 8) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bottomleft, 180), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 9) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.nine, 270), x_cor, y_cor, null);
				 }
				// A separate if-chain starts here, so codes 9 and 99 to 68 are tested
				// independently of the chain above; each cell still matches one code.
				if (tempGameMatrix[i][j] == 99) {
					canvas.drawBitmap(LoadImage.nine, x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 10) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.nine, 90), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 11) {
					// Start and destination tiles are drawn in two layers, a rotated base rail
					// under the marker image; only the marker layer is drawn again after the
					// trains.
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 270), x_cor, y_cor, null);
					canvas.drawBitmap(LoadImage.eleven, x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 12) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 90), x_cor, y_cor, null);
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.eleven, 180), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 13) {
					canvas.drawBitmap(LoadImage.bb, x_cor, y_cor, null);
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.eleven, 90), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 14) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 180), x_cor, y_cor, null);
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.eleven, 270), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 15) {
					canvas.drawBitmap(LoadImage.fifteen, x_cor, y_cor, null);
				 }else if (tempGameMatrix[i][j] == 16) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifteen, 90), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 17) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifteen, 180), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 18) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifteen, 270), x_cor, y_cor, null);
				}
				else if (tempGameMatrix[i][j] == 19) {
					canvas.drawBitmap(LoadImage.ninteen, x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 20) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.ninteen, 90), x_cor, y_cor, null);
				}
				 else if (tempGameMatrix[i][j] == 21) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 270), x_cor, y_cor, null);
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_one, 270), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 22) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 90), x_cor, y_cor, null);
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_one, 90), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 23) {
						canvas.drawBitmap(LoadImage.bb, x_cor, y_cor, null);
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_three, 270), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 24) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 180), x_cor, y_cor, null);
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_three, 90), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 25) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 180), x_cor, y_cor, null);
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_five, 270), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 26) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 270), x_cor, y_cor, null);
						canvas.drawBitmap(LoadImage.twenty_five, x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 27) {
						canvas.drawBitmap(LoadImage.bb, x_cor, y_cor, null);
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_seven, 270), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 28) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 90), x_cor, y_cor, null);
						canvas.drawBitmap(LoadImage.twenty_seven, x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 29) {
						canvas.drawBitmap(LoadImage.twenty_nine, x_cor, y_cor, null);
					 }
				 else if (tempGameMatrix[i][j] == 30) {
						canvas.drawBitmap(LoadImage.therty, x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 31) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_nine, 270), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 32) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.therty, 270), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 33) {
						canvas.drawBitmap(LoadImage.thirty_three, x_cor, y_cor, null);
					 }
				 else if (tempGameMatrix[i][j] == 34) {
						canvas.drawBitmap(LoadImage.thirty_four, x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 35) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.thirty_four, 180), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 36) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.thirty_three, 180), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 37) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.thirty_four, 270), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 38) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.thirty_three, 90), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 39) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.thirty_three, 270), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 40) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.thirty_four, 90), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 41) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.therty, 180), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 42) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_nine, 180), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 43) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.therty, 90), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 44) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.twenty_nine, 90), x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 45) {
						canvas.drawBitmap(LoadImage.fourty_five, x_cor, y_cor, null);
					 }
				 else if (tempGameMatrix[i][j] == 46) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifty_four, 90), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 47) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifty_five, 270), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 48) {
						canvas.drawBitmap(LoadImage.fourtee_eight, x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 49) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fourty_five, 90), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 50) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fourty_five, 180), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 51) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fourty_five, 270), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 52) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifty_four, 180), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 53) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifty_four, 270), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 54) {
						canvas.drawBitmap(LoadImage.fifty_four, x_cor, y_cor, null);
					 }
				 else if (tempGameMatrix[i][j] == 55) {
						canvas.drawBitmap(LoadImage.fifty_five, x_cor, y_cor, null);
					}
				 else if (tempGameMatrix[i][j] == 56) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifty_five, 90), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 57) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.fifty_five, 180), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 58) {
						canvas.drawBitmap(LoadImage.fifty_eight, x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 59) {
						canvas.drawBitmap(LoadImage.fifty_nine, x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 60) {
						canvas.drawBitmap(LoadImage.sixty, x_cor, y_cor, null);
						
				 }
				 else if (tempGameMatrix[i][j] == 61) {
					 	canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 270), x_cor, y_cor, null);
					 	canvas.drawBitmap(LoadImage.sixty_one, x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 62) {
					 	canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 90), x_cor, y_cor, null);
					 	canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.sixty_one, 180), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 63) {
					 	canvas.drawBitmap(LoadImage.bb, x_cor, y_cor, null);
					 	canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.sixty_one, 90), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 64) {
					 	canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.bb, 180), x_cor, y_cor, null);
					 	canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.sixty_one, 270), x_cor, y_cor, null);
				 }
				 else if (tempGameMatrix[i][j] == 65) {
						canvas.drawBitmap(LoadImage.sixty_five, x_cor, y_cor, null);
					 }
				 else if (tempGameMatrix[i][j] == 66) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.sixty_five, 90), x_cor, y_cor, null);
					 }
				 else if (tempGameMatrix[i][j] == 67) {
						canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.sixty_eight, 90), x_cor, y_cor, null);
					 }
				 else if (tempGameMatrix[i][j] == 68) {
						canvas.drawBitmap(LoadImage.sixty_eight, x_cor, y_cor, null);
					 }
				 
			}
				
		}
		//**************creating First Train of length 3*******************
		if (isTrainStart) {

			// Spawns the player train once after isTrainStart is set: the first start code in
			// row-major order decides the entry side and a direction value passed to Train, and
			// the engine and two coaches are placed one block apart in a line, the coaches outside
			// the grid. The break plus the flag check below stop both loops after the first match.
			for (int i = 0; i < row_count; i++) {

				for (int j = 0; j < col_count; j++) {

					// Code 14 enters from the left edge of row i whatever its column: centre y =
					// topgap + (i+1)*blockW - blockW/2, e.g. row 2 with blockW 135 and topgap 135
					// gives 472.5, the middle of that row.
					if (tempGameMatrix[i][j] == 14) {
						Train train = new Train(LoadImage.engine, 
								leftgap+blockW,topgap+(i+1)*blockW-blockW/2,1);
						trainlist.add(train);
						Train train1 = new Train(LoadImage.greencoach, 
								leftgap,topgap+(i+1)*blockW-blockW/2,1);
						trainlist.add(train1);
						Train train2 = new Train(LoadImage.bluecoach, 
								leftgap-blockW,topgap+(i+1)*blockW-blockW/2,1);
						trainlist.add(train2);
						isTrainStart = false;
						break;


					}
					else if (tempGameMatrix[i][j] == 11) {

						// Code 11 enters from the top of column j, coaches stacked above the grid
						// at y offsets of -blockW and -2*blockW.
						Train train = new Train(LoadImage.engine, 
								j*blockW+(blockW/2)+leftgap,topgap+(blockW/2),2);
						trainlist.add(train);
						Train train1 = new Train(LoadImage.greencoach,
								j*blockW+(blockW/2)+leftgap,topgap+(blockW/2)-blockW,2);
						trainlist.add(train1);
						Train train2 = new Train(LoadImage.bluecoach,
								j*blockW+(blockW/2)+leftgap,topgap+(blockW/2)-(blockW*2),2);
						trainlist.add(train2);
						isTrainStart = false;
						break;

					}
					else if (tempGameMatrix[i][j] == 12) {
						// Code 12 starts in the centre of the bottom row of column j, with coaches
						// one and two blocks below the grid.
						Train train = new Train(LoadImage.engine, 
								j*blockW+(blockW/2)+leftgap,topgap+(blockW*row_count)-(blockW/2),3);
						trainlist.add(train);
						Train train1 = new Train(LoadImage.greencoach,
								j*blockW+(blockW/2)+leftgap,topgap+((row_count+1)*blockW)-(blockW/2),3);
						trainlist.add(train1);
						Train train2 = new Train(LoadImage.bluecoach,
								j*blockW+(blockW/2)+leftgap,topgap+((row_count+2)*blockW)-(blockW/2),3);
						trainlist.add(train2);
						isTrainStart = false;
						break;

					}
					else if (tempGameMatrix[i][j] == 13) {
						// Code 13 starts in the centre of the rightmost column, coaches one and
						// two blocks beyond the right edge.
						Train train = new Train(LoadImage.engine, 
								leftgap+col_count*blockW-(blockW/2),topgap+i*blockW+(blockW/2),0);
						trainlist.add(train);
						Train train1 = new Train(LoadImage.greencoach,
								leftgap+(col_count+1)*blockW-(blockW/2),topgap+i*blockW+(blockW/2),0);
						trainlist.add(train1);
						Train train2 = new Train(LoadImage.bluecoach,
								leftgap+(col_count+2)*blockW-(blockW/2),topgap+i*blockW+(blockW/2),0);
						trainlist.add(train2);
						isTrainStart = false;
						break;

					}

				}
				if (!isTrainStart) {
					break;

				}


			}
		}

		//********************Enemey Train*****************************************************
		if (isEnemyTrainStart) {

			// Same spawn pattern for the enemy train, armed by isEnemyTrainStart, which
			// resetGameLevel() sets: code 10 enters from the left, 9 from the right and 99 from
			// the bottom.
			for (int i = 0; i < row_count; i++) {

				for (int j = 0; j < col_count; j++) {
					if (tempGameMatrix[i][j] == 10) {
						Train train = new Train(LoadImage.enemyengine, 
								leftgap+blockW,topgap+(i+1)*blockW-blockW/2,1);
						enemeytrain.add(train);
						Train train1 = new Train(LoadImage.enemycoach, 
								leftgap,topgap+(i+1)*blockW-blockW/2,1);
						enemeytrain.add(train1);
						Train train2 = new Train(LoadImage.enemycoach, 
								leftgap-blockW,topgap+(i+1)*blockW-blockW/2,1);
						enemeytrain.add(train2);
						isEnemyTrainStart = false;
						break;


					}
					else if (tempGameMatrix[i][j] == 9) {
						Train train = new Train(LoadImage.enemyengine, 
								leftgap+col_count*blockW-(blockW/2),topgap+i*blockW+(blockW/2),0);
						enemeytrain.add(train);
						Train train1 = new Train(LoadImage.enemycoach,
								leftgap+(col_count+1)*blockW-(blockW/2),topgap+i*blockW+(blockW/2),0);
						enemeytrain.add(train1);
						Train train2 = new Train(LoadImage.enemycoach,
								leftgap+(col_count+2)*blockW-(blockW/2),topgap+i*blockW+(blockW/2),0);
						enemeytrain.add(train2);
						isEnemyTrainStart = false;
						break;

					}else if (tempGameMatrix[i][j] == 99) {
						Train train = new Train(LoadImage.enemyengine, 
								j*blockW+(blockW/2)+leftgap,topgap+(blockW*row_count)-(blockW/2),3);
						enemeytrain.add(train);
						Train train1 = new Train(LoadImage.enemycoach,
								j*blockW+(blockW/2)+leftgap,topgap+((row_count+1)*blockW)-(blockW/2),3);
						enemeytrain.add(train1);
						Train train2 = new Train(LoadImage.enemycoach,
								j*blockW+(blockW/2)+leftgap,topgap+((row_count+2)*blockW)-(blockW/2),3);
						enemeytrain.add(train2);
						isEnemyTrainStart = false;
						break;

					}

				}
				if (!isEnemyTrainStart) {
					break;

				}


			}
		}
		//*******************Motu tain************************************
		for(int i=0;i<trainlist.size();i++){
			// Only the engine, index 0, gets fog and the arrival test; the other cars are just
			// drawn.
			if(i==0){
				trainlist.get(i).trainCanvas(canvas);
				// The fog image is two blocks square, so shifting the point by one block up and
				// left centres it on Train.lastCoachX/Y.
				drawFog(canvas,Train.lastCoachX-blockW,Train.lastCoachY-blockW);
				// Arrival is tested against the static position Train.lastCoachX/Y, not the engine
				// fields; the islevelCleared check makes the clear happen once.
				if (destinationRect().contains(
						(int) Train.lastCoachX,
						(int) Train.lastCoachY)
						&& !islevelCleared) {
					// Clearing both lists ends this loop, since size() drops to 0, and leaves no
					// cars for the collision test below.
					destination = new Rect(0, 0, 0, 0);
					islevelCleared = true;
					trainlist.clear();
					enemeytrain.clear();
				}
			}else{
				trainlist.get(i).trainCanvas(canvas);
			}
		 }
		//*******************enemey train************************************
		for(int i=0;i<enemeytrain.size();i++){
			if(i==0){
				enemeytrain.get(i).trainCanvas(canvas);
				// The enemy fog is placed from the same static Train.lastCoachX/Y as the player
				// fog.
				drawFog(canvas,Train.lastCoachX-blockW,Train.lastCoachY-blockW);
			}else{
				enemeytrain.get(i).trainCanvas(canvas);
			}
		 }
		// Compares every player car with every enemy car using boxes of half a block around each
		// position (blockW/4 each way, about 34 pixels with blockW 135).
		for (int i = 0; i < trainlist.size(); i++) {
			Train motu = trainlist.get(i);
			Rect rect1 = new Rect((int) (motu.x_cor - blockW / 4),
					(int) (motu.y_cor - blockW / 4),
					(int) (motu.x_cor + blockW / 4),
					(int) (motu.y_cor + blockW / 4));


			for (int j = 0; j < enemeytrain.size(); j++) {
				Train patlu = enemeytrain.get(j);
				Rect rect2 = new Rect((int) (patlu.x_cor - blockW / 4),
						(int) (patlu.y_cor - blockW / 4),
						(int) (patlu.x_cor + blockW / 4),
						(int) (patlu.y_cor + blockW / 4));
				// Rect.intersect shrinks rect1 to the overlap when it returns true; that is
				// harmless here because the break and trainlist.clear() end both loops. A
				// collision is ignored once the level counts as cleared.
				if (rect1.intersect(rect2) && !islevelCleared) {
					isLevelFailed = true;
					isSound = false;
					trainlist.clear();
					isTrainMove = false;
					break;
				}


			}


		}
		
		//*************************Grid creation*********************************
		//********************Grid Paint**************************************
		for (int i = 0; i < row_count; i++) {

			// Tunnel, start and destination markers are drawn again without their base rail so
			// trains passing through appear to go under them.
			for (int j = 0; j < col_count; j++) {
				float y_cor = (i*blockH+topgap);
				float x_cor = (j*blockW+leftgap);
				if (tempGameMatrix[i][j] == 9) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.nine, 270), x_cor, y_cor, null);
				}
				else if (tempGameMatrix[i][j] == 99) {
					canvas.drawBitmap(LoadImage.nine, x_cor, y_cor, null);
				}
				else if (tempGameMatrix[i][j] == 10) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.nine, 90), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 11) {
					canvas.drawBitmap( LoadImage.eleven, x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 12) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.eleven, 180), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 13) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.eleven, 90), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 14) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.eleven, 270), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 61) {
					canvas.drawBitmap(LoadImage.sixty_one, x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 62) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.sixty_one, 180), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 63) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.sixty_one, 90), x_cor, y_cor, null);
				}else if (tempGameMatrix[i][j] == 64) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.sixty_one, 270), x_cor, y_cor, null);
				}
				// These level-specific track pieces depend only on levelno, not on the cell, so
				// every pass of the loops draws them at the same fixed positions.
				if (levelno == 45) {
					canvas.drawBitmap(LoadImage.track, leftgap+(blockW*5),topgap+(blockW*5)+blockW/6f, null);
					canvas.drawBitmap(LoadImage.track, leftgap+(blockW*5),topgap+blockW/6f, null);
				}
				else if (levelno == 49) {
					canvas.drawBitmap(LoadImage.track, leftgap+(blockW*5),topgap+blockW/6f, null);
				}
				else if (levelno == 53) {
					canvas.drawBitmap(LoadImage.track, leftgap+(blockW*6),topgap+(blockW*5)+blockW/6f, null);
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.track, 90), leftgap+blockW/6f,topgap+(blockW*2), null);
				}
				else if (levelno == 55) {
					canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.track, 90), leftgap+blockW+blockW/6f,topgap+(blockW*3), null);
					canvas.drawBitmap(LoadImage.track, leftgap+(blockW*6)-(blockW*.2f),topgap+(blockW*0)+blockW/6f, null);
				}
				else if (levelno == 57) {
				 canvas.drawBitmap(rotateRail.getOrientedPhoto(LoadImage.track, 90), leftgap+blockW/6f,topgap+(blockW*2), null);
				}
				else if (levelno == 60) {
					canvas.drawBitmap(LoadImage.track, leftgap+(blockW*4),topgap+(blockW*5)+blockW/6f, null);
				}
				
				 
				
			}
		}
		//*****************Create block of side=*******************
		canvas.drawBitmap(LoadImage.levelpage, new Rect(0,0,leftgap,(int)displayH),new Rect(0,0,leftgap,(int)displayH), null);
		// The same source and destination rectangles copy the background 1:1 over the four
		// margins, hiding cars that are still outside the grid.
		canvas.drawBitmap(LoadImage.levelpage, new Rect((int)(displayW-leftgap),0,(int)displayW,(int)displayH),new Rect((int)(displayW-leftgap),0,(int)displayW,(int)displayH), null);
		canvas.drawBitmap(LoadImage.levelpage, new Rect(0,0,(int)displayW,topgap),new Rect(0,0,(int)displayW,topgap), null);
		canvas.drawBitmap(LoadImage.levelpage, new Rect(0,(int)(displayH-topgap),(int)displayW,(int)displayH),new Rect(0,(int)(displayH-topgap),(int)displayW,(int)displayH), null);
	    // The pause icon position must match the rectangle built in onTouchEvent(), or taps will
	    // miss the drawn button.
	    canvas.drawBitmap(LoadImage.pause, (displayW*0.95f)-(LoadImage.pause.getWidth()*1.5f),displayH*0.0225f, AppActivity.bitmapPaint);
		
	 
		drawText.drawlevelandmovetext(canvas);
		// Failure is tested before clearing, so if both flags are set only the failure dialog
		// shows; each frame the dialog branch disables tile taps and train movement again.
		if(isLevelFailed){
				backmove = true;
				isUpdate = false;
			    isTrainMove = false;
				levelFailedPage.onlevelFailed(canvas);

		}
		else if(islevelCleared){
			isTrainMove = false;
			backmove = true;
			isUpdate = false;
			levelClearedPage.onlevelcompleted(canvas);
		}
		// The pause dialog also turns off isTouchEnable, so the grid switch in onTouchEvent() is
		// skipped until resetGameLevel() turns it back on.
		if(isBackButtonPress){
			backmove=true;
			isTouchEnable = false;
			backButton.drawbutton(canvas);
		}

	}
	static boolean isTrainMove = true;
	static boolean isTrainStart = false;
	static boolean isTrainAccident = false;
	public static ArrayList<Train> trainlist = new ArrayList<Train>();
	public static ArrayList<Train> enemeytrain = new ArrayList<Train>();
	int rowIndex, colIndex;
	static int dY;
	public static boolean isTrainLeft = false;
	public static boolean isTrainRight = false;
	public static boolean isTrainUp = false;
	public static boolean isTrainDown = false;
	Random Rand = new Random();
    public static boolean isSoundStart = true;
    public static boolean isEnemyTrainSound = true;
	static Rect blueTunnelRectDown = new Rect();
	static Rect blueTunnelRectUp = new Rect();
	static Rect redTunnelRight = new Rect();
	static Rect redTunnelLeft = new Rect();
	static Rect magentaTunnelRight = new Rect();
	static Rect magentaTunnelDown = new Rect();
	static Rect yellowTunnelUp = new Rect();
	static Rect yellowTunnelRight = new Rect();
	/**
	 * Draws the current frame of a ten-frame horizontal fog sprite sheet scaled into a 2-by-2
	 * block area at the given top-left corner, then steps the animation.
	 */
	public void drawFog(Canvas canvas,float x_cor,float y_cor) {
		int xCor=(int)x_cor;
		int yCor=(int)y_cor;
		// The sheet is split into ten equal columns; with a 1000-pixel-wide sheet frame 3 is
		// source x 300 to 400.
		fb_sheetW= (LoadImage.fog.getWidth()/10);
	    fb_SheetH = LoadImage.fog.getHeight();
		fb_sourceRect = new Rect(0, 0, fb_sheetW, fb_SheetH);
		fb_sourceRect.left = fb_currentFrame * fb_sheetW;
		fb_sourceRect.right = fb_sourceRect.left + fb_sheetW;
		fb_destRect=new Rect(xCor,yCor,xCor+(int)(blockW*2),yCor+(int)(blockH*2));
		canvas.drawBitmap(LoadImage.fog, fb_sourceRect, fb_destRect, null);
		advanceFogFrame();
	}
	Rect fb_destRect;
	int fb_sheetW;
	int fb_SheetH; 
	Rect fb_sourceRect;
	int fb_currentFrame = 0;
	int fb_internal_counter = 0;										
	private void advanceFogFrame() {
		fb_internal_counter++;

		// The frame advances on every second call and wraps to 0 after frame 9. drawFog() runs
		// once per engine drawn, so with both trains present the animation advances twice as fast.
		if (fb_internal_counter % 2 == 0) {
			fb_currentFrame = fb_currentFrame + 1;
			if (fb_currentFrame >= 10) {
				fb_currentFrame = 0;
				fb_internal_counter = 0;
			}
		}
	}
	
	/**
	 * Hit area of the pause icon, rebuilt on every touch from the same formula used to draw it.
	 */
	Rect pause;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Uses the bitmap's current size, so the hit area follows the drawn icon even if the
		// bitmap changes.
		pause = new Rect((int)((displayW*0.95f)-(LoadImage.pause.getWidth()*1.5f)),(int)(displayH*0.0225f),
				(int)((displayW*0.95f)-(LoadImage.pause.getWidth()*1.5f)+(LoadImage.pause.getWidth())),(int)(displayH*0.0225f+LoadImage.pause.getHeight()));
		
		
		// Only one page handler gets the event, picked by the same priority as in onDraw().
		if (isexitpage) {
			exitPage.exitTouch(event);
		} else if (ishomepage) {
			homePage.homeTouch(event);
		} else if (isPageLevel) {
			levelPage.onTouchEvent(event);
		} else if(isBackButtonPress) {
			backButton.backtouch(event);
		}
		
		// The grid handling below is gated only by isTouchEnable and backmove, not by the page
		// flags, so it runs after the page handler above.
		if(isTouchEnable)
		{
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			if (!backmove) {
				// Rounding down maps touches above or left of the grid to a negative index, so
				// they act on no tile.
				rowIndex = (int) Math.floor((downY - (topgap)) / blockH);
				colIndex = (int) Math.floor((downX - (leftgap)) / blockW);
				if (rowIndex >= 0 && rowIndex <= row_count - 1) {
					if (colIndex >= 0 && colIndex <= col_count - 1) {
						// A tap steps the tile code: 15 to 18 cycle through four angles, the other
						// listed codes swap in pairs, and any other code is left as it is.
						// Example: a tap on 29 makes it 33 and a second tap makes it 29 again.
						if (tempGameMatrix[rowIndex][colIndex] == 15 ) {
							tempGameMatrix[rowIndex][colIndex] = 16;
						} else if (tempGameMatrix[rowIndex][colIndex] == 16 ) {
							tempGameMatrix[rowIndex][colIndex] = 17;
						}
						
						else if (tempGameMatrix[rowIndex][colIndex] == 17) {
							tempGameMatrix[rowIndex][colIndex] = 18;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 18) {
							tempGameMatrix[rowIndex][colIndex] = 15;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 19) {
							tempGameMatrix[rowIndex][colIndex] = 20;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 20) {
							tempGameMatrix[rowIndex][colIndex] = 19;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 29) {
							tempGameMatrix[rowIndex][colIndex] = 33;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 33) {
							tempGameMatrix[rowIndex][colIndex] = 29;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 30) {
							tempGameMatrix[rowIndex][colIndex] = 34;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 34) {
							tempGameMatrix[rowIndex][colIndex] = 30;
						}else if (tempGameMatrix[rowIndex][colIndex] == 31) {
							tempGameMatrix[rowIndex][colIndex] = 39;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 39) {
							tempGameMatrix[rowIndex][colIndex] = 31;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 32) {
							tempGameMatrix[rowIndex][colIndex] = 37;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 37) {
							tempGameMatrix[rowIndex][colIndex] = 32;
						}else if (tempGameMatrix[rowIndex][colIndex] == 35) {
							tempGameMatrix[rowIndex][colIndex] = 41;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 41) {
							tempGameMatrix[rowIndex][colIndex] = 35;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 36) {
							tempGameMatrix[rowIndex][colIndex] = 42;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 42) {
							tempGameMatrix[rowIndex][colIndex] = 36;
						}else if (tempGameMatrix[rowIndex][colIndex] == 38) {
							tempGameMatrix[rowIndex][colIndex] = 44;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 44) {
							tempGameMatrix[rowIndex][colIndex] = 38;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 40) {
							tempGameMatrix[rowIndex][colIndex] = 43;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 43) {
							tempGameMatrix[rowIndex][colIndex] = 40;
						}else if (tempGameMatrix[rowIndex][colIndex] == 65) {
							tempGameMatrix[rowIndex][colIndex] = 66;
						}
						else if (tempGameMatrix[rowIndex][colIndex] == 66) {
							tempGameMatrix[rowIndex][colIndex] = 65;
						}
					}
					
				}
				
				
				 // Pausing sets isBackButtonPress, which gamePlay() picks up on the next frame to
				 // show the dialog and block touches.
				 if(pause.contains(downX, downY)){
					 isBackButtonPress = true;
					 isUpdate = false;
						}	
			}
			
			if (islevelCleared) {
				levelClearedPage.onTouchDown(downX, downY);
				

			}
			// The press goes to the dialog first, then downX/downY are set to -1 so nothing after
			// it reuses these coordinates.
			if (isLevelFailed) {
				levelFailedPage.onTouchDown(downX, downY);
				downX=-1;
				downY=-1;
			}
			

			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:
			upX = (int) event.getX();
			upY = (int) event.getY();
			if (!backmove) {

				// The train starts only if the press began on the start cell, regardless of where
				// the finger is lifted, and no train is running yet.
				if (startCellRect().contains(downX, downY) && trainlist.isEmpty()) {
					isTrainStart = true;
					
				}
			}
			// *******************************Level Failed********************************************

			if (isLevelFailed) {
				levelFailedPage.onTouchUp(upX, upY);
				upX=-1;
				upY=-1;
				
			}

			// nextLevel() runs only if the clear dialog's onTouchUp() set goToNextLevel; the flag
			// is cleared first so the level advances once.
			if (islevelCleared) {
				levelClearedPage.onTouchUp(upX, upY);
				if (goToNextLevel) {
					goToNextLevel = false;
					nextLevel();
				}

			}

			break;
		}

		}
		return true;
	}

	/**
	 * Builds a transform that turns a bitmap by theta around its own centre and then moves it to
	 * grid cell (row, col), with row used for x and col for y. Each call also advances theta by 5
	 * degrees: 0, 5, ... 90, 95, then back to 0, so calling it twice in one frame advances the
	 * angle twice.
	 */
	public Matrix rotateMe(Bitmap bmp, float row, float col) {

		Matrix matrix = new Matrix();
		matrix.postRotate(theta, bmp.getWidth() / 2, bmp.getHeight() / 2);
		matrix.postTranslate(row*blockW+leftgap,col*blockW+topgap);

		if (theta <= 90f) {

			theta = theta + 5f;
		} else {

			theta = 0f;
		}
		return matrix;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Stops the loop flag first, then blocks until the draw thread has finished, so no drawing
		// reaches the surface after this callback returns.
		boolean retry = true;
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}

	}

	/**
	 * Loads levelno into the working grid; level 61 wraps to 1, so levels run from 1 to 60.
	 */
	public void gameLevel() {

		if(levelno == 61)
		{
			levelno = 1;
		}
		gameMatrix.levelMatrix(levelno);
		// Copies element by element, so later taps change only tempGameMatrix while mainGameMatrix
		// keeps the level as loaded.
		for (int r = 0; r < row_count; r++) {
			for (int c = 0; c < col_count; c++) {
				tempGameMatrix[r][c] = mainGameMatrix[r][c];

			}
		}
	}

	/**
	 * Advances to the next level and raises AppActivity.gameLevel when the new level is beyond it;
	 * the trains and dialog flags are not reset here.
	 */
	public void nextLevel() {
		levelno++;
		if(levelno>AppActivity.gameLevel){
			AppActivity.gameLevel++;
		}
		gameLevel();
	}

	

	/**
	 * Reloads the current level and returns every play flag to its starting value; called only
	 * from onDraw() when the resetGameLevel flag is set.
	 */
	private void resetGameLevel() {

		gameLevel();
		isBackButtonPress=false;
		isLevelFailed = false;
		islevelCleared = false;
		isUpdate = true;
		isTouchEnable = true;
		backmove = false;
	    isTrainMove = true;
		isTrainStart = false;
		// The enemy train is re-armed at once, but the player train waits for a press on the start
		// cell because isTrainStart is false.
		isEnemyTrainStart = true;
		backmove = false;
		x_cor = -100.0f;
		y_cor = -100.0f;
		trainlist.clear();
		enemeytrain.clear();
		// Both car lists are emptied before train.reset(), so no stale car is drawn or tested for
		// collision in the next frame.
		train.reset();

	}

	/**
	 * Master switch for the grid switch in onTouchEvent(); turned off by the pause dialog and
	 * turned back on by resetGameLevel().
	 */
	public static boolean isTouchEnable = true;
	
	/**
	 * Leaves play and returns to the home page, writing both flags while holding the monitor of
	 * mSurfaceHolder.
	 */
	public void cleanUp() {

		synchronized (mSurfaceHolder) {
			isPlayingMode = false;
			ishomepage = true;
		}

	}
	static int bannerId = 0;
	/**
	 * Starts true, so the enemy train spawns on the first playing frame, and resetGameLevel() sets
	 * it again on each reset.
	 */
	public static boolean isEnemyTrainStart = true;
	public static float x_cor;
	public static float y_cor;
}
