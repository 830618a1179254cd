/*
 * Runs a two-player race game on a six-by-eight track of 48 tiles: each turn one die is rolled,
 * the current player's piece steps forward one tile per point, and it may then jump forward or
 * back along a fixed link from the tile it lands on. All layout is given in a 320 by 480 design
 * space and mapped to screen pixels through scaleFactor and originX/originY, which the constructor
 * computes once. The whole view tree is built on the first onDraw, then init lays out the tiles,
 * pieces and dice, and a two-human game starts. Play moves forward as a chain of delayed runnables
 * and animation-end callbacks: changeTurn, promptForDiceRoll, rollDice, rollingFinished,
 * hideDiceView, animationEndHandler, moveChessPiece and its completion handlers, which loop back
 * to changeTurn or end in win. The allowNewGame flag is false during every transition and true
 * only while the screen is settled, and it decides whether the new-game menu may open.
 */
package com.brivorix.AndroidTemplatePortrait;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivorix.SnakesChess.R;

import java.util.ArrayList;
import java.util.Random;

public class GameView extends RelativeLayout {
    
    /**
     * Set on the first onDraw so that the overlays, board, pieces and game are built exactly once;
     * every later redraw skips the whole setup block.
     */
    boolean hasDrawn = false;
    final Handler mHandler = new Handler();
    
    Context context;
    GameView self;
    
    Canvas viewCanvas;
        
    /**
     * Size of the design space that every layout helper takes its coordinates in; scaleFactor
     * turns these units into pixels.
     */
    float intendedWidth = 320;
    float intendedHeight = 480;
    int orientation = 1;
    float screenWidth;
    float screenHeight;
    float screenRatio;
    float intendedRatio;
    /**
     * Pixels per design unit. originX and originY hold the pixel offset of the design area's
     * top-left corner, and one of them is always zero because the design area fills the screen on
     * that axis.
     */
    float scaleFactor;
    float originX;
    float originY;
    float screenCenterX;
    float screenCenterY;
    
    boolean isMute;
    /**
     * True from the start of rollDice until the last die reports in rollingFinished; while it is
     * set, further rollDice calls do nothing, so repeated taps cannot start a second roll.
     */
    boolean isRolling;
    /**
     * Both flags start true and together gate updateRequest. resume clears the pause only when
     * isGameEnded is false, and resetGame is what clears isGameEnded.
     */
    boolean isGamePaused = true;
    boolean isGameEnded = true;
    
    GameThread gameThread;
              
    Drawable drawableBall;
    
    ImageView bgView;
    
    RelativeLayout mainView;
    RelativeLayout newGameView;
    
    CustomRelativeLayout rollDiceView;
    /**
     * Pixel offsets for the dice panel's horizontal slide: it enters from an offset of
     * rollDiceViewEnterX to its laid-out place and leaves toward rollDiceViewExitX. Both values
     * are set on the first draw.
     */
    float rollDiceViewEnterX;
    float rollDiceViewExitX;
    int rollDiceViewMoveDuration;
    
    RelativeLayout winView;
    RelativeLayout confirmBingoSheetView;
    RelativeLayout pauseView;
    RelativeLayout coverView;
    
    ImageView currentTurnIndicator;
    ImageView winnerIndicator;
    TextView labelTurn;
    TextView labelRollTheDiceNow;
    TextView labelTotalValue;
    TextView labelWinner;
    Button btnYes;
    Button btnNo;
    TextView labelPlayer1;
    TextView labelPlayer2;
    TextView labelQuestion;
    
    ImageView winnerIndicator1;
    ImageView winnerIndicator2;
    
    ImageButton rollDiceBtn;
    ImageButton transparentRollDiceBtn;
    ImageButton numDice1Btn;
    ImageButton numDice2Btn;
    ImageButton numDice3Btn;
    ImageButton numDice4Btn;
    ImageButton numDice5Btn;
    ImageButton numDice6Btn;
    ImageButton btnCancelNewGame;
    ImageButton btnShowNewGameMenu;
    ImageButton btnP1VsCpu;
    ImageButton btnP1VsP2;
    ImageButton btnP1VsCpuInNewGameMenu;
    ImageButton btnP1VsP2InNewGameMenu;
    ImageButton newGameBtn;
    
    RelativeLayout chessPiecesContainer;
    
    ImageView mainSprite;
    ProgressDialog dialog;
    
    boolean isUserTouchEnabled;
    
    int myX = 50;
    int myY = 50;
    float myRotation = 0;
    /**
     * Design-unit shift added to the Y of every tile in init, which moves the whole track up by 11
     * units.
     */
    float bannerCausedYOffset = -11;
    
    int maxNumDice;
    /**
     * numDice is how many dice take part in a roll; numDiceFinishRolling counts the ones that have
     * stopped, and the roll is over once it reaches numDice.
     */
    int numDice;
    int numDiceFinishRolling;
    /**
     * Total of the last roll, set in showValue and reset to zero by resetGame.
     */
    int diceValue;
    
    float diceWidth;
    float diceHeight;
    float centerX;
    float centerY;
    float centerToCenterSpacing;
    
    int numColumn;
    int numRow;
    int numTile;
    
    /**
     * Tiles in track order: index 0 is the start and numTile - 1 the finish. Each tile holds its
     * design position and its jump target moveToTile, which is -1 when there is none.
     */
    ArrayList<Tile> arrTile = new ArrayList<Tile>();
    ArrayList<Dice> arrDice = new ArrayList<Dice>();
    /**
     * Design-space top-left corner of each die inside rollDiceView, indexed the same way as
     * arrDice.
     */
    ArrayList<Float> arrPositionX = new ArrayList<Float>();
    ArrayList<Float> arrPositionY = new ArrayList<Float>();
    
    Chess chessPiece1;
    Chess chessPiece2;
    
    /**
     * Holds 1 or 2. It picks which piece moves, whether the left or right squeeze position on a
     * tile is used, and which texts the panels show.
     */
    int currentTurn;
    /**
     * Type 1 is a human who taps to roll; type 2 is the computer, which rolls by itself as soon as
     * the dice panel has fully entered. Only player2Type is tested anywhere in this class.
     */
    int player1Type;
    int player2Type;
    /**
     * Steps still to take this turn; showValue sets it from the roll and moveChessPiece lowers it
     * by one before each single-tile move.
     */
    int numSteps;
    
    String player1Name;
    String player2Name;
    
    /**
     * True only when no panel, dice or piece animation is running; newGameBtnHandler opens the
     * menu only while it is true.
     */
    boolean allowNewGame;
    
    int countTimer = 0;
    int waitTime = 6;
    
    /**
     * Posts the three runnables below with delays so the turn flow pauses between its stages; a
     * Handler made with no arguments runs them on the looper of the thread that constructed this
     * view.
     */
    Handler methodCallHandler = new Handler();
    
    /**
     * Posted by changeTurn 500 ms after the turn switches.
     */
    private Runnable runnablePromptForDiceRoll = new Runnable() {
            public void run() { 
                    promptForDiceRoll();
            }
    };
    
    /**
     * Posted by rollingFinished so the rolled total stays visible for 2000 ms before the panel
     * leaves.
     */
    private Runnable runnableHideDiceView = new Runnable() {
            public void run() { 
                    hideDiceView();
            }
    };
    
    /**
     * Posted by moveChessAnimationDidStop 300 ms after a piece ends its steps on a tile that has a
     * jump link.
     */
    private Runnable runnableStartMoveAccordingToLaddersOrSnakesAnimation = new Runnable() {
            public void run() { 
                    startMoveAccordingToLaddersOrSnakesAnimation();
            }
    };
    
