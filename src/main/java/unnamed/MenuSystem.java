/*
 * Groups the menu screen's textured quads, their drawable resource ids, their layout rectangles
 * and their touch and open-state flags in one object. Every size and position is a fixed number
 * multiplied by GameActivity.scaleFactor and truncated to int when the object is built, so the
 * layout is set once at construction. loadTextures gives many of the quads a drawable through a
 * GL10 and a Context, and releaseTextures frees them through a GL10, so the two calls must bracket
 * any use of the quads' textures. The boolean and index fields are package-private and are not
 * changed by either method here.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import cellplanethd.apk.R;

/**
 * All state comes from field initializers, which Java runs top to bottom during construction. That
 * is why scale is declared before every field that multiplies by it: the compiler rejects a
 * simple-name read of a field whose declaration comes later. scale copies GameActivity.scaleFactor
 * once, so setting scaleFactor after construction leaves this object's sizes unchanged.
 */
public final class MenuSystem 
{
	// screen scale factor applied to every layout size below
	final float scale = GameActivity.scaleFactor;
	/**
	 * Sound, music and vibrate each have a separate on id and off id, and loadTextures gives each
	 * id its own quad, so both textures of a setting are loaded at the same time.
	 */
	final int soundOnIcon = R.drawable.bt_sound_on;
	final int musicOnIcon = R.drawable.bt_music_on;
	final int vibrateOnIcon = R.drawable.bt_vibrate_on;
	final int soundOffIcon = R.drawable.bt_sound_off;
	final int musicOffIcon = R.drawable.bt_music_off;
	final int vibrateOffIcon = R.drawable.bt_vibrate_off ;
	final int rateIcon = R.drawable.bt_rate ;
	final int shareIcon = R.drawable.bt_share ;
	final int moreIcon = R.drawable.bt_more;
	final int profileIcon = R.drawable.bt_profile;
	final int playTextIcon = R.drawable.bt_play_text;
	final int playDownIcon = R.drawable.bt_play_down ;
	final int hexaBlackIcon = R.drawable.hexa_black; 
	final int hexaWhiteIcon = R.drawable.hexa_white;
	final int titleIcon = R.drawable.title;
	final int cellDecorIcon = R.drawable.cell_decor;
	
	/**
	 * Each size is computed as (int)(design * scale), and the cast truncates rather than rounds.
	 * With scale 0.75 this button is 116 * 0.75 = 87 wide and 126 * 0.75 = 94.5, cut to 94, high.
	 */
	TexturedQuad soundOnButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad musicOnButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad vibrateOnButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad soundOffButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad musicOffButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad vibrateOffButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad rateButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad shareButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad moreButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	TexturedQuad profileButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	/**
	 * The two play quads are 310 by 254, the same width and height as the last two entries of
	 * centerBounds.
	 */
	TexturedQuad playTextButton = new TexturedQuad((int)(310 * scale),(int)(254 * scale));
	TexturedQuad playDownButton = new TexturedQuad((int)(310 * scale),(int)(254 * scale));
	/**
	 * This 114 by 124 size matches the third and fourth entries of the three right column
	 * rectangles above the lowest one.
	 */
	TexturedQuad hexaBlackButton = new TexturedQuad((int)(114 * scale),(int)(124 * scale));
	TexturedQuad cellButton = new TexturedQuad((int)(102 * scale),(int)(117 * scale));
	TexturedQuad titleButton = new TexturedQuad((int)(724 * scale),(int)(300 * scale));
	TexturedQuad cellDecorButton = new TexturedQuad((int)(116 * scale),(int)(126 * scale));
	
