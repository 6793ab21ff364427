/*
 * Moves and draws one coach over a grid of track tiles in ApplicationView.tempGameMatrix, with
 * trainCanvas called once per frame. One of four heading flags selects a block that turns the
 * coach's pixel centre into a row and column. That block then runs straight or follows a 16-step
 * quarter turn chosen by the tile code, and at the turn's end it looks at the neighbouring tile to
 * pick the next heading. Tunnel areas send the coach to a paired exit tile, passed tiles are
 * rewritten, and coachMovement re-checks the heading. A coach with no heading, or a first coach at
 * the board edge, fails the level.
 */
package com.nordedex.motupatlutrainpuzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * x_cor and y_cor are the coach's centre in screen pixels. Its row is (y_cor - topgap) / blockW
 * and its column is (x_cor - leftgap) / blockW, both truncated toward zero by the int casts.
 * blockW is used for both axes, so tiles are treated as square.
 */
public class Train {
	
	/**
	 * Holds the rotated coach bitmap from the latest moving frame of a curve. The curve branches
	 * draw it on every frame, moving or not. The straight and exit branches declare a local
	 * variable with the same name, so they never change this field.
	 */
	private Bitmap turnedCoach;
	/**
	 * Heading flags. The four-argument constructor sets at most one of them, and the curve exits,
	 * tunnel code and coachMovement switch between them. When none is set at the end of
	 * trainCanvas, the level fails.
	 */
	boolean isCoachLeft = false;
	boolean isCoachRight = false;
	boolean isCoachDown = false;
	boolean isCoachUp = false;


	/**
	 * These four values are copied from ApplicationView's statics when the object is created, so
	 * later changes to those statics are not seen by this coach.
	 */
	float screenH = ApplicationView.displayH;
	float screenW = ApplicationView.displayW;
	float leftgap = ApplicationView.leftgap;
	float topgap = ApplicationView.topgap;
	/**
	 * blockW starts as an eighth of the screen height. For a 1280-pixel height that gives 160.
	 * Only the no-argument constructor replaces it with ApplicationView.blockW, so a coach built
	 * with the four-argument constructor keeps screenH / 8.
	 */
	float blockW = screenH / 8;
	float blockH = blockW;
	
	/**
	 * Supplies the turned bitmaps for curve frames. rotator, declared below, supplies the
	 * straight-run, exit-phase and tunnel images.
	 */
	Rotate curveRotator = new Rotate();

	/**
	 * Tile row and column of the latest lookup. Every heading block, the tile rewrite and each
	 * coachXMove method writes them before reading them, so no value carries over between steps.
	 */
	int i = 0, j = 0;
	float gap;
	Rotate rotator = new Rotate();
	// position of the coach when it last looked up its tile
	static float lastCoachX, lastCoachY;
	
	/**
	 * Entry areas of the tunnel tiles, rebuilt from the board on every frame. They start empty,
	 * and an empty Rect contains no point, so a tunnel code absent from the board never triggers
	 * an entry. A Rect keeps its last bounds when its tile is not found on a later frame.
	 */
	Rect blueTunnelRectDown = new Rect();
	Rect blueTunnelRectUp = new Rect();
	/**
	 * Pending-exit flags. Each is raised when the coach enters the matching tunnel area and
	 * cleared when the exit loop in trainCanvas places the coach at the paired tile.
	 */
	private boolean isBlueTunnel, isBlueTunnel1;
	
	Rect redTunnelRight = new Rect();
	Rect redTunnelLeft = new Rect();
	private boolean isRedTunnel, isRedTunnel1;
	
	Rect magentaTunnelRight = new Rect();
	Rect magentaTunnelDown = new Rect();
	private boolean isMagentaTunnel, isMagentaTunnel1;
	
	Rect yellowTunnelUp = new Rect();
	Rect yellowTunnelRight = new Rect();
	private boolean isYellowTunnel, isYellowTunnel1;
	Bitmap coach;
	/**
	 * Centre of the coach. The constructor and tunnel exits set it, speed or the curve steps move
	 * it, and reset sends it to -100, -100.
	 */
	float x_cor, y_cor;
	
	/**
	 * scaleX and scaleY hold the latest curve step. degree counts progress through the
	 * down-heading curves, and upDegree, leftDegree and rightDegree do the same for the other
	 * headings. Each runs from 0 to 90 in steps of 6 and returns to 0 when its curve ends.
	 */
	private float scaleX = 0, scaleY = 0, degree = 0, leftDegree = 0,
			upDegree = 0, rightDegree = 0;

	public boolean isCoachLeft() {
		return isCoachLeft;
	}

	public void setCoachLeft(boolean isCoachLeft) {
		this.isCoachLeft = isCoachLeft;
	}

	public boolean isCoachRight() {
		return isCoachRight;
	}

	public void setCoachRight(boolean isCoachRight) {
		this.isCoachRight = isCoachRight;
	}

	public boolean isCoachDown() {
		return isCoachDown;
	}

	public void setCoachDown(boolean isCoachDown) {
		this.isCoachDown = isCoachDown;
	}
	
	public boolean isCoachup() {
		return isCoachUp;
	}

	public void setCoachup(boolean isCoachUp) {
		this.isCoachUp = isCoachUp;
	}


	/**
	 * The coach bitmap stays null, the position stays at 0, 0 and no heading is set. blockW and
	 * blockH are taken from ApplicationView's current values.
	 */
	public Train() {
		blockW = ApplicationView.blockW;
		blockH = ApplicationView.blockH;
	}

	/**
	 * type picks the starting heading: 0 is left, 1 is right, 2 is down and 3 is up. Any other
	 * value leaves all four flags false, so the first trainCanvas call reaches the no-heading
	 * check and fails the level.
	 */
	public Train(Bitmap coach, float cor_x, float cor_y, int type) {
		this.coach = coach;
		this.x_cor = cor_x;
		this.y_cor = cor_y;

		if (type == 0) {
			isCoachLeft = true;
		} else if (type == 1) {
			isCoachRight = true;
		} else if (type == 2) {
			isCoachDown = true;
		} else if (type == 3) {
			isCoachUp = true;
		}

	}