    /**
     * Fits the 320 by 480 design area inside the screen without changing its aspect ratio and
     * centres it along the axis that has spare room.
     */
    public GameView(Context current, float screenWidth, float screenHeight)
	{
		super(current);
		
		context = current;
		
		self = this;
		
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		screenRatio = screenHeight / screenWidth; // e.g. 800 / 480 = 1.6666
		intendedRatio = intendedHeight / intendedWidth; // 480 / 320 = 1.5
	
		// Screens at least as tall as the design ratio are fitted by width. Example: a 480 by 800
		// screen has ratio 1.667, which is at least 1.5, so scaleFactor is 480 / 320 = 1.5,
		// originX is 0 and originY is (800 - 480 * 1.5) / 2 = 40.
		if ( screenRatio >= intendedRatio ) {
		
			scaleFactor = screenWidth / intendedWidth;
			
			originX = 0;
			originY = (screenHeight - intendedHeight * scaleFactor) / 2;

		} else {
		
			// Wider screens are fitted by height. Example: a 1024 by 1280 screen has ratio 1.25,
			// below 1.5, so scaleFactor is 1280 / 480, about 2.667, and originX is (1024 - 320 *
			// 2.667) / 2, about 85.3.
			scaleFactor = screenHeight / intendedHeight;
			
            originY = 0;
			originX = (screenWidth - intendedWidth * scaleFactor) / 2;
		}
		

        // A ViewGroup skips onDraw by default; clearing that flag is what lets onDraw run and
        // build the game.
        setWillNotDraw(false);
        
        initDrawables();
	}
    
    public void initDrawables() {
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
    	// The steps below must keep their order: init uses labelTotalValue, rollDiceView and
    	// chessPiecesContainer created above, and starting a game needs the pieces that init
    	// creates.
    	if (!hasDrawn) {
    		
	    	viewCanvas = canvas;
    	
            hasDrawn = true;
            isGamePaused = true;
            isGameEnded = true;
            
            // roll dice view slide in/out handling
            rollDiceViewEnterX = screenWidth;
            // The panel sits at design x 33 with width 254, so its right edge is at 287; shifting
            // it 400 units left puts that edge 113 units left of the design area's left side. At
            // scale 1.5 the panel moves 600 px.
            rollDiceViewExitX = 0 - 400 * scaleFactor;
            rollDiceViewMoveDuration = 300;
            
            

            // background first
            bgView = new ImageView(context);
            RelativeLayout.LayoutParams lpbg = new RelativeLayout.LayoutParams((int)screenWidth, (int)screenHeight);
            bgView.setLayoutParams(lpbg);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgView.setBackgroundColor(0xFFFFC60B);
            addView(bgView);
            
            mainView = new RelativeLayout(context);
            // Twice the screen size in each dimension and centred in this layout; the board, the
            // piece container and the top New button are placed inside it.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)screenWidth*2, (int)screenHeight*2);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mainView.setLayoutParams(lp);
            addView(mainView);
            
            rollDiceView = new CustomRelativeLayout(context, this);
            // rollDiceView and winView use the same design frame, and winView is added later, so
            // when it is shown it is drawn over the dice panel.
            setViewIntendedFrame(rollDiceView, 33, 114, 254, 232);
            rollDiceView.setBackgroundResource(R.drawable.black_overlay);
            addView(rollDiceView);
            
            winView = new RelativeLayout(context);
            setViewIntendedFrame(winView, 33, 114, 254, 232);
            winView.setBackgroundResource(R.drawable.black_overlay);
            addView(winView);
            winView.setVisibility(View.INVISIBLE);
            
            newGameView = new RelativeLayout(context);
            RelativeLayout.LayoutParams lpNGV = new RelativeLayout.LayoutParams((int)screenWidth*2, (int)screenHeight*2);
            lpNGV.addRule(RelativeLayout.CENTER_IN_PARENT);
            newGameView.setLayoutParams(lpNGV);
            setBlackBackground(newGameView, 80);
            addView(newGameView);
            // The empty listener makes the dimmed overlay clickable, so taps on it are consumed
            // instead of reaching the panels and board underneath.
            newGameView.setOnClickListener(new View.OnClickListener() {   
            	public void onClick(final View view) {
                }                  
            });
            newGameView.setVisibility(View.INVISIBLE);
            
            ImageView gameBoard = new ImageView(context);	
            setViewIntendedFrame(gameBoard, 0, 13, 320, 419);
            gameBoard.setBackgroundResource(R.drawable.graphic_snake_chess_board);
            mainView.addView(gameBoard);
            
            chessPiecesContainer = new RelativeLayout(context);
            // The container covers the whole design area and is placed with the origin offset; the
            // pieces inside it are placed with setViewIntendedFrameFromTopLeft, so the origin is
            // added only once.
            setViewIntendedFrame(chessPiecesContainer, 0, 0, intendedWidth, intendedHeight);
            mainView.addView(chessPiecesContainer);
            
            ImageButton btnShowNewGameMenu = new ImageButton(context);
            // This variant adds originX but not originY, so y -5 is measured from the top edge of
            // mainView.
            setViewIntendedFrameFromTop(btnShowNewGameMenu, 240, -5, 77, 32);
            btnShowNewGameMenu.setBackgroundResource(R.drawable.graphic_snake_new_btn);
            mainView.addView(btnShowNewGameMenu);
            btnShowNewGameMenu.setOnClickListener(new View.OnClickListener() {   
            	public void onClick(final View view) {
            		newGameBtnHandler();
                }                  
            });
            
            currentTurnIndicator = new ImageView(context);
            // Children of rollDiceView are positioned relative to the panel itself, which is why
            // the variant without an origin offset is used.
            setViewIntendedFrameFromTopLeft(currentTurnIndicator, 26, 7, 37, 47);
			currentTurnIndicator.setBackgroundResource(R.drawable.chess_piece_player_1);
			rollDiceView.addView(currentTurnIndicator);
			
            rollDiceBtn = new ImageButton(context);
            setViewIntendedFrameFromTopLeft(rollDiceBtn, 174, 152, 75, 75);
            rollDiceBtn.setBackgroundResource(R.drawable.roll_btn);
            rollDiceView.addView(rollDiceBtn);
            rollDiceBtn.setOnClickListener(new View.OnClickListener() {   
            	public void onClick(final View view) {
            		rollDice();
                }                  
            });
            
            
            
            labelTurn = new TextView(context);
            // This overload styles and adds the TextView passed in, so the field keeps a
            // reference; promptForDiceRoll replaces its text on every turn.
            quickCreateTextOnLayoutFromTopLeft(labelTurn, rollDiceView, 39, 20, 189, 28, "Computer's Turn", 20, 0xFFFFFFFF, 0, 2, scaleFactor, false);
            
            labelRollTheDiceNow = new TextView(context);
            quickCreateTextOnLayoutFromTopLeft(labelRollTheDiceNow, rollDiceView, 21, 172, 139, 36, "Roll the Dice Now", 16, 0xFFFFFFFF, 0, 1, scaleFactor, false);
            
            labelTotalValue = new TextView(context);
            // The initial "5" never shows during play, because init calls hideValue and blanks it
            // before the first roll.
            quickCreateTextOnLayoutFromTopLeft(labelTotalValue, rollDiceView, 188, 164, 55, 50, "5", 44, 0xFFFFFFFF, 1, 1, scaleFactor, false);
                          
            transparentRollDiceBtn = new ImageButton(context);
            // A 98 by 98 hit area lying over the die at (79, 68), so tapping the die also rolls;
            // both roll buttons go through rollDice and share its isRolling guard.
            setViewIntendedFrameFromTopLeft(transparentRollDiceBtn, 81, 51, 98, 98);
            transparentRollDiceBtn.setBackgroundResource(R.drawable.transparent);
            rollDiceView.addView(transparentRollDiceBtn);
            transparentRollDiceBtn.setOnClickListener(new View.OnClickListener() {   
            	public void onClick(final View view) {
            		rollDice();
                }                  
            });
            
            ImageButton btnP1VsP2 = new ImageButton(context);
            // The menu buttons use the variant that adds originX but not originY, so their y
            // values count from the top of newGameView.
            setViewIntendedFrameFromTop(btnP1VsP2, 40, 127, 240, 54);
            btnP1VsP2.setBackgroundResource(R.drawable.btn_p1_vs_p2);
            newGameView.addView(btnP1VsP2);
            btnP1VsP2.setOnClickListener(new View.OnClickListener() {   
            	public void onClick(final View view) {
            		p1VsP2BtnHandler();
                }                  
            });
            
            ImageButton btnP1VsCPU = new ImageButton(context);
            setViewIntendedFrameFromTop(btnP1VsCPU, 40, 201, 240, 54);
            btnP1VsCPU.setBackgroundResource(R.drawable.btn_p1_vs_cpu);
            newGameView.addView(btnP1VsCPU);
            btnP1VsCPU.setOnClickListener(new View.OnClickListener() {   
            	public void onClick(final View view) {
            		p1VsCPUBtnHandler();
                }                  
            });
            
            ImageButton btnCancelNewGame = new ImageButton(context);
            setViewIntendedFrameFromTop(btnCancelNewGame, 40, 272, 240, 54);
            btnCancelNewGame.setBackgroundResource(R.drawable.btn_cancel);
            newGameView.addView(btnCancelNewGame);
            btnCancelNewGame.setOnClickListener(new View.OnClickListener() {   
            	public void onClick(final View view) {
            		cancelBtnHandler();
                }                  
            });
            
            winnerIndicator = new ImageView(context);
            setViewIntendedFrameFromTopLeft(winnerIndicator, 109, 92, 37, 47);
			winnerIndicator.setBackgroundResource(R.drawable.chess_piece_player_1);
			winView.addView(winnerIndicator);
			
			// This button opens the menu only because win sets allowNewGame to true just after
			// showing winView.
			ImageButton btnNewGameInWinView = new ImageButton(context);
            setViewIntendedFrameFromTopLeft(btnNewGameInWinView, 89, 168, 77, 32);
            btnNewGameInWinView.setBackgroundResource(R.drawable.graphic_snake_new_btn);
            winView.addView(btnNewGameInWinView);
            btnNewGameInWinView.setOnClickListener(new View.OnClickListener() {   
            	public void onClick(final View view) {
            		newGameBtnHandler();
                }                  
            });
			
			labelWinner = new TextView(context);
            quickCreateTextOnLayoutFromTopLeft(labelWinner, winView, 33, 39, 189, 28, "Computer Won!", 20, 0xFFFFFFFF, 0, 1, scaleFactor, false);
                        
            init();
            
            // Every run starts in two-human mode; the menu can later switch to player versus
            // computer.
            startPlayer1VSPlayer2Game();
            
            // GameThread receives this view; updateRequest posts updates only while the game is
            // neither paused nor ended.
            gameThread = new GameThread(this);
            gameThread.start();
            
    	}
    }
        