	/**
	 * These rectangles appear to hold x, y, width and height, judged by how their last two values
	 * match the button sizes. The left column sits at x 54 with y stepping by 180 (0, 180, 360).
	 * The right column sits at x 1032 and adds a fourth row at y 540.
	 */
	final int[] leftTopBounds = {(int)(54 * scale),(int)(0 * scale),(int)(116 * scale),(int)(126 * scale)};
	final int[] leftMidBounds = {(int)(54 * scale),(int)(180 * scale),(int)(116 * scale),(int)(126 * scale)};
	final int[] leftBottomBounds = {(int)(54 * scale),(int)(360 * scale),(int)(116 * scale),(int)(126 * scale)};
	final int[] rightTopBounds = {(int)(1032 * scale),(int)(0 * scale),(int)(114 * scale),(int)(124 * scale)};
	final int[] rightMidBounds = {(int)(1032 * scale),(int)(180 * scale),(int)(114 * scale),(int)(124 * scale)};
	final int[] rightBottomBounds = {(int)(1032 * scale),(int)(360 * scale),(int)(114 * scale),(int)(124 * scale)};
	final int[] rightLowestBounds = {(int)(1032 * scale),(int)(540 * scale),(int)(116 * scale),(int)(126 * scale)};
	/**
	 * Using the same reading, the play area's horizontal centre is 445 + 310 / 2 = 600 and the
	 * title's is 240 + 724 / 2 = 602 in unscaled units.
	 */
	final int[] centerBounds = {(int)(445 * scale),(int)(345 * scale),(int)(310 * scale),(int)(254 * scale)};
	final int[] titleBounds =  {(int)(240 * scale),(int)(20 * scale),(int)(724 * scale),(int)(300 * scale)};
	/**
	 * This array is jagged. Row 0 has four values, but rows 1 to 5 hold only two. Reading index 2
	 * or 3 on any row after the first throws ArrayIndexOutOfBoundsException.
	 */
	final int[][] bounds = {{0,(int)(90 * scale),(int)(114 * scale),(int)(124 * scale)},{(int)(1086 * scale),(int)(270 * scale)},
			{(int)(1086 * scale),(int)(90 * scale)},{0,(int)(270 * scale)},{(int)(1086 * scale),(int)(450 * scale)},
			{0,(int)(450 * scale)}};
	/**
	 * All press and drag flags start false, and neither method in this class sets them.
	 */
	boolean pressed = false;
	boolean dragging = false;
	boolean leftPressed = false;
	boolean rightPressed = false;
	boolean soundPressed = false;
	boolean musicPressed = false;
	boolean vibratePressed = false;
	boolean resetPressed = false;
	final int resetIcon = R.drawable.bt_reset;
	TexturedQuad resetButton = new TexturedQuad((int)(140 * scale),(int)(140 * scale));
	
	/**
	 * The three panel rectangles step across the screen at x 81, 474 and 868, and all share a 258
	 * by 272 size. The slot rectangles below step at x 240, 630 and 1020 (a gap of 390), all at y
	 * 520.
	 */
	final int[][] panelBounds = {{(int)(81 * scale),(int)(104 * scale), (int)(258 * scale),(int)(272 * scale)},
			{(int)(474 * scale),(int)(104 * scale), (int)(258 * scale),(int)(272 * scale)},
			{(int)(868 * scale),(int)(104 * scale), (int)(258 * scale),(int)(272 * scale)}};
	
	final int[][] slotBounds = {{(int)(240 * scale),(int)(520 * scale), (int)(140 * scale),(int)(140 * scale)},
			{(int)(630 * scale),(int)(520 * scale), (int)(140 * scale),(int)(140 * scale)},
			{(int)(1020 * scale),(int)(520 * scale), (int)(140 * scale),(int)(140 * scale)}};
	
	/**
	 * slotPressed, slotEnabled and slotSelected are parallel to slotBounds. Index i in each refers
	 * to the same slot, so changing the slot count means resizing all four arrays together.
	 */
	boolean[] slotPressed = {false,false,false};
	
	/**
	 * Every slot starts enabled and none starts selected or pressed.
	 */
	boolean[] slotEnabled = {true,true,true};
	
	boolean[] slotSelected = {false,false,false};
	
