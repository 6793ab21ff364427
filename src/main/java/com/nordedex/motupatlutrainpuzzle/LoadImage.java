/*
 * Decodes the game's drawable resources into Bitmaps and rescales each one to the size it will be
 * drawn at. The results are kept in static fields, so other code can read them without holding a
 * LoadImage reference. loadBitmap sizes menu and screen art from the display dimensions in
 * ApplicationView, while loadBitmap_playMode sizes board tiles and trains from ApplicationView's
 * block size. Both methods write the shared static blockW and blockH, so whichever runs last
 * decides those values. Each field ends up holding only the scaled copy, because the full-size
 * decode is replaced in the same field on the next line.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class LoadImage {
	
	// ---------------- bitmap------------- Level Screen
	public static Bitmap engine, tree, track,stone,blank,
		vertical,retry,retry1,
		nine,fifteen,ninteen,therty,thirty_three,thirty_six,thirty_seven,thirty_eight,thirty_nine,fourtee_eight,sixty,sixty_five,sixty_eight,fifty_eight,
		fifty_nine,twenty_nine,thirty_four,fourty_five,fifty_four,fifty_five,sixty_one,
		eleven,twenty_one,fourway,twenty_three,twenty_five,twenty_seven,home,home1,enemycoach,
		enemyengine,
		//levelscreen
		vootbanner,voot,levelpage,levelcompleted,
		levelcomp,share,share1,moreapps,moreapps1,loading,bottomline,
		level,levellock,
		//option
		soundon,soundOff,
		lineborder,homeBtn,option,pause,homeBtn1,option1,play,play1,
		
		next,next1,left,right,menubar,menubar1,footer,homebg,closeButton;
	/**
	 * Board sprites loaded by loadBitmap_playMode; fog is the only one kept at its decoded
	 * resource size instead of being scaled.
	 */
	public static Bitmap bb, bottomleft, fog, upperline, bluecoach, greencoach, add;
	/**
	 * Size of one board cell in pixels, written by both loading methods.
	 */
	public static float blockW, blockH;
	/**
	 * Display size plus one pixel, filled in by loadBitmap and used there to size screen art.
	 */
	public float displayW, displayH, screenHeight;

	
	/**
	 * Loads the sprites drawn on the board and scales nearly all of them to a blockH by blockH
	 * square, so cells stay square even if ApplicationView's block width differs from its height.
	 * ApplicationView.blockH must already be positive, because a size that casts to 0 makes
	 * Bitmap.createScaledBitmap throw IllegalArgumentException.
	 */
	public void loadBitmap_playMode(Context context) {

		// Copies the block size from ApplicationView, replacing any value an earlier loadBitmap
		// call computed from the display height.
		blockH=ApplicationView.blockH;
		blockW=ApplicationView.blockW;
		
		stone = BitmapFactory.decodeResource(context.getResources(), R.drawable.stone);
		// Decode first, then replace the field with a copy at cell size; the final true asks for
		// filtered scaling, which smooths the resized image. With blockH 64.8 the cast truncates
		// to a 64 by 64 bitmap.
		stone = Bitmap.createScaledBitmap(stone, (int) (blockH),(int) (blockH), true);
		
		blank = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
		// One pixel larger than a cell on each side, so with blockH 64 the blank tile is 65 by 65
		// and neighbouring blanks overlap instead of leaving a seam where truncation rounds down.
		blank = Bitmap.createScaledBitmap(blank, (int) (blockH) + 1,(int) (blockH) + 1, true);
		
		tree = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree);
		tree = Bitmap.createScaledBitmap(tree, (int) (blockH),(int) (blockH), true);

		vertical = BitmapFactory.decodeResource(context.getResources(), R.drawable.vertical);
		vertical = Bitmap.createScaledBitmap(vertical, (int) (blockH),(int) (blockH), true);	

		fourway = BitmapFactory.decodeResource(context.getResources(), R.drawable.fouwray);
		fourway = Bitmap.createScaledBitmap(fourway, (int) (blockH),(int) (blockH), true);
	
		engine = BitmapFactory.decodeResource(context.getResources(), R.drawable.engin);
		engine = Bitmap.createScaledBitmap(engine, (int) (blockH),(int) (blockH), true);
		
		greencoach = BitmapFactory.decodeResource(context.getResources(), R.drawable.greencoach);
		greencoach = Bitmap.createScaledBitmap(greencoach, (int) (blockH),(int) (blockH), true);
		
		bluecoach = BitmapFactory.decodeResource(context.getResources(), R.drawable.bluecoch);
		bluecoach = Bitmap.createScaledBitmap(bluecoach, (int) (blockH),(int) (blockH), true);
		
		enemyengine = BitmapFactory.decodeResource(context.getResources(), R.drawable.enemyengin);
		enemyengine = Bitmap.createScaledBitmap(enemyengine, (int) (blockH),(int) (blockH), true);
		
		enemycoach = BitmapFactory.decodeResource(context.getResources(), R.drawable.enemycoach);
		enemycoach = Bitmap.createScaledBitmap(enemycoach, (int) (blockH),(int) (blockH), true);

		// The same decode-and-scale to a blockH square repeats for every bitmap from nine down to
		// twenty_seven.
		nine = BitmapFactory.decodeResource(context.getResources(), R.drawable.nine);
		nine = Bitmap.createScaledBitmap(nine, (int) (blockH),(int) (blockH), true);

		fifteen = BitmapFactory.decodeResource(context.getResources(), R.drawable.fifteen);
		fifteen = Bitmap.createScaledBitmap(fifteen, (int) (blockH),(int) (blockH), true);
		
		ninteen = BitmapFactory.decodeResource(context.getResources(), R.drawable.ninteen);
		ninteen = Bitmap.createScaledBitmap(ninteen, (int) (blockH),(int) (blockH), true);
		
		therty = BitmapFactory.decodeResource(context.getResources(), R.drawable.thirty);
		therty = Bitmap.createScaledBitmap(therty, (int) (blockH),(int) (blockH), true);
		
		thirty_three = BitmapFactory.decodeResource(context.getResources(), R.drawable.thirty_three);
		thirty_three = Bitmap.createScaledBitmap(thirty_three, (int) (blockH),(int) (blockH), true);
		
		fourtee_eight = BitmapFactory.decodeResource(context.getResources(), R.drawable.fourty_eight);
		fourtee_eight = Bitmap.createScaledBitmap(fourtee_eight, (int) (blockH),(int) (blockH), true);
		
		sixty = BitmapFactory.decodeResource(context.getResources(), R.drawable.sixty);
		sixty = Bitmap.createScaledBitmap(sixty, (int) (blockH),(int) (blockH), true);
	
		sixty_five = BitmapFactory.decodeResource(context.getResources(), R.drawable.sixty_five);
		sixty_five = Bitmap.createScaledBitmap(sixty_five, (int) (blockH),(int) (blockH), true);

		sixty_eight = BitmapFactory.decodeResource(context.getResources(), R.drawable.sixty_eight);
		sixty_eight = Bitmap.createScaledBitmap(sixty_eight, (int) (blockH),(int) (blockH), true);
		
		fifty_eight = BitmapFactory.decodeResource(context.getResources(), R.drawable.fifty_eight);
		fifty_eight = Bitmap.createScaledBitmap(fifty_eight, (int) (blockH),(int) (blockH), true);

		fifty_nine = BitmapFactory.decodeResource(context.getResources(), R.drawable.fifty_nine);
		fifty_nine = Bitmap.createScaledBitmap(fifty_nine, (int) (blockH),(int) (blockH), true);
		
		twenty_nine = BitmapFactory.decodeResource(context.getResources(), R.drawable.twenty_nine);
		twenty_nine = Bitmap.createScaledBitmap(twenty_nine, (int) (blockH),(int) (blockH), true);

		thirty_four = BitmapFactory.decodeResource(context.getResources(), R.drawable.thirty_four);
		thirty_four = Bitmap.createScaledBitmap(thirty_four, (int) (blockH),(int) (blockH), true);
		
		fourty_five = BitmapFactory.decodeResource(context.getResources(), R.drawable.fourty_five);
		fourty_five = Bitmap.createScaledBitmap(fourty_five, (int) (blockH),(int) (blockH), true);
		
		fifty_four = BitmapFactory.decodeResource(context.getResources(), R.drawable.fifty_four);
		fifty_four = Bitmap.createScaledBitmap(fifty_four, (int) (blockH),(int) (blockH), true);
		
		fifty_five = BitmapFactory.decodeResource(context.getResources(), R.drawable.fifty_five);
		fifty_five = Bitmap.createScaledBitmap(fifty_five, (int) (blockH),(int) (blockH), true);
		
		sixty_one = BitmapFactory.decodeResource(context.getResources(), R.drawable.sixty_one);
		sixty_one = Bitmap.createScaledBitmap(sixty_one, (int) (blockH),(int) (blockH), true);
		
		eleven = BitmapFactory.decodeResource(context.getResources(), R.drawable.eleven);
		eleven = Bitmap.createScaledBitmap(eleven, (int) (blockH),(int) (blockH), true);
		
		twenty_one = BitmapFactory.decodeResource(context.getResources(), R.drawable.twenty_one);
		twenty_one = Bitmap.createScaledBitmap(twenty_one, (int) (blockH),(int) (blockH), true);
	
		twenty_three = BitmapFactory.decodeResource(context.getResources(), R.drawable.twenty_three);
		twenty_three = Bitmap.createScaledBitmap(twenty_three, (int) (blockH),(int) (blockH), true);

		twenty_five = BitmapFactory.decodeResource(context.getResources(), R.drawable.twenty_five);
		twenty_five = Bitmap.createScaledBitmap(twenty_five, (int) (blockH),(int) (blockH), true);
		
		twenty_seven = BitmapFactory.decodeResource(context.getResources(), R.drawable.twenty_seven);
		twenty_seven = Bitmap.createScaledBitmap(twenty_seven, (int) (blockH),(int) (blockH), true);
			
		bottomleft = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottomleft);
		// The only board sprite whose width comes from blockW rather than blockH.
		bottomleft = Bitmap.createScaledBitmap(bottomleft, (int) (blockW),(int) (blockH), true);
	
		bb = BitmapFactory.decodeResource(context.getResources(), R.drawable.bb);
		bb = Bitmap.createScaledBitmap(bb, (int) (blockH),(int) (blockH), true);
		
		// Not rescaled, so fog keeps the pixel size the resource decodes to at this device's
		// density.
		fog = BitmapFactory.decodeResource(context.getResources(), R.drawable.fog);
		
		track = BitmapFactory.decodeResource(context.getResources(), R.drawable.track);
		// Stretched to one and a half cells wide and two thirds of a cell tall: with blockH 64 the
		// track is (int)96.0 = 96 by (int)42.67 = 42 pixels.
		track = Bitmap.createScaledBitmap(track, (int)(blockH* 1.5f) ,(int) (blockH /1.5f), true);

	}
	
	/**
	 * Loads menu, level-select, dialog and button art, sizing each bitmap as a fraction of the
	 * display so layouts scale with the screen. ApplicationView.displayW and displayH must be set
	 * beforehand, since any size that truncates to 0 makes createScaledBitmap throw.
	 */
	public void loadBitmap(Context context) {
		// Divides the display height into 11 rows and uses the same value for the width, so blocks
		// are square; with displayH 720 each is about 65 pixels.
		blockW=ApplicationView.displayH/11; // For 11 blocks....
		blockH=ApplicationView.displayH/11;
		
		// The extra pixel makes full-screen backgrounds cover the display despite float-to-int
		// truncation; for example, 1280 becomes 1281.
		displayW = ApplicationView.displayW +1;
		displayH = ApplicationView.displayH +1;	
	
		voot = BitmapFactory.decodeResource(context.getResources(), R.drawable.voot);
		// Most icons are sized from displayW alone in both dimensions so they stay square on any
		// aspect ratio; with displayW 1281, a 0.1 icon is (int)128.1 = 128 pixels.
		voot = Bitmap.createScaledBitmap(voot, (int) (displayW*0.1f),(int) (displayW*0.1f), true);
		
		vootbanner = BitmapFactory.decodeResource(context.getResources(), R.drawable.vootbanner);
		// Full-screen images are stretched to exactly displayW by displayH, so their aspect ratio
		// follows the screen, not the source.
		vootbanner = Bitmap.createScaledBitmap(vootbanner, (int) displayW,(int) displayH, true);
		
		closeButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.close_button_normal);
		closeButton = Bitmap.createScaledBitmap(closeButton, (int) (displayW*0.05) ,(int) (displayW*0.05f), true);
		
		levelcomp = BitmapFactory.decodeResource(context.getResources(), R.drawable.levelcomplete);
		// The level-complete panel covers 60 percent of the width and 80 percent of the height.
		levelcomp = Bitmap.createScaledBitmap(levelcomp, (int) (displayW*0.6) ,(int) (displayH*0.8), true);
		
		levelpage = BitmapFactory.decodeResource(context.getResources(), R.drawable.gamebg);
		levelpage = Bitmap.createScaledBitmap(levelpage, (int) displayW,(int) displayH, true);
		
		homebg = BitmapFactory.decodeResource(context.getResources(), R.drawable.homebg);
		homebg = Bitmap.createScaledBitmap(homebg, (int) displayW,(int) displayH, true);

		play = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);
		// Play buttons are 1.7 times a 9 percent icon: with displayW 1281, 1281 times 0.09 is
		// 115.29, times 1.7 is 195.99, which casts to 195 pixels square.
		play = Bitmap.createScaledBitmap(play, (int) ((displayW*0.09)*1.7f),(int) ((displayW*0.09)*1.7f), true);
		
		play1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.play1);
		play1 = Bitmap.createScaledBitmap(play1, (int) ((displayW*0.09)*1.7f),(int) ((displayW*0.09)*1.7f), true);
		
		level = BitmapFactory.decodeResource(context.getResources(), R.drawable.unlock_level);
		// Level buttons and most icons below share a 7.5 percent size, which is 96 pixels square
		// when displayW is 1281.
		level = Bitmap.createScaledBitmap(level, (int) (displayW*0.075) ,(int) (displayW*0.075), true);
	
		levellock = BitmapFactory.decodeResource(context.getResources(), R.drawable.levellock);
		levellock = Bitmap.createScaledBitmap(levellock, (int) (displayW*0.075) ,(int) (displayW*0.075), true);
	
		menubar = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn);
		// menubar and menubar1 come from btn and btn1 at 22 by 12 percent of the display; homeBtn
		// and homeBtn1 below decode the same two resources at a smaller 20 by 10 percent, so each
		// size gets its own copy.
		menubar = Bitmap.createScaledBitmap(menubar, (int) (displayW*0.22) ,(int) (displayH*0.12), true);
		
		menubar1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn1);
		menubar1 = Bitmap.createScaledBitmap(menubar1, (int) (displayW*0.22) ,(int) (displayH*0.12), true);
	
		homeBtn = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn);
		homeBtn = Bitmap.createScaledBitmap(homeBtn, (int) (displayW*0.2) ,(int) (displayH*0.1), true);
	
		homeBtn1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn1);
		homeBtn1 = Bitmap.createScaledBitmap(homeBtn1, (int) (displayW*0.2) ,(int) (displayH*0.1), true);
		
		home = BitmapFactory.decodeResource(context.getResources(), R.drawable.home);
		home = Bitmap.createScaledBitmap(home, (int) (displayW*0.075),(int) (displayW*0.075), true);
	
		home1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.home1);
		home1 = Bitmap.createScaledBitmap(home1, (int) (displayW*0.075),(int) (displayW*0.075), true);
	
		next = BitmapFactory.decodeResource(context.getResources(), R.drawable.next);
		next = Bitmap.createScaledBitmap(next, (int) (displayW*0.075),(int) (displayW*0.075), true);
		
		next1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.next1);
		next1 = Bitmap.createScaledBitmap(next1, (int) (displayW*0.075),(int) (displayW*0.075), true);
		
		right = BitmapFactory.decodeResource(context.getResources(), R.drawable.right);
		// The arrow pair takes its height from displayH, so unlike most icons here it is not
		// square.
		right = Bitmap.createScaledBitmap(right, (int) (displayW*0.07),(int) (displayH*0.09), true);
		
		left = BitmapFactory.decodeResource(context.getResources(), R.drawable.left);
		left = Bitmap.createScaledBitmap(left, (int) (displayW*0.07),(int) (displayH*0.09), true);
		
		retry = BitmapFactory.decodeResource(context.getResources(), R.drawable.retry);
		retry = Bitmap.createScaledBitmap(retry, (int) (displayW*0.075) ,(int)(displayW*0.075), true);
		
		retry1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.retry1);
		retry1 = Bitmap.createScaledBitmap(retry1, (int) (displayW*0.075) ,(int)(displayW*0.075), true);
		
		soundon = BitmapFactory.decodeResource(context.getResources(), R.drawable.soundon);
		soundon = Bitmap.createScaledBitmap(soundon, (int) (displayW*0.075) ,(int) (displayW*0.075), true);
		
		soundOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.soundoff);
		soundOff = Bitmap.createScaledBitmap(soundOff, (int) (displayW*0.075) ,(int) (displayW*0.075), true);
	
		option = BitmapFactory.decodeResource(context.getResources(), R.drawable.option);
		option = Bitmap.createScaledBitmap(option, (int) (displayW*0.075),(int) (displayW*0.075), true);
		
		option1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.option1);
		option1 = Bitmap.createScaledBitmap(option1, (int) (displayW*0.075),(int) (displayW*0.075), true);
	
		share = BitmapFactory.decodeResource(context.getResources(), R.drawable.share);
		share = Bitmap.createScaledBitmap(share, (int) (displayW*0.075),(int) (displayW*0.075), true);
		
		// share1 decodes the same drawable as share at the same size, giving a second, separate
		// bitmap.
		share1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share);
		share1 = Bitmap.createScaledBitmap(share1, (int) (displayW*0.075) ,(int) (displayW*0.075), true);
		
		moreapps = BitmapFactory.decodeResource(context.getResources(), R.drawable.moreapps);
		moreapps = Bitmap.createScaledBitmap(moreapps, (int) (displayW*0.075),(int) (displayW*0.075), true);
		
		moreapps1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.moreapps1);
		moreapps1 = Bitmap.createScaledBitmap(moreapps1, (int) (displayW*0.075),(int) (displayW*0.075), true);
	
		pause = BitmapFactory.decodeResource(context.getResources(), R.drawable.pause);
		// The pause icon is 5 percent of the display width, the same size as closeButton.
		pause = Bitmap.createScaledBitmap(pause, (int) (displayW*0.05) ,(int) (displayW*0.05), true);		
	}
	
}