    /**
     * Lays out the tile track, the jump links, both pieces and the dice. Tiles are numbered row by
     * row from the bottom, and the direction alternates so that consecutive indices are always
     * neighbours on the board.
     */
    public void init() {
	    
	    numColumn = 6;
	    numRow = 8;
	    numTile = numColumn * numRow;
	    
	    float firstTileX = 16;
	    float firstTileY = 394;
	    float tileSpacingX = 50;
	    float tileSpacingY = 50;
	    
	    for (int n = 0; n < numRow; n++) {
	    	// n is the row
	    	// direction: 1 means left to right, 2 means right to left
	    	
	    	int direction = 1;
	    	// Odd rows run right to left. For index k the row is k / 6 and the column slot is k %
	    	// 6: tile 5 (row 0, slot 5) and tile 6 (row 1, slot 0) both sit at x 266, one row
	    	// apart.
	    	if (n % 2 == 1) {
	    		direction = 2;
	    	}
	    	
	    	for (int i = 0; i < numColumn; i++) {
	    		// i is the column
		    	Tile myTile = new Tile();
		    	if (direction == 1) {
		    		// Example: tile 0 lies at x 16, y 394 - 0 - 11 = 383, and tile 47 (row 7, slot
		    		// 5, right to left) lies at x 266 - 250 = 16, y 394 - 350 - 11 = 33.
		    		myTile.positionX = i * tileSpacingX + firstTileX;
		    	} else {
		    		myTile.positionX = ((numColumn - 1) * tileSpacingX) + firstTileX - i * tileSpacingX;
		    	}
		    	myTile.positionY = firstTileY - n * tileSpacingY + bannerCausedYOffset;
		    	myTile.occupiedByPlayer1 = false;
		    	myTile.occupiedByPlayer2 = false;
		    	// The positionSqueeze fields that later place the pieces on this tile are read
		    	// only after this call has run for it.
		    	myTile.calculateSqueezeX();
		    	myTile.moveToTile = -1; // no moveToTile defined
		    	arrTile.add(myTile);
	    	}
	    }
	    
	    // Forward links: 6 to 17, 10 to 21, 26 to 34 and 28 to 43. No target is itself a link
	    // source, and the jump handler passes the turn without checking again, so jumps never
	    // chain.
	    arrTile.get(6).moveToTile = 17;
	    arrTile.get(10).moveToTile = 21;
	    arrTile.get(26).moveToTile = 34;
	    arrTile.get(28).moveToTile = 43;
	    
	    // Backward links: 7 to 2, 27 to 15, 35 to 23, 42 to 30 and 45 to 33. None of them starts
	    // on the last tile, so reaching it always ends the game.
	    arrTile.get(7).moveToTile = 2;
	    arrTile.get(27).moveToTile = 15;
	    arrTile.get(35).moveToTile = 23;
	    arrTile.get(42).moveToTile = 30;
	    arrTile.get(45).moveToTile = 33;
	    
	    // Player 2's piece is added first, so player 1's piece is drawn above it; on a tile,
	    // player 1 takes the left squeeze position and player 2 the right one.
	    chessPiece2 = new Chess(context, this);
        setViewIntendedFrameFromTopLeft(chessPiece2, arrTile.get(0).positionSqueezeRightX, arrTile.get(0).positionSqueezeRightY, 37, 47);
        chessPiece2.setBackgroundResource(R.drawable.chess_piece_player_2);
        chessPiecesContainer.addView(chessPiece2);
        
        chessPiece1 = new Chess(context, this);
        setViewIntendedFrameFromTopLeft(chessPiece1, arrTile.get(0).positionSqueezeLeftX, arrTile.get(0).positionSqueezeLeftY, 37, 47);
        chessPiece1.setBackgroundResource(R.drawable.chess_piece_player_1);
        chessPiecesContainer.addView(chessPiece1);
        
        numDice = 1;
	    maxNumDice = 1;
	    
	    diceWidth = 95;
	    diceHeight = 95;
	    
	    centerX = 160;
	    centerY = 200;
	    centerToCenterSpacing = 100;
	    
	    // The die's 95-unit square at (79, 68) lies inside the transparent roll button's frame, so
	    // taps on the die land on that button.
	    float dicePositionX = 79;
	    float dicePositionY = 68;
	    
	    arrPositionX.add(dicePositionX);
	    arrPositionY.add(dicePositionY);
	    
	    isRolling = false;
	    
    	// hideValue writes to labelTotalValue, so init may only run after that label has been
    	// created.
    	hideValue();
	    	    
	    // Old dice are detached from the panel before the list is rebuilt, so rollDiceView only
	    // ever holds the current dice; on the first call the list is empty.
	    for (int n = 0; n < arrDice.size(); n++) {
	    	rollDiceView.removeView(arrDice.get(n));
	    }
	    arrDice.clear();
	    
	    
	    // Dice are placed from arrPositionX and arrPositionY by index, so those lists need at
	    // least numDice entries.
	    for (int n = 0; n < numDice; n++) {
	    	Dice myDice = new Dice(context, this);
	    	setViewIntendedFrameFromTopLeft(myDice, arrPositionX.get(n), arrPositionY.get(n), diceWidth, diceHeight);
	    	rollDiceView.addView(myDice);
	    	arrDice.add(myDice);
	    }
	    
	}
    