	final int confirmationIcon = R.drawable.confirmation;
	/**
	 * The confirmation panel quad has the same 608 by 382 size as the width and height stored in
	 * confirmationBounds.
	 */
	TexturedQuad confirmationPanel = new TexturedQuad((int)(608 * scale),(int)(382 * scale));
	final int[] confirmationBounds = {(int)(296 * scale),(int)(165 * scale), (int)(608 * scale),(int)(382 * scale)}; 
	
	
	final int confirmIcon = R.drawable.bt_confirm;
	TexturedQuad confirmButton = new TexturedQuad((int)(140 * scale),(int)(140 * scale));
	/**
	 * Both dialog buttons are 140 square at y 200. The decline button's right edge reaches 448 +
	 * 140 = 588, which is inside the panel's 608 width.
	 */
	final int[] confirmBounds = {(int)(20 * scale),(int)(200 * scale), (int)(140 * scale),(int)(140 * scale)}; 
	boolean confirmPressed = false;
	
	final int declineIcon = R.drawable.bt_decline;
	TexturedQuad declineButton = new TexturedQuad((int)(140 * scale),(int)(140 * scale));
	final int[] declineBounds = {(int)(448 * scale),(int)(200 * scale), (int)(140 * scale),(int)(140 * scale)}; 
	boolean declinePressed = false;
	
	final int quitIcon = R.drawable.button_quit_down;
	TexturedQuad quitButton = new TexturedQuad((int)(206 * scale),(int)(118 * scale));
	
	final int quit2Icon = R.drawable.button_quit2_down;
	TexturedQuad quit2Button = new TexturedQuad((int)(140 * scale),(int)(140 * scale));
	
	final int continueDownIcon = R.drawable.bt_continue_down;
	TexturedQuad continueDownButton = new TexturedQuad((int)(256 * scale),(int)(118 * scale));
	
	final int purchaseIcon = R.drawable.bt_purchase;
	final int backIcon = R.drawable.bt_back;
	final int upgradeIcon = R.drawable.bt_upgrade;
	/**
	 * tabIcons, tabButtons, tabEnabled and tabPressed each have three entries, matched by index.
	 * loadTextures and releaseTextures handle the tabs with one unrolled line per index, so a
	 * fourth tab needs new lines in both methods as well as longer arrays.
	 */
	final int[] tabIcons = {R.drawable.tab_skills, R.drawable.tab_units, R.drawable.tab_towers};
	final int continueLabelIcon = R.drawable.bt_continue; 
	final int skillActiveGlowIcon = R.drawable.skill_activeglow;
	final int skillSelectGlowIcon = R.drawable.skill_selectglow;
	final int tabSelectedIcon = R.drawable.tab_selected;
	
	TexturedQuad purchaseButton = new TexturedQuad((int)(206 * scale),(int)(118 * scale));
	TexturedQuad backButton = new TexturedQuad((int)(206 * scale),(int)(118 * scale));
	TexturedQuad upgradeButton = new TexturedQuad((int)(206 * scale),(int)(118 * scale));
	/**
	 * Each tab quad is 160 by 128, the size that every row of sideBounds also carries.
	 */
	TexturedQuad[] tabButtons = {new TexturedQuad((int)(160 * scale),(int)(128 * scale)),new TexturedQuad((int)(160 * scale),(int)(128 * scale)),
			new TexturedQuad((int)(160 * scale),(int)(128 * scale))};
	TexturedQuad continueButton = new TexturedQuad((int)(256 * scale),(int)(117 * scale));
	TexturedQuad skillActiveGlowButton = new TexturedQuad((int)(146 * scale),(int)(158 * scale));
	TexturedQuad skillSelectGlowButton = new TexturedQuad((int)(146 * scale),(int)(158 * scale));
	TexturedQuad tabSelectedButton = new TexturedQuad((int)(160 * scale),(int)(128 * scale));
	TexturedQuad resourceButton = new TexturedQuad((int)(258 * scale),(int)(134 * scale));
	
	TexturedQuad headerButton = new TexturedQuad((int)(984 * scale),(int)(148 * scale));
	
	final int resIcon1 = R.drawable.icon_res1;
	final int resIcon2 = R.drawable.icon_res2;
	final int resIcon3 = R.drawable.icon_res3;
	final int resIcon4 = R.drawable.icon_res4;
	final int miniPurchaseIcon = R.drawable.minipurchase;
	