	/**
	 * Per-frame update and draw. The steps run in a fixed order: heading blocks, tunnel drawing
	 * and entry, tunnel exit, tile rewrite, edge and no-heading failure checks, then
	 * coachMovement. The heading blocks are separate ifs, not else-ifs. So a heading switched by
	 * one block lets the block for the new heading run in the same frame, moving and drawing the
	 * coach a second time.
	 */
	public void trainCanvas(Canvas canvas) {

		// speed is the straight-line step and speed2 the curve step, both scaled by tile size.
		// With blockH 100, speed is 4.35 and speed2 is 4.5 pixels per moving frame.
		float speed = 0.0435f * blockH;
		float speed2 = blockH * 0.045f;
		System.out.println("speed   :"+speed);
		// This block runs while the centre is not below the board's bottom edge. Because the casts
		// truncate toward zero, a centre slightly above topgap or left of leftgap still maps to
		// row 0 or column 0.
		if (isCoachDown && y_cor <= (topgap + (ApplicationView.row_count * blockW ) )) {

			i = (int) ((y_cor - topgap) / blockW);
			j = (int) ((x_cor - leftgap) / blockW);

			lastCoachX = x_cor;
			lastCoachY = y_cor;

			// The codes listed here are the tiles on which a down-heading coach turns left. The
			// range checks come first so that the array read only happens for a tile on the board.
			if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
					&& (j >= 0 && j <= (ApplicationView.col_count) - 1)
					&& (ApplicationView.tempGameMatrix[i][j] == 6
						|| ApplicationView.tempGameMatrix[i][j] == 18
						|| ApplicationView.tempGameMatrix[i][j] == 34
						|| ApplicationView.tempGameMatrix[i][j] == 38
						|| ApplicationView.tempGameMatrix[i][j] == 30
						|| ApplicationView.tempGameMatrix[i][j] == 46
						|| ApplicationView.tempGameMatrix[i][j] == 55
						|| ApplicationView.tempGameMatrix[i][j] == 58
						|| ApplicationView.tempGameMatrix[i][j] == 65
						|| ApplicationView.tempGameMatrix[i][j] == 67)) {

				// curve from down to left
				if (degree <= 90) {
					// Position and the curve counter advance only when both
					// ApplicationView.isTrainMove and isUpdate are set. The draw below runs every
					// frame and reuses the turnedCoach bitmap from the last moving frame. degree
					// goes 0, 6, ... 90, so a curve takes 16 moving frames and ends with degree at
					// 96, which sends the next frame to the exit branch.
					if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
						// Each step moves the coach along the arc: y grows by cos(degree) * speed2
						// and x shrinks by sin(degree) * speed2. Over the 16 steps both sums come
						// to about 10.04 * speed2. With speed2 at 4.5, the coach ends about 45
						// pixels down and 45 pixels left of where the turn began.
						scaleX = (float) (Math.cos(Math.toRadians(degree)) * speed2);
						scaleY = (float) (Math.sin(Math.toRadians(degree)) * speed2);
						x_cor = x_cor - scaleY;
						y_cor = y_cor + scaleX;

						// The angle runs from 0, the straight-down angle, to 90, the angle the
						// straight-left branch draws with.
						turnedCoach = curveRotator.getOrientedPhoto(coach, degree);
						degree = degree + 6f;
					}

					// Curve frames centre the image using the rotated bitmap's own width and
					// height rather than blockW.
					canvas.drawBitmap(turnedCoach, (x_cor)
							- (turnedCoach.getWidth() * 0.5f), (y_cor)
							- (turnedCoach.getHeight() * 0.5f), null);
				} else {
					// Exit phase: the coach is drawn at 90, the straight-left angle, and shifted
					// left by speed on a moving frame, while the next heading is chosen below.
					if (isCoachDown) {
						Bitmap turnedCoach = curveRotator.getOrientedPhoto(coach, 90f);

						canvas.drawBitmap(turnedCoach, (x_cor) - (blockW * 0.5f),
								(y_cor) - (blockW / 2), null);

						if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
							x_cor = x_cor - speed;
						}

					}
					// These codes match the set coachLeftMove checks in the tile to the left. If
					// the left neighbour has none of them, the coach takes the left heading.
					// Otherwise every flag is cleared, and the no-heading check later in this
					// frame fails the level.
					if (ApplicationView.tempGameMatrix[i][j - 1] != 0
							&& ApplicationView.tempGameMatrix[i][j - 1] != 1
							&& ApplicationView.tempGameMatrix[i][j - 1] != 2
							&& ApplicationView.tempGameMatrix[i][j - 1] != 6
							&& ApplicationView.tempGameMatrix[i][j - 1] != 8
							&& ApplicationView.tempGameMatrix[i][j - 1] != 18
							&& ApplicationView.tempGameMatrix[i][j - 1] != 17
							&& ApplicationView.tempGameMatrix[i][j - 1] != 19
							&& ApplicationView.tempGameMatrix[i][j - 1] != 27
							&& ApplicationView.tempGameMatrix[i][j - 1] != 32
							&& ApplicationView.tempGameMatrix[i][j - 1] != 37
							&& ApplicationView.tempGameMatrix[i][j - 1] != 38
							&& ApplicationView.tempGameMatrix[i][j - 1] != 44
							&& ApplicationView.tempGameMatrix[i][j - 1] != 48
							&& ApplicationView.tempGameMatrix[i][j - 1] != 49
							&& ApplicationView.tempGameMatrix[i][j - 1] != 55
							&& ApplicationView.tempGameMatrix[i][j - 1] != 61
							&& ApplicationView.tempGameMatrix[i][j - 1] != 69) {
						
						isCoachDown = false;
						isCoachLeft = true;
						System.out.println("Left************************Left");
						isCoachRight = false;
						isCoachUp = false;
						// Resetting degree makes the next down-heading curve start from its first
						// step.
						degree = 0;
					} else {
						isCoachDown = false;
						isCoachLeft = false;
						isCoachRight = false;
						isCoachUp = false;
						degree = 0;
					}
				}

			} else if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
					&& (j >= 0 && j < (ApplicationView.col_count))
					&& (ApplicationView.tempGameMatrix[i][j] == 5
						|| ApplicationView.tempGameMatrix[i][j] == 15
						|| ApplicationView.tempGameMatrix[i][j] == 36
						|| ApplicationView.tempGameMatrix[i][j] == 40
						|| ApplicationView.tempGameMatrix[i][j] == 42
						|| ApplicationView.tempGameMatrix[i][j] == 50
						|| ApplicationView.tempGameMatrix[i][j] == 56
						|| ApplicationView.tempGameMatrix[i][j] == 59
						|| ApplicationView.tempGameMatrix[i][j] == 66
						|| ApplicationView.tempGameMatrix[i][j] == 68)) {

				// curve from down to right
				if (degree <= 90) {
					if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
						scaleX = (float) (Math.cos(Math.toRadians(degree)) * speed2);
						scaleY = (float) (Math.sin(Math.toRadians(degree)) * speed2);
						// This mirrors the left turn: x grows by sin(degree) * speed2 instead of
						// shrinking, so over 16 steps the coach ends about 0.45 * blockH to the
						// right.
						x_cor = x_cor + scaleY;
						y_cor = y_cor + scaleX;

						// The angle runs from 360 down to 270, the straight-right angle.
						turnedCoach = curveRotator.getOrientedPhoto(coach, 360 - degree);

						degree = degree + 6f;

					}
					canvas.drawBitmap(turnedCoach, (x_cor)
							- (turnedCoach.getWidth() * 0.5f), (y_cor)
							- (turnedCoach.getHeight() * 0.5f), null);
				}

				else {
					if (isCoachDown) {

						// Exit phase for the right turn: the coach is drawn at 270 and moves right
						// by speed.
						Bitmap turnedCoach = curveRotator.getOrientedPhoto(coach, 270f);

						canvas.drawBitmap(turnedCoach, (x_cor)
								- (blockW * 0.5f), (y_cor)
								- (blockW / 2), null);

						if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
							x_cor = x_cor + speed;
						}
					}
					// These codes match the set coachRightMove checks in the tile to the right. A
					// match ends the run with no heading, and the level then fails.
					if (ApplicationView.tempGameMatrix[i][j + 1] != 0
							&& ApplicationView.tempGameMatrix[i][j + 1] != 1
							&& ApplicationView.tempGameMatrix[i][j + 1] != 2
							&& ApplicationView.tempGameMatrix[i][j + 1] != 5
							&& ApplicationView.tempGameMatrix[i][j + 1] != 7
							&& ApplicationView.tempGameMatrix[i][j + 1] != 15
							&& ApplicationView.tempGameMatrix[i][j + 1] != 16
							&& ApplicationView.tempGameMatrix[i][j + 1] != 19
							&& ApplicationView.tempGameMatrix[i][j + 1] != 26
							&& ApplicationView.tempGameMatrix[i][j + 1] != 31
							&& ApplicationView.tempGameMatrix[i][j + 1] != 39
							&& ApplicationView.tempGameMatrix[i][j + 1] != 40
							&& ApplicationView.tempGameMatrix[i][j + 1] != 43
							&& ApplicationView.tempGameMatrix[i][j + 1] != 51
							&& ApplicationView.tempGameMatrix[i][j + 1] != 57
							&& ApplicationView.tempGameMatrix[i][j + 1] != 59
							&& ApplicationView.tempGameMatrix[i][j + 1] != 61
							&& ApplicationView.tempGameMatrix[i][j + 1] != 69) {
						isCoachDown = false;
						isCoachLeft = false;
						isCoachRight = true;
						isCoachUp = false;
						degree = 0;
					} else {
						isCoachDown = false;
						isCoachLeft = false;
						isCoachRight = false;
						isCoachUp = false;
						degree = 0;
					}
				}
			} else {
				// straight rail
				Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 0);
				// Neither curve list matched, which also covers a row or column off the board. The
				// coach is drawn at angle 0 and moves straight down by speed.
				canvas.drawBitmap(turnedCoach, (x_cor) - (blockW * 0.5f),
						(y_cor) - (blockW * 0.5f), null);

				if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
					y_cor = y_cor + speed;
				}

			}

		}
		// This block runs while the centre is at or below the board's top edge.
		if (isCoachUp && y_cor >= topgap) {

			i = (int) ((y_cor - topgap) / blockW);
			j = (int) ((x_cor - leftgap) / blockW);

			lastCoachX = x_cor;
			lastCoachY = y_cor;

			if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
					&& (j >= 0 && j <= (ApplicationView.col_count) - 1)
					&& (ApplicationView.tempGameMatrix[i][j] == 7
						|| ApplicationView.tempGameMatrix[i][j] == 16
						|| ApplicationView.tempGameMatrix[i][j] == 35
						|| ApplicationView.tempGameMatrix[i][j] == 39
						|| ApplicationView.tempGameMatrix[i][j] == 41
						|| ApplicationView.tempGameMatrix[i][j] == 53
						|| ApplicationView.tempGameMatrix[i][j] == 57
						|| ApplicationView.tempGameMatrix[i][j] == 60
						|| ApplicationView.tempGameMatrix[i][j] == 65
						|| ApplicationView.tempGameMatrix[i][j] == 67)) {

				// curve from up to right
				if (upDegree <= 90) {
					if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {

						// y shrinks by cos(upDegree) * speed2 and x grows by sin(upDegree) *
						// speed2, so after 16 steps the coach is about 0.45 * blockH up and to the
						// right.
						scaleX = (float) (Math.cos(Math.toRadians(upDegree)) * speed2);
						scaleY = (float) (Math.sin(Math.toRadians(upDegree)) * speed2);
						x_cor = x_cor + scaleY;
						y_cor = y_cor - scaleX;

						// The angle runs from 180, the straight-up angle, to 270, the
						// straight-right angle.
						turnedCoach = curveRotator.getOrientedPhoto(coach, upDegree + 180);
						upDegree = upDegree + 6f;
					}
					canvas.drawBitmap(turnedCoach, (x_cor)
							- (turnedCoach.getWidth() * 0.5f), (y_cor)
							- (turnedCoach.getHeight() * 0.5f), null);
				} else {
					if (isCoachUp) {
						// Exit phase for the right turn: the coach is drawn at the straight-right
						// angle and moves right by speed.
						Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 270);

						canvas.drawBitmap(turnedCoach, (x_cor) - (blockW * 0.5f),
								(y_cor) - (blockW / 2), null);

						if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
							x_cor = x_cor + speed;
						}

					}
					// These are the same codes coachRightMove checks in the tile to the right.
					if (ApplicationView.tempGameMatrix[i][j + 1] != 0
							&& ApplicationView.tempGameMatrix[i][j + 1] != 1
							&& ApplicationView.tempGameMatrix[i][j + 1] != 2
							&& ApplicationView.tempGameMatrix[i][j + 1] != 5
							&& ApplicationView.tempGameMatrix[i][j + 1] != 7
							&& ApplicationView.tempGameMatrix[i][j + 1] != 15
							&& ApplicationView.tempGameMatrix[i][j + 1] != 16
							&& ApplicationView.tempGameMatrix[i][j + 1] != 19
							&& ApplicationView.tempGameMatrix[i][j + 1] != 26
							&& ApplicationView.tempGameMatrix[i][j + 1] != 31
							&& ApplicationView.tempGameMatrix[i][j + 1] != 39
							&& ApplicationView.tempGameMatrix[i][j + 1] != 40
							&& ApplicationView.tempGameMatrix[i][j + 1] != 43
							&& ApplicationView.tempGameMatrix[i][j + 1] != 51
							&& ApplicationView.tempGameMatrix[i][j + 1] != 57
							&& ApplicationView.tempGameMatrix[i][j + 1] != 59
							&& ApplicationView.tempGameMatrix[i][j + 1] != 61
							&& ApplicationView.tempGameMatrix[i][j + 1] != 69) {
						isCoachDown = false;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = true;
						upDegree = 0;
					} else {
						isCoachDown = false;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = false;
						upDegree = 0;
					}
				}
			} else if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
					&& (j >= 0 && j <= (ApplicationView.col_count) - 1)
					&& (ApplicationView.tempGameMatrix[i][j] == 8
						|| ApplicationView.tempGameMatrix[i][j] == 17
						|| ApplicationView.tempGameMatrix[i][j] == 33
						|| ApplicationView.tempGameMatrix[i][j] == 37
						|| ApplicationView.tempGameMatrix[i][j] == 29
						|| ApplicationView.tempGameMatrix[i][j] == 45
						|| ApplicationView.tempGameMatrix[i][j] == 47
						|| ApplicationView.tempGameMatrix[i][j] == 48
						|| ApplicationView.tempGameMatrix[i][j] == 66
						|| ApplicationView.tempGameMatrix[i][j] == 68)) {

				// curve from up to left
				if (upDegree <= 90) {
					if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {

						// y shrinks by cos and x shrinks by sin, so the coach ends about 0.45 *
						// blockH up and to the left.
						scaleX = (float) (Math.cos(Math.toRadians(upDegree)) * speed2);
						scaleY = (float) (Math.sin(Math.toRadians(upDegree)) * speed2);
						x_cor = x_cor - scaleY;
						y_cor = y_cor - scaleX;

						// The angle runs from 180 down to 90, the straight-left angle.
						turnedCoach = curveRotator.getOrientedPhoto(coach, -upDegree + 180);

						upDegree = upDegree + 6f;

					}
					canvas.drawBitmap(turnedCoach, (x_cor)
							- (turnedCoach.getWidth() * 0.5f), (y_cor)
							- (turnedCoach.getHeight() * 0.5f), null);

				}

				else {
					if (isCoachUp) {

						Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 90);

						canvas.drawBitmap(turnedCoach, (x_cor) - (blockW * 0.5f),
								((y_cor) - (blockW / 2)), null);

						if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
							x_cor = x_cor - speed;
						}
					}
					// These are the same codes coachLeftMove checks in the tile to the left.
					if (ApplicationView.tempGameMatrix[i][j - 1] != 0
							&& ApplicationView.tempGameMatrix[i][j - 1] != 1
							&& ApplicationView.tempGameMatrix[i][j - 1] != 2
							&& ApplicationView.tempGameMatrix[i][j - 1] != 6
							&& ApplicationView.tempGameMatrix[i][j - 1] != 8
							&& ApplicationView.tempGameMatrix[i][j - 1] != 18
							&& ApplicationView.tempGameMatrix[i][j - 1] != 17
							&& ApplicationView.tempGameMatrix[i][j - 1] != 19
							&& ApplicationView.tempGameMatrix[i][j - 1] != 27
							&& ApplicationView.tempGameMatrix[i][j - 1] != 32
							&& ApplicationView.tempGameMatrix[i][j - 1] != 37
							&& ApplicationView.tempGameMatrix[i][j - 1] != 38
							&& ApplicationView.tempGameMatrix[i][j - 1] != 44
							&& ApplicationView.tempGameMatrix[i][j - 1] != 48
							&& ApplicationView.tempGameMatrix[i][j - 1] != 49
							&& ApplicationView.tempGameMatrix[i][j - 1] != 55
							&& ApplicationView.tempGameMatrix[i][j - 1] != 61
							&& ApplicationView.tempGameMatrix[i][j - 1] != 69) {
						isCoachDown = false;
						isCoachUp = false;
						isCoachLeft = true;
						isCoachRight = false;
						upDegree = 0;
					} else {
						isCoachDown = false;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = false;
						upDegree = 0;
					}
				}
			} else {
				// straight rail
				Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 180);
				// A straight up-heading run uses angle 180 and subtracts speed from y on a moving
				// frame.
				canvas.drawBitmap(turnedCoach, x_cor - (blockW / 2), y_cor
						- (blockW * 0.5f), null);

				if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
					y_cor = y_cor - speed;
				}
			}
		}
		// This block runs while the centre is at or right of the board's left edge.
		if (isCoachLeft && x_cor >= leftgap) {
			
			// degree, the down-curve counter, is cleared on every left-heading frame. The left
			// turns use leftDegree instead.
			degree = 0;
			lastCoachX = x_cor;
			lastCoachY = y_cor;

			i = (int) ((y_cor - topgap) / blockW);
			j = (int) ((x_cor - leftgap) / blockW);
			

			if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
					&& (j >= 0 && j <= (ApplicationView.col_count) - 1)
					&& (ApplicationView.tempGameMatrix[i][j] == 5
						|| ApplicationView.tempGameMatrix[i][j] == 15
						|| ApplicationView.tempGameMatrix[i][j] == 36
						|| ApplicationView.tempGameMatrix[i][j] == 40
						|| ApplicationView.tempGameMatrix[i][j] == 43
						|| ApplicationView.tempGameMatrix[i][j] == 52
						|| ApplicationView.tempGameMatrix[i][j] == 56
						|| ApplicationView.tempGameMatrix[i][j] == 59
						|| ApplicationView.tempGameMatrix[i][j] == 66
						|| ApplicationView.tempGameMatrix[i][j] == 68)) {

				// curve from left to up
				if (leftDegree <= 90) {
					if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
						// x shrinks by cos(leftDegree) * speed2 and y shrinks by sin(leftDegree) *
						// speed2, so the coach ends about 0.45 * blockH left and up.
						scaleX = (float) (Math.cos(Math.toRadians(leftDegree)) * speed2);
						scaleY = (float) (Math.sin(Math.toRadians(leftDegree)) * speed2);
						x_cor = x_cor - scaleX;
						y_cor = y_cor - scaleY;

						// The angle runs from 90, the straight-left angle, to 180, the straight-up
						// angle.
						turnedCoach = curveRotator.getOrientedPhoto(coach, leftDegree + 90);

						leftDegree = leftDegree + 6f;
					}

					canvas.drawBitmap(turnedCoach, (x_cor)
							- (turnedCoach.getWidth() * 0.5f), (y_cor)
							- (turnedCoach.getHeight() * 0.5f), null);

				} else {
					if (isCoachLeft) {
						Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 180);

						canvas.drawBitmap(turnedCoach, (x_cor) - (blockW * 0.5f),
								(y_cor) - (blockW * 0.5f), null);

						if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
							y_cor = y_cor - speed;
						}
					}
					// These codes match the set coachUpMove checks in the tile above, here read at
					// row i - 1.
					if (ApplicationView.tempGameMatrix[i - 1][j] != 0
							&& ApplicationView.tempGameMatrix[i - 1][j] != 1
							&& ApplicationView.tempGameMatrix[i - 1][j] != 3
							&& ApplicationView.tempGameMatrix[i - 1][j] != 5
							&& ApplicationView.tempGameMatrix[i - 1][j] != 6
							&& ApplicationView.tempGameMatrix[i - 1][j] != 15
							&& ApplicationView.tempGameMatrix[i - 1][j] != 18
							&& ApplicationView.tempGameMatrix[i - 1][j] != 20
							&& ApplicationView.tempGameMatrix[i - 1][j] != 28
							&& ApplicationView.tempGameMatrix[i - 1][j] != 30
							&& ApplicationView.tempGameMatrix[i - 1][j] != 34
							&& ApplicationView.tempGameMatrix[i - 1][j] != 36
							&& ApplicationView.tempGameMatrix[i - 1][j] != 42
							&& ApplicationView.tempGameMatrix[i - 1][j] != 46
							&& ApplicationView.tempGameMatrix[i - 1][j] != 50
							&& ApplicationView.tempGameMatrix[i - 1][j] != 56
							&& ApplicationView.tempGameMatrix[i - 1][j] != 58
							&& ApplicationView.tempGameMatrix[i - 1][j] != 62
							&& ApplicationView.tempGameMatrix[i - 1][j] != 69) {
						isCoachDown = false;
						isCoachUp = true;
						isCoachLeft = false;
						isCoachRight = false;
						leftDegree = 0;
					} else {
						isCoachDown = false;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = false;
						leftDegree = 0;
					}
				}
			} else if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
					&& (j >= 0 && j <= (ApplicationView.col_count) - 1)
					&& (ApplicationView.tempGameMatrix[i][j] == 7
						|| ApplicationView.tempGameMatrix[i][j] == 16
						|| ApplicationView.tempGameMatrix[i][j] == 35
						|| ApplicationView.tempGameMatrix[i][j] == 31
						|| ApplicationView.tempGameMatrix[i][j] == 51
						|| ApplicationView.tempGameMatrix[i][j] == 39
						|| ApplicationView.tempGameMatrix[i][j] == 57
						|| ApplicationView.tempGameMatrix[i][j] == 60
						|| ApplicationView.tempGameMatrix[i][j] == 65
						|| ApplicationView.tempGameMatrix[i][j] == 67)) {

				// curve from left to down
				if (leftDegree <= 90) {
					if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {

						// x shrinks by cos and y grows by sin, so the coach ends about 0.45 *
						// blockH left and down.
						scaleX = (float) (Math.cos(Math.toRadians(leftDegree)) * speed2);
						scaleY = (float) (Math.sin(Math.toRadians(leftDegree)) * speed2);
						x_cor = x_cor - scaleX;
						y_cor = y_cor + scaleY;

						// The angle runs from 90 down to 0, the straight-down angle.
						turnedCoach = curveRotator.getOrientedPhoto(coach, 90 - leftDegree);

						leftDegree = leftDegree + 6f;

					}

					canvas.drawBitmap(turnedCoach, (x_cor)
							- (turnedCoach.getWidth() * 0.5f), (y_cor)
							- (turnedCoach.getHeight() * 0.5f), null);
				}

				else {
					if (isCoachLeft) {
						Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 0);

						canvas.drawBitmap(turnedCoach, (x_cor)
								- (blockW * 0.5f), (y_cor)
								- (blockW * 0.5f), null);

						if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
							y_cor = y_cor + speed;
						}
					}
					// These codes match the set coachDownMove checks in the tile below, here read
					// at row i + 1.
					if (ApplicationView.tempGameMatrix[i + 1][j] != 0
							&& ApplicationView.tempGameMatrix[i + 1][j] != 1
							&& ApplicationView.tempGameMatrix[i + 1][j] != 3
							&& ApplicationView.tempGameMatrix[i + 1][j] != 7
							&& ApplicationView.tempGameMatrix[i + 1][j] != 8
							&& ApplicationView.tempGameMatrix[i + 1][j] != 16
							&& ApplicationView.tempGameMatrix[i + 1][j] != 17
							&& ApplicationView.tempGameMatrix[i + 1][j] != 20
							&& ApplicationView.tempGameMatrix[i + 1][j] != 25
							&& ApplicationView.tempGameMatrix[i + 1][j] != 35
							&& ApplicationView.tempGameMatrix[i + 1][j] != 41
							&& ApplicationView.tempGameMatrix[i + 1][j] != 60
							&& ApplicationView.tempGameMatrix[i + 1][j] != 45
							&& ApplicationView.tempGameMatrix[i + 1][j] != 47
							&& ApplicationView.tempGameMatrix[i + 1][j] != 53
							&& ApplicationView.tempGameMatrix[i + 1][j] != 29
							&& ApplicationView.tempGameMatrix[i + 1][j] != 33
							&& ApplicationView.tempGameMatrix[i + 1][j] != 61
							&& ApplicationView.tempGameMatrix[i + 1][j] != 69) {
						isCoachDown = true;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = false;
						leftDegree = 0;
					} else {
						isCoachDown = false;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = false;
						leftDegree = 0;
					}
				}

			} else {

				// straight rail
				Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 90);

				// A straight left-heading run uses angle 90 and subtracts speed from x.
				canvas.drawBitmap(turnedCoach, x_cor - (blockW * 0.5f),
						y_cor - (blockW / 2), null);

				if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
					x_cor = x_cor - speed;
				}
			}
		}

		// This block runs while the centre is strictly left of the board's right edge.
		if (isCoachRight && x_cor < (leftgap + (ApplicationView.col_count * blockW))) {
			
			// Clears the down-curve counter on every right-heading frame, as the left block does.
			degree = 0;
			lastCoachX = x_cor;
			lastCoachY = y_cor;
			i = (int) ((y_cor - topgap) / blockW);
			j = (int) ((x_cor - leftgap) / blockW);

			if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
					&& (j >= 0 && j <= (ApplicationView.col_count) - 1)
					&& (ApplicationView.tempGameMatrix[i][j] == 8
						|| ApplicationView.tempGameMatrix[i][j] == 17
						|| ApplicationView.tempGameMatrix[i][j] == 32
						|| ApplicationView.tempGameMatrix[i][j] == 33
						|| ApplicationView.tempGameMatrix[i][j] == 37
						|| ApplicationView.tempGameMatrix[i][j] == 47
						|| ApplicationView.tempGameMatrix[i][j] == 48
						|| ApplicationView.tempGameMatrix[i][j] == 54
						|| ApplicationView.tempGameMatrix[i][j] == 66
						|| ApplicationView.tempGameMatrix[i][j] == 68)) {

				// curve from right to down
				if (rightDegree <= 90) {
					if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
						// x grows by cos(rightDegree) * speed2 and y grows by sin(rightDegree) *
						// speed2, so the coach ends about 0.45 * blockH right and down.
						scaleX = (float) (Math.cos(Math.toRadians(rightDegree)) * speed2);
						scaleY = (float) (Math.sin(Math.toRadians(rightDegree)) * speed2);
						x_cor = x_cor + scaleX;
						y_cor = y_cor + scaleY;

						// The angle runs from -90 to 0. This is the same turn as 270 to 360 and
						// ends at the straight-down angle 0.
						turnedCoach = curveRotator.getOrientedPhoto(coach, rightDegree - 90);
						rightDegree = rightDegree + 6f;
					}

					canvas.drawBitmap(turnedCoach, (x_cor)
							- (turnedCoach.getWidth() * 0.5f), (y_cor)
							- (turnedCoach.getHeight() * 0.5f), null);
				}

				else {
					if (isCoachRight) {
						Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 0);

						canvas.drawBitmap(turnedCoach, (x_cor)
								- (blockW / 2), (y_cor)
								- (blockW * 0.5f), null);

						if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
							y_cor = y_cor + speed;
						}
					}
					// These are the same codes coachDownMove checks in the tile below.
					if (ApplicationView.tempGameMatrix[i + 1][j] != 0
							&& ApplicationView.tempGameMatrix[i + 1][j] != 1
							&& ApplicationView.tempGameMatrix[i + 1][j] != 3
							&& ApplicationView.tempGameMatrix[i + 1][j] != 7
							&& ApplicationView.tempGameMatrix[i + 1][j] != 8
							&& ApplicationView.tempGameMatrix[i + 1][j] != 16
							&& ApplicationView.tempGameMatrix[i + 1][j] != 17
							&& ApplicationView.tempGameMatrix[i + 1][j] != 20
							&& ApplicationView.tempGameMatrix[i + 1][j] != 25
							&& ApplicationView.tempGameMatrix[i + 1][j] != 35
							&& ApplicationView.tempGameMatrix[i + 1][j] != 41
							&& ApplicationView.tempGameMatrix[i + 1][j] != 60
							&& ApplicationView.tempGameMatrix[i + 1][j] != 45
							&& ApplicationView.tempGameMatrix[i + 1][j] != 47
							&& ApplicationView.tempGameMatrix[i + 1][j] != 53
							&& ApplicationView.tempGameMatrix[i + 1][j] != 29
							&& ApplicationView.tempGameMatrix[i + 1][j] != 33
							&& ApplicationView.tempGameMatrix[i + 1][j] != 61
							&& ApplicationView.tempGameMatrix[i + 1][j] != 69) {
						isCoachDown = true;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = false;
						rightDegree = 0;
					} else {
						isCoachDown = false;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = false;
						rightDegree = 0;
					}
				}
			} else if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
					&& (j >= 0 && j <= (ApplicationView.col_count) - 1)
					&& (ApplicationView.tempGameMatrix[i][j] == 6
						|| ApplicationView.tempGameMatrix[i][j] == 18
						|| ApplicationView.tempGameMatrix[i][j] == 34
						|| ApplicationView.tempGameMatrix[i][j] == 38
						|| ApplicationView.tempGameMatrix[i][j] == 44
						|| ApplicationView.tempGameMatrix[i][j] == 49
						|| ApplicationView.tempGameMatrix[i][j] == 55
						|| ApplicationView.tempGameMatrix[i][j] == 58
						|| ApplicationView.tempGameMatrix[i][j] == 65
						|| ApplicationView.tempGameMatrix[i][j] == 67)) {

				// curve from right to up
				if (rightDegree <= 90) {
					if (ApplicationView.isTrainMove && ApplicationView.isUpdate ) {
						// x grows by cos and y shrinks by sin, so the coach ends about 0.45 *
						// blockH right and up.
						scaleX = (float) (Math.cos(Math.toRadians(rightDegree)) * speed2);
						scaleY = (float) (Math.sin(Math.toRadians(rightDegree)) * speed2);
						x_cor = x_cor + scaleX;
						y_cor = y_cor - scaleY;

						// The angle runs from -90 to -180. This is the same turn as 270 to 180 and
						// ends at the straight-up angle.
						turnedCoach = curveRotator.getOrientedPhoto(coach, -rightDegree - 90);

						rightDegree = rightDegree + 6f;

					}

					canvas.drawBitmap(turnedCoach, (x_cor)
							- (turnedCoach.getWidth() * 0.5f), (y_cor)
							- (turnedCoach.getHeight() * 0.5f), null);
				} else {
					if (isCoachRight) {
						Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 180);

						canvas.drawBitmap(turnedCoach, (x_cor)
								- (blockW * 0.5f), (y_cor)
								- (blockW * 0.5f), null);

						if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
							y_cor = y_cor - speed;
						}
					}
					// These are the same codes coachUpMove checks in the tile above.
					if (ApplicationView.tempGameMatrix[i - 1][j] != 0
							&& ApplicationView.tempGameMatrix[i - 1][j] != 1
							&& ApplicationView.tempGameMatrix[i - 1][j] != 3
							&& ApplicationView.tempGameMatrix[i - 1][j] != 5
							&& ApplicationView.tempGameMatrix[i - 1][j] != 6
							&& ApplicationView.tempGameMatrix[i - 1][j] != 15
							&& ApplicationView.tempGameMatrix[i - 1][j] != 18
							&& ApplicationView.tempGameMatrix[i - 1][j] != 20
							&& ApplicationView.tempGameMatrix[i - 1][j] != 28
							&& ApplicationView.tempGameMatrix[i - 1][j] != 30
							&& ApplicationView.tempGameMatrix[i - 1][j] != 34
							&& ApplicationView.tempGameMatrix[i - 1][j] != 36
							&& ApplicationView.tempGameMatrix[i - 1][j] != 42
							&& ApplicationView.tempGameMatrix[i - 1][j] != 46
							&& ApplicationView.tempGameMatrix[i - 1][j] != 50
							&& ApplicationView.tempGameMatrix[i - 1][j] != 56
							&& ApplicationView.tempGameMatrix[i - 1][j] != 58
							&& ApplicationView.tempGameMatrix[i - 1][j] != 62
							&& ApplicationView.tempGameMatrix[i - 1][j] != 69) {
						isCoachDown = false;
						isCoachUp = true;
						isCoachLeft = false;
						isCoachRight = false;
						rightDegree = 0;
					} else {
						isCoachDown = false;
						isCoachUp = false;
						isCoachLeft = false;
						isCoachRight = false;
						rightDegree = 0;
					}
				}

			} else {

				// straight rail
				Bitmap turnedCoach = rotator.getOrientedPhoto(coach, 270);

				// A straight right-heading run uses angle 270 and adds speed to x.
				canvas.drawBitmap(turnedCoach, x_cor - (blockW * 0.5f),
						y_cor - (blockW / 2), null);

				if (ApplicationView.isTrainMove && ApplicationView.isUpdate) {
					x_cor = x_cor + speed;
				}
			}

		}

		// draw the tunnels and remember their entry areas
		for (int i2 = 0; i2 < ApplicationView.row_count; i2++) {
			// The tunnel codes pair up by the Rect fields they fill: 23 and 24, 21 and 22, 25 and
			// 26, 27 and 28. If a code appears on several tiles, its Rect ends up holding the last
			// one in row-major order.
			for (int j2 = 0; j2 < ApplicationView.col_count; j2++) {

				// cor_x and cor_y give the tile's top-left corner, where the tunnel bitmap is
				// drawn without centring.
				float cor_y = i2 * blockW + topgap;
				float cor_x = j2 * blockW + leftgap;

				if (ApplicationView.tempGameMatrix[i2][j2] == 23) {

					// Tile 23's entry area is the right half of the tile at full height. With
					// leftgap 0, topgap 0, blockW 100 and the tile at row 1, column 2, this gives
					// Rect(250, 100, 300, 200).
					blueTunnelRectDown = new Rect((int)(leftgap + (j2*blockW) + (blockW/2)), (int)(topgap + (i2*blockW)), (int)(leftgap + (j2*blockW) + (blockW/2) + (blockW/2)), (int)(topgap + (i2*blockW) + blockW) );
					canvas.drawBitmap(rotator.getOrientedPhoto(
							LoadImage.twenty_three, 270), cor_x, cor_y, null);

				}

				else if (ApplicationView.tempGameMatrix[i2][j2] == 24) {

					// Tile 24's area is the left 0.6 of the tile at full height. The int casts
					// truncate every edge.
					blueTunnelRectUp = new Rect((int)(leftgap + (j2*blockW)), (int)(topgap + (i2*blockW)), (int)(leftgap + (j2*blockW) + (0.6f * blockW)), (int)(topgap + (i2*blockW) + blockW) );
					canvas.drawBitmap(rotator.getOrientedPhoto(
							LoadImage.twenty_three, 90), cor_x, cor_y, null);

				} else if (ApplicationView.tempGameMatrix[i2][j2] == 21) {
					
					// Tile 21's area is the top half of the tile at full width.
					redTunnelRight = new Rect((int)(leftgap + (j2*blockW)), (int)(topgap + (i2*blockW)), (int)(leftgap + (j2*blockW) + blockW), (int)(topgap + (i2*blockW) + (blockW/ 2)) );
					canvas.drawBitmap(rotator.getOrientedPhoto(
							LoadImage.twenty_one, 270), cor_x, cor_y, null);

				} else if (ApplicationView.tempGameMatrix[i2][j2] == 22) {

					// Tile 22's area is the bottom half of the tile at full width.
					redTunnelLeft = new Rect((int)(leftgap + (j2*blockW)), (int)(topgap + (i2*blockW) + (blockW/2)), (int)(leftgap + (j2*blockW) + blockW), (int)(topgap + (i2*blockW) + (blockW/2) + (blockW/2)) );
					canvas.drawBitmap(rotator.getOrientedPhoto(
							LoadImage.twenty_one, 90), cor_x, cor_y, null);

				} else if (ApplicationView.tempGameMatrix[i2][j2] == 25) {

					// Tile 25's area is the left 0.6 of the tile at full height.
					magentaTunnelDown = new Rect((int)(leftgap + (j2*blockW)), (int)(topgap + (i2*blockW)), (int)(leftgap + (j2*blockW) + (0.6f * blockW)), (int)(topgap + (i2*blockW) + blockW) );
					canvas.drawBitmap(rotator.getOrientedPhoto(
							LoadImage.twenty_five, 270), cor_x, cor_y, null);
								

				} else if (ApplicationView.tempGameMatrix[i2][j2] == 26) {

					// Tile 26's area is the top half of the tile, and its bitmap is drawn without
					// rotation.
					magentaTunnelRight = new Rect((int)(leftgap + (j2*blockW)), (int)(topgap + (i2*blockW)), (int)(leftgap + (j2*blockW) + blockW), (int)(topgap + (i2*blockW) + (blockW/ 2)) );
					canvas.drawBitmap(LoadImage.twenty_five, cor_x, cor_y, null);

				} else if (ApplicationView.tempGameMatrix[i2][j2] == 27) {

					// Tile 27's area is the right half of the tile at full height.
					yellowTunnelUp = new Rect((int)(leftgap + (j2*blockW) + (blockW/2)), (int)(topgap + (i2*blockW)), (int)(leftgap + (j2*blockW) + (blockW/2) + (blockW/2)), (int)(topgap + (i2*blockW) + blockW) );
					canvas.drawBitmap(rotator.getOrientedPhoto(
							LoadImage.twenty_seven, 270), cor_x, cor_y, null);

				} else if (ApplicationView.tempGameMatrix[i2][j2] == 28) {
					
					// Tile 28's area is the bottom half of the tile, and its bitmap is drawn
					// without rotation.
					yellowTunnelRight = new Rect((int)(leftgap + (j2*blockW)), (int)(topgap + (i2*blockW) + (blockW/2)), (int)(leftgap + (j2*blockW) + blockW), (int)(topgap + (i2*blockW) + (blockW/2) + (blockW/2)) );
					canvas.drawBitmap(LoadImage.twenty_seven, cor_x, cor_y, null);

				}

			}
		}
		
		// At most one entry is taken per frame, tested in this order against the centre truncated
		// to int. Each match clears the heading that carried the coach in and raises a pending
		// flag for the loop below. Each exit tile's own area needs a heading other than the one
		// the exit assigns, so the coach is not sent straight back.
		if(blueTunnelRectDown.contains((int)x_cor,(int)y_cor)&&isCoachRight){
			isCoachRight=false;
			isBlueTunnel=true;
			
		}else if(blueTunnelRectUp.contains((int)x_cor,(int)y_cor)&&isCoachLeft){
			isCoachLeft=false;
			isBlueTunnel1=true;
			
		}else if(redTunnelRight.contains((int)x_cor,(int)y_cor)&&isCoachUp){
			isCoachUp=false;
			isRedTunnel=true;
			
		}else if(redTunnelLeft.contains((int)x_cor,(int)y_cor)&&isCoachDown){
			isCoachDown=false;
			isRedTunnel1=true;
			System.out.println("isredtunnel1    22");
		}else if(magentaTunnelRight.contains((int)x_cor,(int)y_cor)&&isCoachUp){
			isCoachUp=false;
			isMagentaTunnel=true;
			
		}else if(magentaTunnelDown.contains((int)x_cor,(int)y_cor)&&isCoachLeft){
			isCoachLeft=false;
			isMagentaTunnel1=true;
			
		}else if(yellowTunnelUp.contains((int)x_cor,(int)y_cor)&&isCoachRight){
			isCoachRight=false;
			isYellowTunnel=true;
			
		}else if(yellowTunnelRight.contains((int)x_cor,(int)y_cor)&&isCoachDown){
			isCoachDown=false;
			isYellowTunnel1=true;
			
		}
		
		// move the coach out of the matching tunnel exit
		 for(int i2=0;i2<ApplicationView.row_count;i2++){
			
			 // Each pending flag is cleared at its first matching exit tile in row-major order, so
			 // later tiles with the same code are ignored. With no such tile the heading stays
			 // unset, and the level fails further down in this frame. Blue and red keep the
			 // heading through the tunnel; magenta and yellow change it, for example tile 26
			 // entered heading up exits at tile 25 heading right.
			 for(int j2=0;j2<ApplicationView.col_count;j2++){
				 if((isYellowTunnel)&&(ApplicationView.tempGameMatrix[i2][j2] == 28)){
					 
					 // Every y formula in this loop gives the tile centre, because topgap +
					 // blockW*(i2+1) - blockW/2 equals topgap + blockW*i2 + blockW/2. With topgap
					 // 50, blockW 100 and row 2, both give 300.
					 x_cor=leftgap+(blockW*j2)+(blockW/2);
	            	 y_cor=topgap+(blockW*(i2+1))-(blockW/2);
	            	 isCoachUp=true;
	            	 isYellowTunnel=false;
					
				 }
				 if((isYellowTunnel1)&&(ApplicationView.tempGameMatrix[i2][j2] == 27)){
					
					 x_cor=leftgap+(blockW*j2)+(blockW/2);
	            	 y_cor=topgap+(blockW*(i2+1))-(blockW/2);
	            	 isCoachLeft=true;
	            	 isYellowTunnel1=false;
					
				 }
		          
		          
		          if((isMagentaTunnel)&&(ApplicationView.tempGameMatrix[i2][j2] == 25)){
		        	  
		        	  x_cor=leftgap+(blockW*j2)+(blockW/2);
		              y_cor=topgap+(blockW*i2)+(blockW/2);
		            	 isCoachRight=true;
		            	 isMagentaTunnel=false;
		            	 
		            }
		             if((isMagentaTunnel1)&&(ApplicationView.tempGameMatrix[i2][j2] == 26)){
		            
		            	  x_cor=leftgap+(blockW*j2)+(blockW/2);
			              y_cor=topgap+(blockW*i2)+(blockW/2);
		            	 isCoachDown=true;
		            	 isMagentaTunnel1=false;
		            	 
		            }
		          if((isBlueTunnel)&&(ApplicationView.tempGameMatrix[i2][j2] == 24) ){
		        	  
		        	  x_cor=leftgap+(blockW*j2)+(blockW/2);
		              y_cor=topgap+(blockW*i2)+(blockW/2);
		              isCoachRight=true;
		              isBlueTunnel=false;
		            	 
		         }
		          if((isBlueTunnel1)&&(ApplicationView.tempGameMatrix[i2][j2] == 23)){
		        	  
		        	  x_cor=leftgap+(blockW*j2)+(blockW/2);
		              y_cor=topgap+(blockW*i2)+(blockW/2);
		              isCoachLeft=true;
		              isBlueTunnel1=false;
		            	 
		         }
		           if((isRedTunnel)&&(ApplicationView.tempGameMatrix[i2][j2] == 22)){
		        	   
		        	   x_cor=leftgap+(blockW*j2)+(blockW/2);
		            	 y_cor=topgap+(blockW*(i2+1))-(blockW/2);
		            	 isCoachUp=true;
		            	 isRedTunnel=false;
		            }
		             if((isRedTunnel1)&&(ApplicationView.tempGameMatrix[i2][j2] == 21)){
		            	 
		            	 x_cor=leftgap+(blockW*j2)+(blockW/2);
			             y_cor=topgap+(blockW*i2)+(blockW/2);
			            	 isCoachDown=true;
			            	 isRedTunnel1=false;
		            }	
		 }
	 }
		 
		 
		 
		 	// turn the tile under the coach into its passed variant
		 	i = (int) ((y_cor - topgap) / blockW);
			j = (int) ((x_cor - leftgap) / blockW);
			 // This rewrites the shared board, so later frames and other coaches see the new code.
			 // Each curve code rewritten here has its new code beside it in every curve list above
			 // that names it. A coach still inside the tile therefore keeps following the same
			 // turn.
			 if(i >= 0 && i <= (ApplicationView.row_count) - 1 &&
		        		j >= 0 && j <= (ApplicationView.col_count) - 1){
		        	 if(ApplicationView.tempGameMatrix[i][j]== 15){
		        		 ApplicationView.tempGameMatrix[i][j]=5;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 18){
		        		 ApplicationView.tempGameMatrix[i][j]=6;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 16){
		        		 ApplicationView.tempGameMatrix[i][j]=7;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 17){
		        		 ApplicationView.tempGameMatrix[i][j]=8;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 19){
		        		 ApplicationView.tempGameMatrix[i][j]=2;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 20){
		        		 ApplicationView.tempGameMatrix[i][j]=3;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 29){
		        		 ApplicationView.tempGameMatrix[i][j]=45;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 30){
		        		 ApplicationView.tempGameMatrix[i][j]=46;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 31){
		        		 ApplicationView.tempGameMatrix[i][j]=51;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 32){
		        		 ApplicationView.tempGameMatrix[i][j]=54;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 33){
		        		 ApplicationView.tempGameMatrix[i][j]=47;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 34){
		        		 ApplicationView.tempGameMatrix[i][j]=58;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 35){
		        		 ApplicationView.tempGameMatrix[i][j]=60;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 36){
		        		 ApplicationView.tempGameMatrix[i][j]=56;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 37){
		        		 ApplicationView.tempGameMatrix[i][j]=48;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 38){
		        		 ApplicationView.tempGameMatrix[i][j]=55;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 39){
		        		 ApplicationView.tempGameMatrix[i][j]=57;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 40){
		        		 ApplicationView.tempGameMatrix[i][j]=59;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 41){
		        		 ApplicationView.tempGameMatrix[i][j]=53;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 42){
		        		 ApplicationView.tempGameMatrix[i][j]=50;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 43){
		        		 ApplicationView.tempGameMatrix[i][j]=52;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 44){
		        		 ApplicationView.tempGameMatrix[i][j]=49;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 65){
		        		 ApplicationView.tempGameMatrix[i][j]=67;
		        	 }else if(ApplicationView.tempGameMatrix[i][j]== 66){
		        		 ApplicationView.tempGameMatrix[i][j]=68;
		        	 }
				 	}
		        
		        // fail the level when the first coach leaves the board
		        for(int i2=0;i2<ApplicationView.trainlist.size();i2++){
		        	
		        	// Only the first coach in trainlist is checked, whichever coach is running
		        	// this call. It fails when its centre comes within a quarter tile of any board
		        	// edge or passes it. With leftgap 20 and blockW 100, an x_cor below 45 fails.
		        	if(i2==0){
		        		
		           Train t=ApplicationView.trainlist.get(0);
		           
		            if( (t.x_cor<(blockW/4)+leftgap) || 
		            		t.x_cor>leftgap+(ApplicationView.col_count*blockW)-(blockW/4) ||
		            			t.y_cor<(blockW/4)+topgap ||
		            				t.y_cor>topgap+(ApplicationView.row_count*blockW)-(blockW/4)){

		          ApplicationView.isLevelFailed = true;
		          ApplicationView.trainlist.clear();
		          // reset runs on this coach, which may not be t. Clearing the list drops size to
		          // 0, which also ends the loop.
		          reset();
		          
		            }
		        }
		     }
		 
		 // This is reached with no heading after a dead-end curve exit, a tunnel entry with no
		 // exit tile, a constructor type outside 0 to 3, or the reset just above.
		 if(!isCoachDown && !isCoachLeft && !isCoachRight && !isCoachUp){
			 
			 ApplicationView.isLevelFailed = true;
	          ApplicationView.trainlist.clear();
	          reset();
			 
		 }
		     // coach movement
		    	coachMovement(canvas);
		 
	}
		
	/**
	 * Decides whether a down-heading coach stops, using the tile that holds the point half a tile
	 * above the centre. The flag clears when that tile's code is in the first list, or the tile
	 * below has a code in the second list, and the point has not passed the tile's middle. If
	 * neither list matches, including for an off-board row, the flag is set to true.
	 */
	public void coachDownMove(){	
		i = (int) ((y_cor - (blockW/2) - topgap) / blockW);
		j = (int) ((x_cor - leftgap) / blockW);

		if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
				&& (j >= 0 && j <= (ApplicationView.col_count) - 1)
				&& (ApplicationView.tempGameMatrix[i][j] == 0
					|| ApplicationView.tempGameMatrix[i][j] == 1
					|| ApplicationView.tempGameMatrix[i][j] == 3
					|| ApplicationView.tempGameMatrix[i][j] == 5
					|| ApplicationView.tempGameMatrix[i][j] == 6
					|| ApplicationView.tempGameMatrix[i][j] == 15
					|| ApplicationView.tempGameMatrix[i][j] == 18
					|| ApplicationView.tempGameMatrix[i][j] == 20
					|| ApplicationView.tempGameMatrix[i][j] == 25
					|| ApplicationView.tempGameMatrix[i][j] == 29
					|| ApplicationView.tempGameMatrix[i][j] == 30
					|| ApplicationView.tempGameMatrix[i][j] == 34
					|| ApplicationView.tempGameMatrix[i][j] == 36
					|| ApplicationView.tempGameMatrix[i][j] == 40
					|| ApplicationView.tempGameMatrix[i][j] == 41
					|| ApplicationView.tempGameMatrix[i][j] == 42
					|| ApplicationView.tempGameMatrix[i][j] == 45
					|| ApplicationView.tempGameMatrix[i][j] == 46
					|| ApplicationView.tempGameMatrix[i][j] == 50
					|| ApplicationView.tempGameMatrix[i][j] == 53
					|| ApplicationView.tempGameMatrix[i][j] == 55
					|| ApplicationView.tempGameMatrix[i][j] == 59
					|| ApplicationView.tempGameMatrix[i][j] == 56
					|| ApplicationView.tempGameMatrix[i][j] == 58)) {

			// With topgap 0 and blockW 100, a y_cor of 160 gives row 1 and 110 <= 150, so the flag
			// clears. A y_cor of 210 gives 160 > 150, and the flag is left as it was rather than
			// set.
			if((y_cor-(blockW/2)) <= ((i* blockW) + ApplicationView.topgap +( blockW / 2)))
				isCoachDown = false;
		} else if ((i >= 0 && i < (ApplicationView.row_count) - 1)
				&& (j >= 0 && j <= (ApplicationView.col_count))
				&& (ApplicationView.tempGameMatrix[i + 1][j] == 0
					|| ApplicationView.tempGameMatrix[i + 1][j] == 1
					|| ApplicationView.tempGameMatrix[i + 1][j] == 3
					|| ApplicationView.tempGameMatrix[i + 1][j] == 7
					|| ApplicationView.tempGameMatrix[i + 1][j] == 8
					|| ApplicationView.tempGameMatrix[i + 1][j] == 16
					|| ApplicationView.tempGameMatrix[i + 1][j] == 17
					|| ApplicationView.tempGameMatrix[i + 1][j] == 20
					|| ApplicationView.tempGameMatrix[i + 1][j] == 25
					|| ApplicationView.tempGameMatrix[i + 1][j] == 35
					|| ApplicationView.tempGameMatrix[i + 1][j] == 41
					|| ApplicationView.tempGameMatrix[i + 1][j] == 60
					|| ApplicationView.tempGameMatrix[i + 1][j] == 45
					|| ApplicationView.tempGameMatrix[i + 1][j] == 47
					|| ApplicationView.tempGameMatrix[i + 1][j] == 53
					|| ApplicationView.tempGameMatrix[i + 1][j] == 29
					|| ApplicationView.tempGameMatrix[i + 1][j] == 33
					|| ApplicationView.tempGameMatrix[i + 1][j] == 61
					|| ApplicationView.tempGameMatrix[i + 1][j] == 69)) {
			
			if((y_cor-(blockW/2)) <= ((i* blockW) + ApplicationView.topgap + (blockW / 2)))
				isCoachDown = false;
		} else {
			// Setting the flag here is what lets coachMovement switch a left- or right-heading
			// coach to down.
			isCoachDown = true;
		}
	}
	/**
	 * Decides whether an up-heading coach stops, using the tile under the centre. The flag clears
	 * when that tile's code is in the first list, or the tile above has a code in the second list,
	 * and the centre is in the tile's top half. The check of the tile above needs a row above 0.
	 */
	public void coachUpMove(){
		i = (int) ((y_cor - topgap) / blockW);
		j = (int) ((x_cor - leftgap) / blockW);

		if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
				&& (j >= 0 && j <= (ApplicationView.col_count))
				&& (ApplicationView.tempGameMatrix[i][j] == 0
					|| ApplicationView.tempGameMatrix[i][j] == 1
					|| ApplicationView.tempGameMatrix[i][j] == 3
					|| ApplicationView.tempGameMatrix[i][j] == 7
					|| ApplicationView.tempGameMatrix[i][j] == 8
					|| ApplicationView.tempGameMatrix[i][j] == 16
					|| ApplicationView.tempGameMatrix[i][j] == 17
					|| ApplicationView.tempGameMatrix[i][j] == 20
					|| ApplicationView.tempGameMatrix[i][j] == 29
					|| ApplicationView.tempGameMatrix[i][j] == 33
					|| ApplicationView.tempGameMatrix[i][j] == 35
					|| ApplicationView.tempGameMatrix[i][j] == 41
					|| ApplicationView.tempGameMatrix[i][j] == 45
					|| ApplicationView.tempGameMatrix[i][j] == 47
					|| ApplicationView.tempGameMatrix[i][j] == 53
					|| ApplicationView.tempGameMatrix[i][j] == 57
					|| ApplicationView.tempGameMatrix[i][j] == 60
					|| ApplicationView.tempGameMatrix[i][j] == 42
					|| ApplicationView.tempGameMatrix[i][j] == 46
					|| ApplicationView.tempGameMatrix[i][j] == 48
					|| ApplicationView.tempGameMatrix[i][j] == 50)) {

			// With topgap 0 and blockW 100, a centre at y 140 in row 1 passes 140 <= 150, so the
			// flag clears. At y 170 it fails, and the flag keeps its previous value.
			if ( y_cor  <= ((i* blockW) + ApplicationView.topgap + (blockW / 2)) )
				isCoachUp = false;

		} else if ((i > 0 && i <= (ApplicationView.row_count) - 1)
				&& (j >= 0 && j <= (ApplicationView.col_count))
				&& (ApplicationView.tempGameMatrix[i - 1][j] == 0
					|| ApplicationView.tempGameMatrix[i - 1][j] == 1
					|| ApplicationView.tempGameMatrix[i - 1][j] == 3
					|| ApplicationView.tempGameMatrix[i - 1][j] == 5
					|| ApplicationView.tempGameMatrix[i - 1][j] == 6
					|| ApplicationView.tempGameMatrix[i - 1][j] == 15
					|| ApplicationView.tempGameMatrix[i - 1][j] == 18
					|| ApplicationView.tempGameMatrix[i - 1][j] == 20
					|| ApplicationView.tempGameMatrix[i - 1][j] == 28
					|| ApplicationView.tempGameMatrix[i - 1][j] == 30
					|| ApplicationView.tempGameMatrix[i - 1][j] == 34
					|| ApplicationView.tempGameMatrix[i - 1][j] == 36
					|| ApplicationView.tempGameMatrix[i - 1][j] == 42
					|| ApplicationView.tempGameMatrix[i - 1][j] == 46
					|| ApplicationView.tempGameMatrix[i - 1][j] == 50
					|| ApplicationView.tempGameMatrix[i - 1][j] == 56
					|| ApplicationView.tempGameMatrix[i - 1][j] == 58
					|| ApplicationView.tempGameMatrix[i - 1][j] == 62
					|| ApplicationView.tempGameMatrix[i - 1][j] == 69)) {

			if ( y_cor  <= ((i* blockW) + ApplicationView.topgap + (blockW / 2)) )
				isCoachUp = false;
		} else {
			// Reached when neither list matches, which also covers an off-board row; the coach
			// takes or keeps the up heading.
			isCoachUp = true;
		}
	}
	/**
	 * Decides whether a left-heading coach stops. The current-tile check applies only from column
	 * 1 to column col_count - 2, and the left-neighbour check needs a column above 0. The flag
	 * clears once the centre reaches or passes the tile's middle.
	 */
	public void coachLeftMove(){
		i = (int) ((y_cor - topgap) / blockW);
		j = (int) ((x_cor - leftgap) / blockW);

		if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
				&& (j > 0 && j < (ApplicationView.col_count) - 1)
				&& (ApplicationView.tempGameMatrix[i][j] == 0
					|| ApplicationView.tempGameMatrix[i][j] == 1
					|| ApplicationView.tempGameMatrix[i][j] == 2
					|| ApplicationView.tempGameMatrix[i][j] == 5
					|| ApplicationView.tempGameMatrix[i][j] == 8
					|| ApplicationView.tempGameMatrix[i][j] == 7
					|| ApplicationView.tempGameMatrix[i][j] == 15
					|| ApplicationView.tempGameMatrix[i][j] == 16
					|| ApplicationView.tempGameMatrix[i][j] == 19
					|| ApplicationView.tempGameMatrix[i][j] == 17
					|| ApplicationView.tempGameMatrix[i][j] == 31
					|| ApplicationView.tempGameMatrix[i][j] == 21
					|| ApplicationView.tempGameMatrix[i][j] == 35
					|| ApplicationView.tempGameMatrix[i][j] == 36
					|| ApplicationView.tempGameMatrix[i][j] == 39
					|| ApplicationView.tempGameMatrix[i][j] == 40
					|| ApplicationView.tempGameMatrix[i][j] == 43
					|| ApplicationView.tempGameMatrix[i][j] == 44
					|| ApplicationView.tempGameMatrix[i][j] == 49
					|| ApplicationView.tempGameMatrix[i][j] == 51
					|| ApplicationView.tempGameMatrix[i][j] == 52
					|| ApplicationView.tempGameMatrix[i][j] == 56
					|| ApplicationView.tempGameMatrix[i][j] == 57
					|| ApplicationView.tempGameMatrix[i][j] == 59
					|| ApplicationView.tempGameMatrix[i][j] == 60)) {

			// With leftgap 0 and blockW 100, a coach in column 3 stops at an x_cor of 350 or less.
			if ( x_cor <= ((j* blockW) + ApplicationView.leftgap + (blockW / 2)) )
				isCoachLeft = false;

		} else if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
				&& (j > 0 && j <= (ApplicationView.col_count))
				&& (ApplicationView.tempGameMatrix[i][j - 1] == 0
					|| ApplicationView.tempGameMatrix[i][j - 1] == 1
					|| ApplicationView.tempGameMatrix[i][j - 1] == 2
					|| ApplicationView.tempGameMatrix[i][j - 1] == 6
					|| ApplicationView.tempGameMatrix[i][j - 1] == 8
					|| ApplicationView.tempGameMatrix[i][j - 1] == 18
					|| ApplicationView.tempGameMatrix[i][j - 1] == 17
					|| ApplicationView.tempGameMatrix[i][j - 1] == 19
					|| ApplicationView.tempGameMatrix[i][j - 1] == 27
					|| ApplicationView.tempGameMatrix[i][j - 1] == 32
					|| ApplicationView.tempGameMatrix[i][j - 1] == 37
					|| ApplicationView.tempGameMatrix[i][j - 1] == 38
					|| ApplicationView.tempGameMatrix[i][j - 1] == 44
					|| ApplicationView.tempGameMatrix[i][j - 1] == 48
					|| ApplicationView.tempGameMatrix[i][j - 1] == 49
					|| ApplicationView.tempGameMatrix[i][j - 1] == 55
					|| ApplicationView.tempGameMatrix[i][j - 1] == 61
					|| ApplicationView.tempGameMatrix[i][j - 1] == 69)) {

			if ( x_cor  <= ((j* blockW) + ApplicationView.leftgap + (blockW / 2)) )
				isCoachLeft = false;
		} else {
			// When neither list matches, including in column 0, isCoachLeft becomes true.
			isCoachLeft = true;
		}
	}
	/**
	 * Decides whether a right-heading coach stops. Both checks need a column below col_count - 1,
	 * so in the last column neither matches and the flag is set to true. The flag clears once the
	 * centre reaches or passes the tile's middle from the left.
	 */
	public void coachRightMove(){
		i = (int) ((y_cor - topgap) / blockW);
		j = (int) ((x_cor - leftgap) / blockW);

		if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
				&& (j >= 0 && j < (ApplicationView.col_count) - 1)
				&& (ApplicationView.tempGameMatrix[i][j] == 0
					|| ApplicationView.tempGameMatrix[i][j] == 1
					|| ApplicationView.tempGameMatrix[i][j] == 2
					|| ApplicationView.tempGameMatrix[i][j] == 6
					|| ApplicationView.tempGameMatrix[i][j] == 8
					|| ApplicationView.tempGameMatrix[i][j] == 17
					|| ApplicationView.tempGameMatrix[i][j] == 18
					|| ApplicationView.tempGameMatrix[i][j] == 19
					|| ApplicationView.tempGameMatrix[i][j] == 32
					|| ApplicationView.tempGameMatrix[i][j] == 33
					|| ApplicationView.tempGameMatrix[i][j] == 34
					|| ApplicationView.tempGameMatrix[i][j] == 37
					|| ApplicationView.tempGameMatrix[i][j] == 38
					|| ApplicationView.tempGameMatrix[i][j] == 43
					|| ApplicationView.tempGameMatrix[i][j] == 44
					|| ApplicationView.tempGameMatrix[i][j] == 47
					|| ApplicationView.tempGameMatrix[i][j] == 48
					|| ApplicationView.tempGameMatrix[i][j] == 49
					|| ApplicationView.tempGameMatrix[i][j] == 51
					|| ApplicationView.tempGameMatrix[i][j] == 52
					|| ApplicationView.tempGameMatrix[i][j] == 54
					|| ApplicationView.tempGameMatrix[i][j] == 55
					|| ApplicationView.tempGameMatrix[i][j] == 58)) {

			// With leftgap 0 and blockW 100, a coach in column 2 stops at an x_cor of 250 or more.
			if ( x_cor  >= ((j* blockW) + ApplicationView.leftgap + (blockW / 2)) )
				isCoachRight = false;
		} else if ((i >= 0 && i <= (ApplicationView.row_count) - 1)
				&& (j >= 0 && j < (ApplicationView.col_count) - 1)
				&& (ApplicationView.tempGameMatrix[i][j + 1] == 0
					|| ApplicationView.tempGameMatrix[i][j + 1] == 1
					|| ApplicationView.tempGameMatrix[i][j + 1] == 2
					|| ApplicationView.tempGameMatrix[i][j + 1] == 5
					|| ApplicationView.tempGameMatrix[i][j + 1] == 7
					|| ApplicationView.tempGameMatrix[i][j + 1] == 15
					|| ApplicationView.tempGameMatrix[i][j + 1] == 16
					|| ApplicationView.tempGameMatrix[i][j + 1] == 19
					|| ApplicationView.tempGameMatrix[i][j + 1] == 26
					|| ApplicationView.tempGameMatrix[i][j + 1] == 31
					|| ApplicationView.tempGameMatrix[i][j + 1] == 39
					|| ApplicationView.tempGameMatrix[i][j + 1] == 40
					|| ApplicationView.tempGameMatrix[i][j + 1] == 43
					|| ApplicationView.tempGameMatrix[i][j + 1] == 51
					|| ApplicationView.tempGameMatrix[i][j + 1] == 57
					|| ApplicationView.tempGameMatrix[i][j + 1] == 59
					|| ApplicationView.tempGameMatrix[i][j + 1] == 61
					|| ApplicationView.tempGameMatrix[i][j + 1] == 69)) {

			if ( x_cor  >= ((j* blockW) + ApplicationView.leftgap + (blockW / 2)) )
				isCoachRight = false;
		} else {
			isCoachRight = true;
		}
	}
	
	/**
	 * Re-checks the heading after drawing. Only the branch for the first set flag runs, in the
	 * order down, up, left, right. If its helper clears the flag, the perpendicular helpers run in
	 * a fixed order: right then left for vertical headings, down then up for horizontal ones. A
	 * helper sets its flag when neither of its lists matches, so the first such helper gives the
	 * new heading.
	 */
	public void coachMovement(Canvas canvas){
		if(isCoachDown){
		coachDownMove();
		if ( isCoachDown == false ) {
			coachRightMove();
			if ( isCoachRight == false ) {
				coachLeftMove();
				if ( isCoachLeft == false ) {
					// All three helpers left their flags false, so the level fails and trainlist
					// is emptied. Unlike the checks in trainCanvas, this path does not call reset.
					ApplicationView.isLevelFailed = true;
					ApplicationView.trainlist.clear();
				}
		
			}
		}
	}else if(isCoachUp){
		coachUpMove();
		if ( isCoachUp == false ) {
			coachRightMove();
			if ( isCoachRight == false ) {
				coachLeftMove();
				if ( isCoachLeft == false ) {
					ApplicationView.isLevelFailed = true;
					ApplicationView.trainlist.clear();
				}
		
			}
		}
	}else if(isCoachLeft){
		coachLeftMove();
		if ( isCoachLeft == false ) {
			coachDownMove();
			if ( isCoachDown == false ) {
				coachUpMove();
				if ( isCoachUp == false ) {
					ApplicationView.isLevelFailed = true;
					ApplicationView.trainlist.clear();
				}
		
			}
		}
	}else if(isCoachRight){
		coachRightMove();
		if ( isCoachRight == false ) {
			coachDownMove();
			if ( isCoachDown == false ) {
				coachUpMove();
				if ( isCoachUp == false ) {
					ApplicationView.isLevelFailed = true;
					ApplicationView.trainlist.clear();
				}
		
			}
		}
	}
	
	}

	/**
	 * Clears all four headings and moves this coach and the static last position to -100, -100.
	 * With no heading set, all four heading blocks in trainCanvas skip this coach.
	 */
	public void reset() {
		isCoachDown = false;
		isCoachLeft = false;
		isCoachRight = false;
		isCoachUp = false;

		x_cor = -100;
		y_cor = -100;
		lastCoachX = -100;
		lastCoachY = -100;
	}

}