    /**
     * Puts both pieces back on tile 0, clears the occupancy flags, hides every overlay and hands
     * out the first turn through changeTurn. Callers set currentTurn to 2 first, so the toggle
     * gives player 1 the opening turn.
     */
    public void resetGame() {
    	
    	isUserTouchEnabled = true;
    	isGameEnded = false;
    	diceValue = 0;
        
        setViewIntendedFrameFromTopLeft(chessPiece1, arrTile.get(0).positionSqueezeLeftX, arrTile.get(0).positionSqueezeLeftY, 37, 47);
        setViewIntendedFrameFromTopLeft(chessPiece2, arrTile.get(0).positionSqueezeRightX, arrTile.get(0).positionSqueezeRightY, 37, 47);
        
        chessPiece1.currentTile = 0;
        chessPiece2.currentTile = 0;
        
        // Clearing drops any filled-after translation left from the last game; without it the
        // pieces would appear shifted by their old animated offset on top of the new tile-0
        // layout.
        chessPiece1.clearAnimation();
        chessPiece2.clearAnimation();
        
        for (int n = 0; n < numTile; n++) {
	    	arrTile.get(n).occupiedByPlayer1 = false;
	    	arrTile.get(n).occupiedByPlayer2 = false;
	    }
        
        winView.clearAnimation();
        winView.setVisibility(View.INVISIBLE);
        rollDiceView.setVisibility(View.INVISIBLE);
        newGameView.setVisibility(View.INVISIBLE);
        
        // changeTurn only schedules the prompt, so the dice panel appears 500 ms after the reset.
        changeTurn();
    }
    
    public void startPlayer1VSPlayer2Game() {
    	
    	currentTurn = 2; // will change immediately
    	
    	player1Name = "Player 1";
    	player2Name = "Player 2";
    	
    	player1Type = 1; // normal player
    	player2Type = 1; // normal player
    	
    	resetGame();
    }
    
    public void startPlayerVSComputerGame() {
    	
    	currentTurn = 2; // will change immediately
    	
    	player1Name = "Player 1";
    	player2Name = "Computer";
    	
    	player1Type = 1; // normal player
    	player2Type = 2; // computer
    	
    	resetGame();
    }
    
    public void p1VsP2BtnHandler() {
    	startPlayer1VSPlayer2Game();
    }
    
    public void p1VsCPUBtnHandler() {
    	startPlayerVSComputerGame();
    }
    
    public void newGameBtnHandler() {
    	
    	// The menu opens only while allowNewGame is true; taps during a roll, a panel slide or a
    	// piece move are ignored.
    	if (allowNewGame) {
    		newGameView.setVisibility(View.VISIBLE);
    	}
    	
    }
    