	TexturedQuad menuIconButton = new TexturedQuad((int)(54 * scale),(int)(42 * scale));
	TexturedQuad statusButton1 = new TexturedQuad((int)(48 * scale),(int)(45 * scale));
	TexturedQuad statusButton2 = new TexturedQuad((int)(48 * scale),(int)(48 * scale));
	TexturedQuad statusButton3 = new TexturedQuad((int)(48 * scale),(int)(48 * scale));
	TexturedQuad miniPurchaseButton = new TexturedQuad((int)(140 * scale),(int)(68 * scale));
	
	final int[] topLeftBounds = {(int)(140 * scale),(int)(10 * scale), (int)(113 * scale),(int)(68 * scale)};
	final int[] topBoundsA = {(int)(254 * scale),(int)(6 * scale), (int)(316 * scale),(int)(10 * scale)};
	final int[] topBoundsB = {(int)(520 * scale),(int)(6 * scale), (int)(578 * scale),(int)(10 * scale)};
	final int[] topBoundsC = {(int)(244 * scale),(int)(6 * scale),(int)(298 * scale),(int)(10 * scale)};
	final int[] topBoundsD = {(int)(418 * scale),(int)(6 * scale),(int)(472 * scale),(int)(10 * scale)};
	final int[] topBoundsE = {(int)(596 * scale),(int)(6 * scale),(int)(656 * scale),(int)(10 * scale)};
	final int[] leftTabBounds = {(int)(27 * scale),(int)(6 * scale),(int)(206 * scale),(int)(118 * scale)};
	final int[] rightTabBounds = {(int)(966 * scale),(int)(6 * scale),(int)(206 * scale),(int)(118 * scale)};
	
	/**
	 * The three side rectangles share x 5 and step down by 150 (158, 308, 458). There is one row
	 * for each entry in tabButtons.
	 */
	final int[][] sideBounds = {{(int)(5 * scale), (int)(158 * scale), (int)(160 * scale),(int)(128 * scale)},{(int)(5 * scale), (int)(308 * scale), (int)(160 * scale),(int)(128 * scale)},
			{(int)(5 * scale), (int)(458 * scale), (int)(160 * scale),(int)(128 * scale)}};

	/**
	 * The footer rectangle's 256 by 118 size matches continueDownButton.
	 */
	final int[] footerBounds = {(int)(916 * scale), (int)(603 * scale), (int)(256 * scale),(int)(118 * scale)};
	/**
	 * Each offset component is truncated before it is negated. With scale 0.75, -(int)(21 * 0.75)
	 * is -(int)15.75, which gives -15 rather than -16. offset3 is zero on both axes at any scale.
	 */
	final int[] offset1 = {-(int)(21 * scale),-(int)(20 * scale)};
	final int[] offset2 = {-(int)(19 * scale),-(int)(19 * scale)};
	final int[] offset3 = {-(int)(0 * scale),-(int)(0 * scale)};
	final int[] offset4 = {(int)(54 * scale),-(int)(9 * scale)};
	final int[] offset5 = {(int)(197 * scale),(int)(297 * scale)};
	final int[] offset6 = {-(int)(17 * scale),-(int)(18 * scale)};
	/**
	 * The menu starts with both menuOpen and menuClosing false and menuReady true. No method in
	 * this class changes them.
	 */
	boolean menuOpen = false;
	boolean menuClosing = false;
	boolean menuReady = true;
	
	/**
	 * All tabs start disabled with tabIndex 0, so index 0 is the current tab before any other code
	 * writes these fields.
	 */
	boolean[] tabEnabled = {false,false,false};
	boolean tabPressedFlag = false;
	int tabIndex = 0;
	
	final int freeIcon = R.drawable.bt_free;
	final int[] resourceTabIcons = {R.drawable.tab_res,R.drawable.tab_spec};
	TexturedQuad freeButton = new TexturedQuad((int)(206 * scale),(int)(118 * scale));
	/**
	 * resourceTabButtons pairs by index with the two-entry resourceTabIcons array, and both load
	 * lines are unrolled in loadTextures.
	 */
	TexturedQuad[] resourceTabButtons = {new TexturedQuad((int)(160 * scale),(int)(128 * scale)),new TexturedQuad((int)(160 * scale),(int)(128 * scale))};
	TexturedQuad specialButton = new TexturedQuad((int)(258 * scale),(int)(134 * scale));
	TexturedQuad footerButton = new TexturedQuad((int)(984 * scale),(int)(148 * scale));
	
	int pendingIndex = 0;
	boolean[] tabPressed = {false,false,false};
	/**
	 * hoveredIndex starts at -1, which lies outside the 0 to 2 range of the three-element arrays.
	 * It has to be checked before it is used as an index into any of them.
	 */
	int hoveredIndex = -1;
	final int progressBarIcon = R.drawable.progress_bar;
	final int progressIndicatorIcon = R.drawable.progress_indicator;
	
	TexturedQuad progressBarButton = new TexturedQuad((int)(350 * scale),(int)(44 * scale));
	/**
	 * The indicator quad is 64 by 58, the same as the size stored at the end of
	 * progressIndicatorBounds.
	 */
	TexturedQuad progressIndicatorButton = new TexturedQuad((int)(64 * scale),(int)(58 * scale));
	final int[] progressBarBounds = {(int)(841 * scale),(int)(5 * scale), (int)(54 * scale),(int)(42 * scale)};
	final int[] progressIndicatorBounds = {(int)(1058 * scale),(int)(2 * scale), (int)(64 * scale),(int)(58 * scale)};
	
	final int stageCompletedIcon = R.drawable.stage_completed;
	final int stageFailedIcon = R.drawable.stage_failed;
	final int laterIcon = R.drawable.later;
	final int rateButtonIcon = R.drawable.rate;
	final int rateDownIcon = R.drawable.rate_down;
	final int rateTextIcon = R.drawable.rate_txt;
	final int resetTextIcon = R.drawable.reset_txt;
	
	final int touchIcon = R.drawable.touch;
	final int scrollBackgroundIcon = R.drawable.scrbg;
	/**
	 * Four tooltip ids are kept in order, so tooltipIcons[i] is the drawable for position i.
	 */
	final int[] tooltipIcons = {R.drawable.tooltip_1,R.drawable.tooltip_2,R.drawable.tooltip_3,R.drawable.tooltip_4}; 
	final int tooltipRightArrowIcon = R.drawable.tooltip_rightarrow;
	final int tooltipLeftArrowIcon = R.drawable.tooltip_leftarrow;
	final int tooltipCloseIcon = R.drawable.tooltip_close;
	
	/**
	 * Digit ids are stored in numeric order, so digitIcons[d] is the drawable for digit d from 0
	 * to 9.
	 */
	final int[] digitIcons = {R.drawable.num_0,R.drawable.num_1,R.drawable.num_2,R.drawable.num_3,R.drawable.num_4,
			R.drawable.num_5,R.drawable.num_6,R.drawable.num_7,R.drawable.num_8,R.drawable.num_9};
	final int stageTextIcon = R.drawable.stage_txt;
	final int stageBackgroundIcon = R.drawable.stagebg;
	
	final int facebookShareIcon = R.drawable.bt_fbshare;
	final int facebookShareDownIcon = R.drawable.bt_fbshare0;
	final int facebookLikeIcon = R.drawable.bt_fblike;
	final int freeVitaminIcon = R.drawable.bt_freevitamin;
	final int quitTextIcon = R.drawable.quit_txt;
	