    public void cancelBtnHandler() {
    	newGameView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Starts a roll unless one is already running. It hides the roll controls, blanks the total
     * and resets the finish counter before telling each die to roll, so rollingFinished counts
     * from zero.
     */
    public void rollDice() {
	    
	    if (isRolling == false) {
	    	
	    	allowNewGame = false; // disable starting a new game while in the middle of rolling the dice

		    rollDiceBtn.setVisibility(View.INVISIBLE);
		    labelRollTheDiceNow.setVisibility(View.INVISIBLE);
		    transparentRollDiceBtn.setVisibility(View.INVISIBLE);
		    
		    hideValue();
		    
		    isRolling = true;
		    numDiceFinishRolling = 0;
		    
		    for (int n = 0; n < numDice; n++) {
		    	arrDice.get(n).roll();
		    }
	    }
    }
    
    public void hideValue() {
    	labelTotalValue.setText("");
    }
    
    /**
     * Sums the numbers of the active dice into diceValue and also numSteps, which drives the
     * movement; with one die a 4 shows "4" and gives 4 steps.
     */
    public void showValue() {
    	int myTotalValue = 0;
    	for (int n = 0; n < numDice; n++) {
    		myTotalValue += arrDice.get(n).number;
    	}
    	labelTotalValue.setText(myTotalValue + "");
    	
    	diceValue = myTotalValue;
    	numSteps = diceValue;
    }
    
    /**
     * Toggles between 1 and 2; any other value of currentTurn is left as it is. The prompt follows
     * 500 ms later.
     */
    public void changeTurn() {
    	
    	allowNewGame = false; // disable starting a new game while in the middle of changing turn
    	
    	// change turn from current turn to the next turn
    	if (currentTurn == 1) {
    		currentTurn = 2;
    	} else if (currentTurn == 2) {
    		currentTurn = 1;
    	}
    	
    	methodCallHandler.postDelayed(runnablePromptForDiceRoll, 500);
    	
    }
    
    
    /**
     * Shows the panel with the current player's label and piece, then slides it in from the right.
     * On the computer's turn the roll button and its label are hidden, but the transparent die
     * button stays visible.
     */
    public void promptForDiceRoll() {
    	
    		allowNewGame = false; // disable starting a new game while in the middle of starting the prompt to roll the dice
    	
		hideValue();
    	
    	    rollDiceView.setVisibility(View.VISIBLE);
                     
            rollDiceBtn.setVisibility(View.VISIBLE);
            labelTurn.setVisibility(View.VISIBLE);
            labelRollTheDiceNow.setVisibility(View.VISIBLE);
            transparentRollDiceBtn.setVisibility(View.VISIBLE);
            
            // change text
            if (currentTurn == 1) {
            	labelTurn.setText("Player 1's Turn");
            	currentTurnIndicator.setBackgroundResource(R.drawable.chess_piece_player_1);
            } else if (currentTurn == 2 && player2Type == 1) {
            	labelTurn.setText("Player 2's Turn");
            	currentTurnIndicator.setBackgroundResource(R.drawable.chess_piece_player_2);
            } else if (currentTurn == 2 && player2Type == 2) {
            	labelTurn.setText("Computer's Turn");
            	currentTurnIndicator.setBackgroundResource(R.drawable.chess_piece_player_2);
            	
            	rollDiceBtn.setVisibility(View.INVISIBLE);
            	labelRollTheDiceNow.setVisibility(View.INVISIBLE);
            }
            
            // Status 0 marks the panel as entering, so animationEndHandler treats the end of this
            // slide as arrival. The cycle runs 0 entering, 1 in place, 2 leaving (set in
            // hideDiceView), 3 gone.
            rollDiceView.status = 0;
            
            // TranslateAnimation deltas are pixels relative to the laid-out position; starting at
            // screenWidth puts the panel beyond the right edge, and fillAfter keeps it at the end
            // position.
            Animation anTranslate = new TranslateAnimation(rollDiceViewEnterX, 0, 0, 0);
            anTranslate.setDuration(rollDiceViewMoveDuration);
            anTranslate.setRepeatCount(0);
            anTranslate.setFillAfter(true);
            rollDiceView.startAnimation(anTranslate);
    }
    
    public void hideDiceView() {
    
        allowNewGame = false; // disable starting a new game while the rollDiceView has not completely hide
    
        // Status 2 tells animationEndHandler that when this slide ends the piece should start
        // moving.
        rollDiceView.status = 2;

        Animation anTranslate = new TranslateAnimation(0, rollDiceViewExitX, 0, 0);
        anTranslate.setDuration(rollDiceViewMoveDuration);
        anTranslate.setRepeatCount(0);
        anTranslate.setFillAfter(true);
        rollDiceView.startAnimation(anTranslate);
    }
    
    /**
     * Each call counts one stopped die. Once all numDice have stopped, it clears isRolling, shows
     * the total and schedules the panel to leave 2 s later.
     */
    public void rollingFinished() {
    
        allowNewGame = false;
    
	    numDiceFinishRolling++;
	    
	    if (numDiceFinishRolling >= numDice) {
	    	isRolling = false;
	    	showValue();
	    	
            // wait two seconds before hiding
            methodCallHandler.postDelayed(runnableHideDiceView, 2000);
            
	    }
    }
    
    public void gameOver() {
    }
    
    /**
     * Names the winner from currentTurn, which still belongs to the player whose piece just
     * reached the last tile, then drops winView in from above the screen.
     */
    public void win() {
    	
    	if (currentTurn == 1) {
    		labelWinner.setText("Player 1 Won");
    		winnerIndicator.setBackgroundResource(R.drawable.chess_piece_player_1);
    	} else if (currentTurn == 2 && player2Type == 1) {
    		labelWinner.setText("Player 2 Won");
    		winnerIndicator.setBackgroundResource(R.drawable.chess_piece_player_2);
    	} else if (currentTurn == 2 && player2Type == 2) {
    		labelWinner.setText("Computer Won");
            winnerIndicator.setBackgroundResource(R.drawable.chess_piece_player_2);
    	}
    	winView.setVisibility(View.VISIBLE);
    	
    	// slide down animation, in
        Animation anTranslate = new TranslateAnimation(0, 0, (int)(0 - 232 * scaleFactor - screenHeight), 0);
        anTranslate.setDuration(600);
        anTranslate.setRepeatCount(0);
        anTranslate.setFillAfter(true);
        
        winView.startAnimation(anTranslate);
        
        // Opening the menu is allowed again, so both New buttons work on the win screen.
        allowNewGame = true;
    }
    
    public void pause() {
	    isGamePaused = true;
    }
    
    public void resume() {
        if (isGameEnded == false) {
        	isGamePaused = false;
        }
    }
    
    /**
     * Acts on the end of a dice panel slide according to rollDiceView.status. The status is moved
     * on to 1 or 3 before acting, and neither value matches a branch, so a second end callback for
     * the same slide does nothing.
     */
    public void animationEndHandler() {

        if (rollDiceView.status == 0) {

        	rollDiceView.status = 1;
        	
        	// From here a human turn just waits for a tap on rollDiceBtn or the transparent die
        	// button.
        	allowNewGame = true; // the roll dice view has fully entered
            
            if (currentTurn == 1) {
            
		        // normal user touch events
		        
		    } else if (currentTurn == 2 && player2Type == 1) {
		    	
		        // normal user touch events
		        
		    } else if (currentTurn == 2 && player2Type == 2) {
		    	
		    	// The computer rolls at once, through the same rollDice path a tap would use.
		    	computerRollTheDice();
		    	
		    }

	
        } else if (rollDiceView.status == 2) {
            
            rollDiceView.status = 3;

            moveChessPiece();
        }


    }
    
    public void computerRollTheDice() {
    	rollDice();
    }
    
    /**
     * Moves the current piece one tile per call by animating a translation to the next tile.
     * numSteps is lowered first, so after the last step's animation it is 0. Example: a roll of 3
     * from tile 0 runs three calls that leave numSteps at 2, 1 and 0 and land on tiles 1, 2 and 3.
     */
    public void moveChessPiece() {
    	
    	allowNewGame = false; // disable starting a new game while in the middle of moving the chess piece
    	
    	numSteps--; // one step is being taken now
    	
    	// when still haven't reach number of steps, need to continue to move until reduce num steps to 0 
    	
    	Chess myChess;
    	
    	if (currentTurn == 1) {
    		myChess = chessPiece1;
    	} else {
    		myChess = chessPiece2;
    	}
    	
    	int startTile = myChess.currentTile;
    	// The target is always the next index. It never passes numTile - 1, because
    	// moveChessAnimationDidStop calls win when that tile is reached, before any further step,
    	// even if steps remain.
    	int destinationTile = startTile + 1; // move one by one
    	int animationDuration = 400;
    	
    	float destinationX;
    	float destinationY;
    	
    	if (currentTurn == 1) {
    		destinationX = arrTile.get(destinationTile).positionSqueezeLeftX;
    		destinationY = arrTile.get(destinationTile).positionSqueezeLeftY;
    	} else {
    		destinationX = arrTile.get(destinationTile).positionSqueezeRightX;
    		destinationY = arrTile.get(destinationTile).positionSqueezeRightY;
    	}
    	
    	float initX;
    	float initY;
    	    	        
        if (currentTurn == 1) {
        	initX = arrTile.get(chessPiece1.currentTile).positionSqueezeLeftX;
        	initY = arrTile.get(chessPiece1.currentTile).positionSqueezeLeftY;
        } else {
        	initX = arrTile.get(chessPiece2.currentTile).positionSqueezeRightX;
        	initY = arrTile.get(chessPiece2.currentTile).positionSqueezeRightY;
        }
        
        // Tile positions are in design units while the animation works in pixels, so the
        // difference is scaled: a 50-unit step becomes 75 px at scale 1.5.
        float xOffset = (destinationX - initX) * scaleFactor;
        float yOffset = (destinationY - initY) * scaleFactor;
        
        Animation anTranslate = new TranslateAnimation(0, xOffset, 0, yOffset);
        anTranslate.setDuration(animationDuration);
        anTranslate.setRepeatCount(0);
        anTranslate.setInterpolator(new DecelerateInterpolator());
        anTranslate.setFillAfter(true);
        
        myChess.status = 0; // moving straight
        myChess.startAnimation(anTranslate);

    }
    
    /**
     * Commits one finished step: it advances currentTile, drops the filled-after translation and
     * lays the piece out at the new tile. These three go together; clearing without the new layout
     * would snap the piece back, and the new layout without clearing would add the translation
     * twice.
     */
    public void moveChessAnimationDidStop() {
    
    	allowNewGame = true;
	   
    	Chess myChess;
    	
    	if (currentTurn == 1) {
    		myChess = chessPiece1;
    	} else {
    		myChess = chessPiece2;
    	}
    	
    	myChess.currentTile++;
    	myChess.clearAnimation();
    	
        if (currentTurn == 1) {
        	setViewIntendedFrameFromTopLeft(chessPiece1, arrTile.get(myChess.currentTile).positionSqueezeLeftX, arrTile.get(myChess.currentTile).positionSqueezeLeftY, 37, 47);
        } else {
        	setViewIntendedFrameFromTopLeft(chessPiece2, arrTile.get(myChess.currentTile).positionSqueezeRightX, arrTile.get(myChess.currentTile).positionSqueezeRightY, 37, 47);
        }
      	
      	// The finish is checked before numSteps, so a piece wins as soon as it reaches the last
      	// tile and an exact roll is not needed.
      	if (myChess.currentTile == numTile - 1) {
      		
      		// last tile reached, means game over
      		win();
      		
      	} else {
      		
      		// if did not reach the last tile, then game continue
      		
      		if (numSteps > 0) { // if numSteps reach zero, it means turn ended already
      			
      			// still have steps to go
      			moveChessPiece();
      			
      		} else {
      		
      			// no more new steps for this turn, check no more ladders or snakes move needed
      			if (arrTile.get(myChess.currentTile).moveToTile == -1) {
      				changeTurn();
      			} else {
      				allowNewGame = false; // disable before triggering a new game while in the middle of moving the chess piece
      				// still have some snakes to go/bite or ladder to climb
      				
      				// wait 0.3s before performing the ladder/snake movement
      				methodCallHandler.postDelayed(runnableStartMoveAccordingToLaddersOrSnakesAnimation, 300);
      			}
      		}
      			
      	}
 
    }
    
    /**
     * Starts the one-second jump from the current tile to its linked tile. currentTile is set to
     * the target before the animation starts, so the completion handler lays the piece out at the
     * target.
     */
    public void startMoveAccordingToLaddersOrSnakesAnimation() {
    	
    	Chess myChess;
    	
    	if (currentTurn == 1) {
    		myChess = chessPiece1;
    	} else {
    		myChess = chessPiece2;
    	}
    	
    	int startTile = myChess.currentTile;
    	int destinationTile = arrTile.get(startTile).moveToTile;
    	
    	float initX;
    	float initY;
    	    	        
        if (currentTurn == 1) {
        	initX = arrTile.get(chessPiece1.currentTile).positionSqueezeLeftX;
        	initY = arrTile.get(chessPiece1.currentTile).positionSqueezeLeftY;
        } else {
        	initX = arrTile.get(chessPiece2.currentTile).positionSqueezeRightX;
        	initY = arrTile.get(chessPiece2.currentTile).positionSqueezeRightY;
        }
        
        myChess.currentTile = destinationTile;
    	int animationDuration = 1000;
    	
    	float destinationX;
    	float destinationY;
    	
    	if (currentTurn == 1) {
    		destinationX = arrTile.get(destinationTile).positionSqueezeLeftX;
    		destinationY = arrTile.get(destinationTile).positionSqueezeLeftY;
    	} else {
    		destinationX = arrTile.get(destinationTile).positionSqueezeRightX;
    		destinationY = arrTile.get(destinationTile).positionSqueezeRightY;
    	}
        
        float xOffset = (destinationX - initX) * scaleFactor;
        float yOffset = (destinationY - initY) * scaleFactor;
        
        Animation anTranslate = new TranslateAnimation(0, xOffset, 0, yOffset);
        anTranslate.setDuration(animationDuration);
        anTranslate.setRepeatCount(0);
        anTranslate.setInterpolator(new DecelerateInterpolator());
        anTranslate.setFillAfter(true);
        
        myChess.status = 1; // moving according to ladders or snakes
        myChess.startAnimation(anTranslate);

    }
    
    /**
     * Finishes a jump: drops the filled-after translation, lays the piece out at its new
     * currentTile and passes the turn. The highest jump target is 43, so a jump never wins the
     * game.
     */
    public void moveAccordingToLaddersOrSnakesAnimationDidStop() {
    
    	Chess myChess;
    	
    	if (currentTurn == 1) {
    		myChess = chessPiece1;
    	} else {
    		myChess = chessPiece2;
    	}
    	
    	myChess.clearAnimation();
    	
        if (currentTurn == 1) {
        	setViewIntendedFrameFromTopLeft(chessPiece1, arrTile.get(myChess.currentTile).positionSqueezeLeftX, arrTile.get(myChess.currentTile).positionSqueezeLeftY, 37, 47);
        } else {
        	setViewIntendedFrameFromTopLeft(chessPiece2, arrTile.get(myChess.currentTile).positionSqueezeRightX, arrTile.get(myChess.currentTile).positionSqueezeRightY, 37, 47);
        }
        
        allowNewGame = true;
        
        changeTurn();

    }
        
    public void updateBalls() {	
    }
    
    public void doDraw() {   
    }
    
    /**
     * Posts mUpdateResults to mHandler only while the game is neither paused nor ended; the post
     * runs updateBalls on the looper of the thread that constructed this view.
     */
    public void updateRequest()
    {
    	if( !isGamePaused && !isGameEnded ) {	
			mHandler.post(mUpdateResults);
    	}
    }
    
    final Runnable mUpdateResults = new Runnable() {
	    public void run() {
		    // your update methods comes here
		    updateBalls();		
	    }
    };
    
    /**
     * Shuffles the list in place by drawing each remaining element at random from a copy. For [1,
     * 2, 3] the first pick is among 3 elements, then 2, then 1, so every order can come out; an
     * empty list stays empty.
     */
    public void shuffleArrayList(ArrayList<Integer> original) {
	    ArrayList<Integer> arrTemp = cloneArrayList(original);
    	original.clear();
    	
    	int arrSize = arrTemp.size();
    	
    	for (int n = 0; n < arrSize; n++) {
		Random r = new Random();
		int myPick = r.nextInt(arrTemp.size());
		original.add(arrTemp.get(myPick));
		arrTemp.remove(myPick);
    	}
    }
    
    /**
     * Returns a new list holding the same elements in the same order; changes to the returned list
     * do not affect the original list.
     */
    public ArrayList<Integer> cloneArrayList(ArrayList<Integer> original) {
    	ArrayList<Integer> arrTemp = new ArrayList<Integer>();
	    	
	    for (int n = 0; n < original.size(); n++) {
	    	arrTemp.add(original.get(n));
	    }
	
	    return arrTemp;
    }
    
    /**
     * Creates a new TextView, places it with setViewIntendedFrame (origin plus scale) and adds it
     * to layout. The text size is set in pixels as fontSize * scaleFactor, so 20 at scale 1.5 is
     * 30 px. Alignment or style values outside 0 to 2 leave the defaults, and the text is kept to
     * one line.
     */
    public void quickCreateTextOnLayout(ViewGroup layout, float x, float y, float width, float height, String text, int fontSize, int color, int style, int alignment, float scaleFactor, boolean showBlueBackgroundForTesting) {
        // alignment 0 = left align, 1 = center align, 2 = right align
        // style 0 = normal, 1 = bold, 2 = italic
        TextView tv = new TextView(context);
        setViewIntendedFrame(tv, x, y, width, height);
        if (alignment == 0) {
                tv.setGravity(Gravity.LEFT);
        } else if (alignment == 1) {
                tv.setGravity(Gravity.CENTER);
        } else if (alignment == 2) {
                tv.setGravity(Gravity.RIGHT);
        }
        if (showBlueBackgroundForTesting) {
                tv.setBackgroundColor(0xFF0000FF); // blue background
        }
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);
        if (style == 0) {
                tv.setTypeface(null, Typeface.NORMAL);
        } else if (style == 1) {
                tv.setTypeface(null, Typeface.BOLD);
        } else if (style == 2) {
                tv.setTypeface(null, Typeface.ITALIC);
        }
        tv.setSingleLine(true);
        tv.setText(text);
        layout.addView(tv);
    }
    
    /**
     * Same as the version above, but placed with setViewIntendedFrameFromTop, which adds originX
     * only, so y counts from the top of the parent.
     */
    public void quickCreateTextOnLayoutFromTop(ViewGroup layout, float x, float y, float width, float height, String text, int fontSize, int color, int style, int alignment, float scaleFactor, boolean showBlueBackgroundForTesting) {
        // alignment 0 = left align, 1 = center align, 2 = right align
        // style 0 = normal, 1 = bold, 2 = italic
        TextView tv = new TextView(context);
        setViewIntendedFrameFromTop(tv, x, y, width, height);
        if (alignment == 0) {
                tv.setGravity(Gravity.LEFT);
        } else if (alignment == 1) {
                tv.setGravity(Gravity.CENTER);
        } else if (alignment == 2) {
                tv.setGravity(Gravity.RIGHT);
        }
        if (showBlueBackgroundForTesting) {
                tv.setBackgroundColor(0xFF0000FF); // blue background
        }
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);
        if (style == 0) {
                tv.setTypeface(null, Typeface.NORMAL);
        } else if (style == 1) {
                tv.setTypeface(null, Typeface.BOLD);
        } else if (style == 2) {
                tv.setTypeface(null, Typeface.ITALIC);
        }
        tv.setSingleLine(true);
        tv.setText(text);
        layout.addView(tv);
    }
    
    /**
     * Same as the version above, but placed with no origin offset at all, for text placed inside
     * panels that already carry the offset.
     */
    public void quickCreateTextOnLayoutFromTopLeft(ViewGroup layout, float x, float y, float width, float height, String text, int fontSize, int color, int style, int alignment, float scaleFactor, boolean showBlueBackgroundForTesting) {
        // alignment 0 = left align, 1 = center align, 2 = right align
        // style 0 = normal, 1 = bold, 2 = italic
        TextView tv = new TextView(context);
        setViewIntendedFrameFromTopLeft(tv, x, y, width, height);
        if (alignment == 0) {
                tv.setGravity(Gravity.LEFT);
        } else if (alignment == 1) {
                tv.setGravity(Gravity.CENTER);
        } else if (alignment == 2) {
                tv.setGravity(Gravity.RIGHT);
        }
        if (showBlueBackgroundForTesting) {
                tv.setBackgroundColor(0xFF0000FF); // blue background
        }
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);
        if (style == 0) {
                tv.setTypeface(null, Typeface.NORMAL);
        } else if (style == 1) {
                tv.setTypeface(null, Typeface.BOLD);
        } else if (style == 2) {
                tv.setTypeface(null, Typeface.ITALIC);
        }
        tv.setSingleLine(true);
        tv.setText(text);
        layout.addView(tv);
    }
    
    /**
     * Styles and adds a TextView the caller already holds, so the caller can change its text
     * later; placement is with origin plus scale.
     */
    public void quickCreateTextOnLayout(TextView tv, ViewGroup layout, float x, float y, float width, float height, String text, int fontSize, int color, int style, int alignment, float scaleFactor, boolean showBlueBackgroundForTesting) {
        // alignment 0 = left align, 1 = center align, 2 = right align
        // style 0 = normal, 1 = bold, 2 = italic
        setViewIntendedFrame(tv, x, y, width, height);
        if (alignment == 0) {
                tv.setGravity(Gravity.LEFT);
        } else if (alignment == 1) {
                tv.setGravity(Gravity.CENTER);
        } else if (alignment == 2) {
                tv.setGravity(Gravity.RIGHT);
        }
        if (showBlueBackgroundForTesting) {
                tv.setBackgroundColor(0xFF0000FF); // blue background
        }
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);
        if (style == 0) {
                tv.setTypeface(null, Typeface.NORMAL);
        } else if (style == 1) {
                tv.setTypeface(null, Typeface.BOLD);
        } else if (style == 2) {
                tv.setTypeface(null, Typeface.ITALIC);
        }
        tv.setSingleLine(true);
        tv.setText(text);
        layout.addView(tv);
    }
    
    /**
     * Caller-supplied TextView placed with originX added and y counted from the parent's top.
     */
    public void quickCreateTextOnLayoutFromTop(TextView tv, ViewGroup layout, float x, float y, float width, float height, String text, int fontSize, int color, int style, int alignment, float scaleFactor, boolean showBlueBackgroundForTesting) {
        // alignment 0 = left align, 1 = center align, 2 = right align
        // style 0 = normal, 1 = bold, 2 = italic
        setViewIntendedFrameFromTop(tv, x, y, width, height);
        if (alignment == 0) {
                tv.setGravity(Gravity.LEFT);
        } else if (alignment == 1) {
                tv.setGravity(Gravity.CENTER);
        } else if (alignment == 2) {
                tv.setGravity(Gravity.RIGHT);
        }
        if (showBlueBackgroundForTesting) {
                tv.setBackgroundColor(0xFF0000FF); // blue background
        }
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);
        if (style == 0) {
                tv.setTypeface(null, Typeface.NORMAL);
        } else if (style == 1) {
                tv.setTypeface(null, Typeface.BOLD);
        } else if (style == 2) {
                tv.setTypeface(null, Typeface.ITALIC);
        }
        tv.setSingleLine(true);
        tv.setText(text);
        layout.addView(tv);
    }
    
    /**
     * Caller-supplied TextView placed with no origin offset; the dice panel and win panel labels
     * use this one.
     */
    public void quickCreateTextOnLayoutFromTopLeft(TextView tv, ViewGroup layout, float x, float y, float width, float height, String text, int fontSize, int color, int style, int alignment, float scaleFactor, boolean showBlueBackgroundForTesting) {
        // alignment 0 = left align, 1 = center align, 2 = right align
        // style 0 = normal, 1 = bold, 2 = italic
        setViewIntendedFrameFromTopLeft(tv, x, y, width, height);
        if (alignment == 0) {
                tv.setGravity(Gravity.LEFT);
        } else if (alignment == 1) {
                tv.setGravity(Gravity.CENTER);
        } else if (alignment == 2) {
                tv.setGravity(Gravity.RIGHT);
        }
        if (showBlueBackgroundForTesting) {
                tv.setBackgroundColor(0xFF0000FF); // blue background
        }
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);
        if (style == 0) {
                tv.setTypeface(null, Typeface.NORMAL);
        } else if (style == 1) {
                tv.setTypeface(null, Typeface.BOLD);
        } else if (style == 2) {
                tv.setTypeface(null, Typeface.ITALIC);
        }
        tv.setSingleLine(true);
        tv.setText(text);
        layout.addView(tv);
    }
    
    /**
     * Sets a 1 ms rotation from myRotation to rotationAngle around the view's centre, kept with
     * fillAfter. The centre comes from getWidth and getHeight at call time, which are 0 before the
     * first layout and then put the pivot at the top-left corner.
     */
    public void rotate(View view, float rotationAngle) {
        float myWidth = view.getWidth();
        float myHeight = view.getHeight();
        Animation an = new RotateAnimation(myRotation, rotationAngle, myWidth / 2, myHeight / 2);
        an.setDuration(1);
        an.setRepeatCount(0);
        an.setFillAfter(true);
        view.setAnimation(an);
    }
    
    /**
     * Maps a design frame to pixel margins and size, all truncated to int. Example: x 33 at scale
     * 1.5 with originX 0 gives a left margin of 49 (49.5 truncated).
     */
    public void setViewIntendedFrame(View view, float x, float y, float width, float height) {
        float actualX = originX + scaleFactor * x;
        float actualY = originY + scaleFactor * y;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    /**
     * Treats y as the bottom edge of the view. Example: originY 40, y 100, height 20, scale 1.5
     * gives a top margin of 190 - 30 = 160.
     */
    public void setViewIntendedFrameRightAbove(View view, float x, float y, float width, float height) {
        float actualX = originX + scaleFactor * x;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        float actualY = ((int)(originY + scaleFactor * y)) - ((int)actualHeight);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    /**
     * Places the view below an object that starts at y, with top = scaled y plus scaled
     * aboveObjectHeight; each part is truncated separately.
     */
    public void setViewIntendedFrameRightBelow(View view, float x, float y, float width, float height, float aboveObjectHeight) {
        float actualX = originX + scaleFactor * x;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        float actualY = ((int)(originY + scaleFactor * y)) + ((int)(scaleFactor * aboveObjectHeight));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    /**
     * Scales position and size but adds no origin, for children of containers already placed with
     * the origin.
     */
    public void setViewIntendedFrameFromTopLeft(View view, float x, float y, float width, float height) {
        float actualX = x * scaleFactor;
        float actualY = y * scaleFactor;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    /**
     * Adds originX to x but leaves y as scaled only.
     */
    public void setViewIntendedFrameFromTop(View view, float x, float y, float width, float height) {
        float actualX = originX + scaleFactor * x;
        float actualY = y * scaleFactor;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    /**
     * Measures y up from the bottom of the screen: top = screenHeight - y * scale, so y 50 at
     * scale 1.5 on an 800 px screen gives 725. The view's height does not shift it; it extends
     * downward from there.
     */
    public void setViewIntendedFrameFromBottom(View view, float x, float y, float width, float height) {
        float actualX = originX + scaleFactor * x;
        float actualY = screenHeight - scaleFactor * y;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    /**
     * Adds the origin offset but treats position and size as raw pixels.
     */
    public void setViewFrameNoScaling(View view, float x, float y, float width, float height, float scaleFactor) {
        float actualX = originX + x;
        float actualY = originY + y;
        float actualWidth = width;
        float actualHeight = height;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    /**
     * Scales by the scaleFactor argument, which shadows the field, and adds no origin.
     */
    public void setViewFrameNoAdjustingPosition(View view, float x, float y, float width, float height, float scaleFactor) {
        float actualX = x * scaleFactor;
        float actualY = y * scaleFactor;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    /**
     * Uses raw pixel values as they are, with no origin offset and no scaling.
     */
    public void setViewFrameNoScalingOrAdjustingPosition(View view, float x, float y, float width, float height) {
        float actualX = x;
        float actualY = y;
        float actualWidth = width;
        float actualHeight = height;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    // x, y, width and height are all intended parameters based on intended screen layout
    public void setViewSizeAndCenter(View view, float x, float y, float width, float height, float scaleFactor) {
        // Subtracts the full scaled width and height, so the point (x, y) ends up at the view's
        // bottom-right corner. Example: x 100, width 20, scale 1.5, originX 0 gives a left margin
        // of 150 - 30 = 120.
        float actualX = originX + x * scaleFactor;
        float actualY = originY + y * scaleFactor;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        actualX -= actualWidth;
        actualY -= actualHeight;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    // x, y, width and height are all intended parameters based on intended screen layout
    public void setViewSizeAndCenterNoScaling(View view, float x, float y, float width, float height, float scaleFactor) {
        // Same corner placement as above, with position and size in raw pixels plus the origin.
        float actualX = originX + x;
        float actualY = originY + y;
        float actualWidth = width;
        float actualHeight = height;
        actualX -= actualWidth;
        actualY -= actualHeight;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    // x, y, width and height are all intended parameters based on intended screen layout
    // x and y are supposed to be positive value here
    public void setViewFrameOffsetFromScreenCenter(View view, float x, float y, float width, float height, float scaleFactor) {
        // Computes left = screenCenterX - (scaled width - x), with x and y used as pixels and not
        // scaled. Example: a centre at 240, width 40 at scale 1.5 (60 px) and x 10 give 190.
        float actualX = screenCenterX;
        float actualY = screenCenterY;
        float actualWidth = width * scaleFactor;
        float actualHeight = height * scaleFactor;
        float offsetX = x;
        float offsetY = y;
        actualX -= actualWidth - offsetX;
        actualY -= actualHeight - offsetY;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    // x, y, width and height are all intended parameters based on intended screen layout
    // x and y are supposed to be positive value here
    public void setViewFrameOffsetFromScreenCenterNoScaling(View view, float x, float y, float width, float height, float scaleFactor) {
        // Same offset placement from the screen centre as above, with the size left unscaled too.
        float actualX = screenCenterX;
        float actualY = screenCenterY;
        float actualWidth = width;
        float actualHeight = height;
        float offsetX = x;
        float offsetY = y;
        actualX -= actualWidth - offsetX;
        actualY -= actualHeight - offsetY;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)actualWidth, (int)actualHeight);
        lp.leftMargin = (int)actualX;
        lp.topMargin = (int)actualY;
        view.setLayoutParams(lp);
    }
    
    // percentTransparency can only be 50-90, divisible by 10
    // e.g. 80 means 80% the strength of opacity, which is 20% transparent
    public void setBlackBackground(View view, int percentTransparency) {
        // The top byte of each colour is alpha; 0xCC is 204 of 255, which matches the comment's 80
        // percent. Any value other than the five listed leaves the background unchanged.
        if (percentTransparency == 50) {
            view.setBackgroundColor(0x80000000);
        } else if (percentTransparency == 60) {
            view.setBackgroundColor(0x99000000);
        } else if (percentTransparency == 70) {
            view.setBackgroundColor(0xB2000000);
        } else if (percentTransparency == 80) {
            view.setBackgroundColor(0xCC000000);
        } else if (percentTransparency == 90) {
            view.setBackgroundColor(0xE5000000);
        }
    }
    
    public void setWhiteBackground(View view, int percentTransparency) {
        // Same mapping as setBlackBackground but with white; unlisted values again leave the
        // background unchanged.
        if (percentTransparency == 50) {
            view.setBackgroundColor(0x80FFFFFF);
        } else if (percentTransparency == 60) {
            view.setBackgroundColor(0x99FFFFFF);
        } else if (percentTransparency == 70) {
            view.setBackgroundColor(0xB2FFFFFF);
        } else if (percentTransparency == 80) {
            view.setBackgroundColor(0xCCFFFFFF);
        } else if (percentTransparency == 90) {
            view.setBackgroundColor(0xE5FFFFFF);
        }
    }
    
    public void setFullScreen(View view) {
        // Sets the size to the full screen with zero margins, with no origin offset and no
        // scaling.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)screenWidth, (int)screenHeight);
        view.setLayoutParams(lp);
    }
	
}