	TexturedQuad headerPanel = new TexturedQuad((int)(606 * scale),(int)(98 * scale));
	TexturedQuad titlePanel = new TexturedQuad((int)(486 * scale),(int)(102 * scale));
	TexturedQuad laterButton = new TexturedQuad((int)(230 * scale),(int)(52 * scale));
	TexturedQuad rateIconButton = new TexturedQuad((int)(208 * scale),(int)(70 * scale));
	TexturedQuad secondaryButton = new TexturedQuad((int)(208 * scale),(int)(70 * scale));
	TexturedQuad rateTextButton = new TexturedQuad((int)(476 * scale),(int)(128 * scale));
	TexturedQuad resetTextButton = new TexturedQuad((int)(532 * scale),(int)(186 * scale));
	TexturedQuad headerLabelButton = new TexturedQuad((int)(478 * scale),(int)(56 * scale));
	TexturedQuad panelButton = new TexturedQuad((int)(756 * scale),(int)(522 * scale));
	TexturedQuad mainPanelButton = new TexturedQuad((int)(686 * scale),(int)(417 * scale));
	TexturedQuad shipPanelButton = new TexturedQuad((int)(262 * scale),(int)(250 * scale));
	TexturedQuad widePanelButton = new TexturedQuad((int)(300 * scale),(int)(220 * scale));
	TexturedQuad smallPanelButton = new TexturedQuad((int)(222 * scale),(int)(78 * scale));
	/**
	 * Ten quads of equal size, one for each entry of digitIcons. Index d in digitButtons
	 * corresponds to index d in digitIcons.
	 */
	TexturedQuad[] digitButtons = {new TexturedQuad((int)(108 * scale),(int)(112 * scale)),new TexturedQuad((int)(108 * scale),(int)(112 * scale)),
			new TexturedQuad((int)(108 * scale),(int)(112 * scale)),new TexturedQuad((int)(108 * scale),(int)(112 * scale)),
			new TexturedQuad((int)(108 * scale),(int)(112 * scale)),new TexturedQuad((int)(108 * scale),(int)(112 * scale)),new TexturedQuad((int)(108 * scale),(int)(112 * scale)),
			new TexturedQuad((int)(108 * scale),(int)(112 * scale)),new TexturedQuad((int)(108 * scale),(int)(112 * scale)),new TexturedQuad((int)(108 * scale),(int)(112 * scale))};
	TexturedQuad scoreButton = new TexturedQuad((int)(490 * scale),(int)(116 * scale));
	TexturedQuad bannerButton = new TexturedQuad((int)(892 * scale),(int)(190 * scale));
	
	TexturedQuad extraButton1 = new TexturedQuad((int)(208 * scale),(int)(70 * scale));
	TexturedQuad extraButton2 = new TexturedQuad((int)(208 * scale),(int)(70 * scale));
	TexturedQuad extraButton3 = new TexturedQuad((int)(208 * scale),(int)(70 * scale));
	TexturedQuad extraButton4 = new TexturedQuad((int)(208 * scale),(int)(70 * scale));
	TexturedQuad titleBannerButton = new TexturedQuad((int)(542 * scale),(int)(142 * scale));
	
	final int[] numberBounds = {(int)(85 * scale),(int)(52 * scale)};
	final int[] scoreBounds = {(int)(138 * scale),(int)(52 * scale)};
	final int[] labelBounds = {(int)(344 * scale),(int)(263 * scale),(int)(230 * scale),(int)(52 * scale)};
	final int[] logoBounds = {(int)(52 * scale),(int)(250 * scale),(int)(190 * scale),(int)(76 * scale)};
	
	final int[] dotBounds = {(int)(74 * scale),(int)(74 * scale)};
	final int[] arrowBounds = {(int)(42 * scale),(int)(52 * scale)};
	final int[] coinBounds = {(int)(150 * scale),(int)(430 * scale)};
	final int[] gemBounds = {(int)(228 * scale),(int)(126 * scale)};
	final int[] iconBounds = {(int)(35 * scale),(int)(47 * scale)};
	final int[] barBounds = {(int)(874 * scale),(int)(244 * scale)};
	final int[] markerBounds = {(int)(36 * scale),(int)(120 * scale)};
	final int[] quitBounds = {(int)(529 * scale),(int)(419 * scale),(int)(222 * scale),(int)(80 * scale)};
	final int[] resetBounds = {(int)(520 * scale),(int)(296 * scale),(int)(108 * scale),(int)(112 * scale)};
	/**
	 * digitIndices maps each position to itself (digitIndices[7] is 7), so looking up through it
	 * gives the same index as using the digit directly.
	 */
	final int[] digitIndices = {0,1,2,3,4,5,6,7,8,9};
	
	final int[] rateBounds = {(int)(0 * scale),(int)(290 * scale),(int)(490 * scale),(int)(116 * scale)};
	final int[] bannerBounds = {(int)(170 * scale),(int)(256 * scale),(int)(892 * scale),(int)(190 * scale)};
	
	final int[] confirmTextBounds = {(int)(505 * scale),(int)(355 * scale),(int)(208 * scale),(int)(80 * scale)};
	final int[] confirmPointBounds = {(int)(505 * scale),(int)(355 * scale)};
	final int[] declineTextBounds = {(int)(280 * scale),(int)(355 * scale), (int)(208 * scale),(int)(80 * scale)};
	final int[] backTextBounds = {(int)(50 * scale),(int)(355 * scale), (int)(208 * scale),(int)(80 * scale)};
	final int[] cursorBounds = {(int)(40 * scale),(int)(80 * scale)};
	
	boolean aboutPressed = false;
	boolean rateOpen = false;
	boolean quitOpen = false;
	
	/**
	 * The locked overlay quad is 244 by 114. It is the last quad loaded and the last one freed.
	 */
	final int lockedIcon = R.drawable.locked;	
	TexturedQuad lockedButton = new TexturedQuad((int)(244 * scale),(int)(114 * scale));
	
	long lastTouchTime = 0;
	
	/**
	 * These two quads are fixed at 100 by 100 and are not multiplied by scale, so unlike every
	 * other quad here their size stays the same whatever scaleFactor holds.
	 */
	TexturedQuad cursorButton = new TexturedQuad(100,100);
	TexturedQuad touchButton = new TexturedQuad(100,100);
	
	/**
	 * Passes each quad a drawable id from the fields above through the given GL10 and Context.
	 * OpenGL calls only take effect on a current context, so this must run while the GL10's
	 * context is current. Only the quads named here get a texture from this method.
	 */
	public final void loadTextures(GL10 gl, Context context) 
	{
	
		// Writes a warning-level log line on every call, which makes repeated loads easy to spot
		// in the log.
		Log.w("Space Shooter","Menusystem LOAD called.");
		// The on and off textures for each toggle are loaded one after another, so neither state
		// depends on a later load.
		soundOnButton.loadTexture(gl,context,soundOnIcon);
		musicOnButton.loadTexture(gl,context,musicOnIcon);
		vibrateOnButton.loadTexture(gl,context,vibrateOnIcon);
		soundOffButton.loadTexture(gl,context,soundOffIcon);
		musicOffButton.loadTexture(gl,context,musicOffIcon);
		vibrateOffButton.loadTexture(gl,context,vibrateOffIcon);
		rateButton.loadTexture(gl,context,rateIcon);
		shareButton.loadTexture(gl,context,shareIcon);
		moreButton.loadTexture(gl,context,moreIcon);
		playTextButton.loadTexture(gl,context,playTextIcon);
		playDownButton.loadTexture(gl,context,playDownIcon);
		hexaBlackButton.loadTexture(gl,context,hexaBlackIcon);
		quitButton.loadTexture(gl,context,quitIcon);	
		continueDownButton.loadTexture(gl,context,continueDownIcon);
		profileButton.loadTexture(gl,context,profileIcon);
		titleButton.loadTexture(gl,context,titleIcon);
		cellDecorButton.loadTexture(gl,context,cellDecorIcon);
		resetButton.loadTexture(gl,context,resetIcon);
		purchaseButton.loadTexture(gl,context,purchaseIcon);
		backButton.loadTexture(gl,context,backIcon);
		upgradeButton.loadTexture(gl,context,upgradeIcon);
		// The unrolled lines pair tabButtons[i] with tabIcons[i]. Keeping the indices aligned
		// makes each tab show its own drawable.
		tabButtons[0].loadTexture(gl,context,tabIcons[0]);
		tabButtons[1].loadTexture(gl,context,tabIcons[1]);
		tabButtons[2].loadTexture(gl,context,tabIcons[2]);
		continueButton.loadTexture(gl,context,continueLabelIcon);
		skillActiveGlowButton.loadTexture(gl,context,skillActiveGlowIcon);
		skillSelectGlowButton.loadTexture(gl,context,skillSelectGlowIcon);
		tabSelectedButton.loadTexture(gl,context,tabSelectedIcon);
		miniPurchaseButton.loadTexture(gl,context,miniPurchaseIcon);
		freeButton.loadTexture(gl,context,freeIcon);
		// The two resource tabs follow the same index pairing as the main tabs, with
		// resourceTabIcons[i] going into resourceTabButtons[i].
		resourceTabButtons[0].loadTexture(gl,context,resourceTabIcons[0]);
		resourceTabButtons[1].loadTexture(gl,context,resourceTabIcons[1]);
		
		// These textures belong to the rate and reset screens and are loaded together after the
		// tab and resource textures.
		laterButton.loadTexture(gl,context,laterIcon);
		rateIconButton.loadTexture(gl,context,rateButtonIcon);
		rateTextButton.loadTexture(gl,context,rateTextIcon);
		resetTextButton.loadTexture(gl,context,resetTextIcon);
		
		lockedButton.loadTexture(gl,context,lockedIcon);
		
	}

	/**
	 * Frees quad textures through the given GL10, which has to refer to the same context that
	 * loadTextures used. Any quad added to loadTextures should also get a freeTexture call here so
	 * that each load has a matching release.
	 */
	public final void releaseTextures(GL10 gl)
	{
		// Logged at the same warning level as the load message, so the load and release calls can
		// be matched in the log.
		Log.w("Space Shooter","Menusystem release called.");
		soundOnButton.freeTexture(gl);
		musicOnButton.freeTexture(gl);
		vibrateOnButton.freeTexture(gl);
		soundOffButton.freeTexture(gl);
		musicOffButton.freeTexture(gl);
		vibrateOffButton.freeTexture(gl);
		rateButton.freeTexture(gl);
		shareButton.freeTexture(gl);
		moreButton.freeTexture(gl);
		playTextButton.freeTexture(gl);
		playDownButton.freeTexture(gl);
		hexaBlackButton.freeTexture(gl);
		quitButton.freeTexture(gl);
		continueDownButton.freeTexture(gl);
		profileButton.freeTexture(gl);
		titleButton.freeTexture(gl);
		cellDecorButton.freeTexture(gl);
		resetButton.freeTexture(gl);
		purchaseButton.freeTexture(gl);
		backButton.freeTexture(gl);
		upgradeButton.freeTexture(gl);
		// Tabs are freed by index in the same unrolled way they were loaded, one call for each of
		// the three entries.
		tabButtons[0].freeTexture(gl);
		tabButtons[1].freeTexture(gl);
		tabButtons[2].freeTexture(gl);
		continueButton.freeTexture(gl);
		skillActiveGlowButton.freeTexture(gl);
		skillSelectGlowButton.freeTexture(gl);
		tabSelectedButton.freeTexture(gl);
		resourceButton.freeTexture(gl);
		headerButton.freeTexture(gl);
		miniPurchaseButton.freeTexture(gl);
		freeButton.freeTexture(gl);
		resourceTabButtons[0].freeTexture(gl);
		resourceTabButtons[1].freeTexture(gl);
		
		// The second group of frees follows the resource tab entries and covers the special,
		// footer, later, rate and reset text quads.
		specialButton.freeTexture(gl);
		footerButton.freeTexture(gl);
		laterButton.freeTexture(gl);
		rateIconButton.freeTexture(gl);
		rateTextButton.freeTexture(gl);
		resetTextButton.freeTexture(gl);
		
		// The locked overlay is freed last, in the same closing position it has in loadTextures.
		lockedButton.freeTexture(gl);
	}
}
