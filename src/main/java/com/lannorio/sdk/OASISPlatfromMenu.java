/*
 * A custom View that draws a floating round button and, when expanded, a rounded strip of menu
 * items beside it, with the button's top-left corner kept in position. Touch events go through a
 * GestureDetector to MenuGestureListener, which edits position, touchState and expanded and calls
 * postInvalidate; onDraw then draws according to touchState. When touchState is 3, onDraw rebuilds
 * the static enabled flags, draws the strip and records in visibleItems which menu index sits in
 * each slot, the list the listener uses to resolve a tap.
 */
package com.lannorio.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lannorio.sdk.base.utils.BaseUtils;
import com.lannorio.sdk.base.utils.DisplayUtil;
import com.lannorio.sdk.base.utils.SystemCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件悬浮按钮
 *
 */
public class OASISPlatfromMenu extends View {

	int screenWidth;
	private int screenHeight;
	private int padding = 10;
	
	int buttonSize;
	int itemWidth;
	/**
	 * Number of true entries in menuEnabled, recomputed in onDraw; it stays 0 until the menu is
	 * first opened, and that 0 forces the recomputation.
	 */
	int enabledCount = 0;

	// touch state
	int touchState = -1;// -1 idle 0 click_panel 1 scroll 2 click_item
								// 3 pop menu
	boolean onRightSide = false;
	boolean expanded = false;

	// locaiton
	Point position;
	
	/**
	 * Recomputed in initialize as edgeInset plus buttonSize. It is the distance from position.x to
	 * the first item on the left side and the margin moveBy keeps from the right and bottom edges.
	 */
	int menuOffset = 5;
	/**
	 * Menu indexes in the order they were last drawn, so slot i of the strip maps to
	 * menuTitles[visibleItems.get(i)].
	 */
	List<Integer> visibleItems = new ArrayList<Integer>();
	private static String[] menuTitles = {
		"oasisgames_sdk_menu_bind",
		"oasisgames_sdk_menu_share",
		"oasisgames_sdk_menu_charge",
		"oasisgames_sdk_menu_chargeother",
		"oasisgames_sdk_menu_exit"
	}; // menu item titles
	private static String[] menuIcons = new String[] {
		"oasisgames_sdk_menu_ico_bind",
		"oasisgames_sdk_menu_ico_share",
		"oasisgames_sdk_menu_ico_charge",
		"oasisgames_sdk_menu_ico_charge_other",
		"oasisgames_sdk_menu_ico_exit"
	}; // menu item icons
	/**
	 * Static, so every instance shares and rewrites these flags; index 4 is never changed in
	 * onDraw, so at least one item is enabled after each recomputation.
	 */
	private static Boolean[] menuEnabled = {false,true,false,false,true}; // 按钮是否显示
	private GestureDetector gestureDetector;
	
	private static int edgeInset = 5; // location adjustment

	private Paint iconPaint;
	private Paint textPaint;

	private int menuWidth;

	private GestureDetector.OnGestureListener gestureListener = new MenuGestureListener(this);

	Context context;

	public OASISPlatfromMenu(Context context) {
		super(context);
		this.context = context;
		setFocusable(true);
		initialize();
		SystemCache.menu = this;
	}

	public OASISPlatfromMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFocusable(true);
		initialize();
		SystemCache.menu = this;
	}

	private void initialize() {
		iconPaint = new Paint();
		iconPaint.setAntiAlias(true);
		
		textPaint = new Paint();
		// getContext is cast to Activity here and below, so the view must be created with an
		// Activity context.
		textPaint.setTextSize(DisplayUtil.getTextSize(BaseUtils.getDensity((Activity) getContext())));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		gestureDetector = new GestureDetector(gestureListener);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		itemWidth = DisplayUtil.dipToPx(95f, BaseUtils.getDensity((Activity) getContext()));
		buttonSize = DisplayUtil.dipToPx(64f, BaseUtils.getDensity((Activity) getContext()));
		padding = DisplayUtil.dipToPx(9f, BaseUtils.getDensity((Activity) getContext()));
		edgeInset = DisplayUtil.dipToPx(5f, BaseUtils.getDensity((Activity) getContext()));
		menuOffset = edgeInset + buttonSize;
		position = new Point(edgeInset, edgeInset);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// 更新菜单项
		if (touchState == 3) {
			// The flags are rebuilt only when needed: on first open, when the bind flag no longer
			// matches whether the user has type 2, or when the charge flags disagree with
			// SystemCache.chargeMenuVisible. Bind shows unless the user type is 2, and share and
			// charge-other are forced off.
			if(enabledCount <= 0
					|| (!(OASISPlatform.getUserInfo() != null
						&& 2 == OASISPlatform.getUserInfo().type) != menuEnabled[0])
					|| (SystemCache.chargeMenuVisible != menuEnabled[2])
					|| (SystemCache.chargeMenuVisible & menuEnabled[3])){
				// 绑定按钮显示逻辑
				menuEnabled[0] = !(OASISPlatform.getUserInfo() != null
						&& 2 == OASISPlatform.getUserInfo().type);
				// 充值领取礼包按钮显示逻辑
				menuEnabled[2] = SystemCache.chargeMenuVisible;
				menuEnabled[3] = false;
				//暂不支持分享
				menuEnabled[1] = false;
				
				enabledCount = 0;
				for (Boolean item : menuEnabled) {
					if (item) {
						enabledCount++;
					}
				}
				menuWidth = itemWidth * enabledCount + buttonSize / 2;
			}
			RectF rect;
			// On the right side the strip extends left of the button by menuWidth; on the left it
			// runs from the button to menuWidth plus buttonSize past position.x, and in both cases
			// it is inset vertically by padding.
			if (onRightSide) {
				rect = new RectF(position.x - menuWidth, position.y + padding,
						position.x + buttonSize - padding, position.y
								+ buttonSize - padding);
			} else {
				rect = new RectF(position.x + padding, position.y + padding,
					position.x + menuWidth + buttonSize, position.y
							+ buttonSize - padding);
			}
			iconPaint.setColor(Color.argb(255, 63, 155, 214));
			canvas.drawRoundRect(rect, buttonSize / 3, buttonSize / 3,
					iconPaint);
			
			drawMenuItems(canvas);
			
			String res = onRightSide ? "oasisgames_sdk_menu_control_pressed_right" : "oasisgames_sdk_menu_control_pressed_left";
			drawButtonIcon(canvas, res);
			touchState = 0;
		}
		else if(touchState == -1 || touchState == 1){
			String res = "oasisgames_sdk_menu_control_normal";
			drawButtonIcon(canvas, res);
		}
	}

	/**
	 * 画图
	 * @param canvas
	 * @param res 
	 */
	private void drawButtonIcon(Canvas canvas, String res) {
		int imgIco = BaseUtils.getResourceId(context, "drawable",  res);
		Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), imgIco);
		canvas.drawBitmap(bmp, position.x, position.y, iconPaint);
	}
		
	
	private void drawMenuItems(Canvas canvas) {
		int nCount = menuEnabled.length;
		visibleItems.clear();
		// j counts only enabled items and sets the slot position, while i is the menu index. On
		// the right side slot j sits (enabledCount - j) item widths left of position.x; for
		// example, with 2 items slot 0 starts 2 * itemWidth to the left.
		for (int j = 0, i = 0; i < nCount; i++) {
			if (menuEnabled[i]) {
				//首行文字显示
				String text = context.getResources().getString(BaseUtils.getResourceId(context, "string",  menuTitles[i]));
				//图片ico处理
				int imgIco = BaseUtils.getResourceId(context, "drawable",  menuIcons[i]);
				Bitmap ico = BitmapFactory.decodeResource(context.getResources(), imgIco);
				if (onRightSide) {
					canvas.drawText(text, 
							position.x - (enabledCount - j) * itemWidth + itemWidth / 2,
							position.y + buttonSize - padding - DisplayUtil.dipToPx(5f, BaseUtils.getDensity((Activity) getContext())), 
							textPaint);
					
					canvas.drawBitmap(ico, 
							position.x - (enabledCount - j) * itemWidth + (itemWidth - ico.getWidth()) / 2, 
							position.y + padding + DisplayUtil.dipToPx(5f, BaseUtils.getDensity((Activity) getContext())),  iconPaint);
				} else {
					canvas.drawText(text, 
							position.x + menuOffset+ itemWidth * j + itemWidth / 2, 
							position.y + buttonSize - padding - DisplayUtil.dipToPx(5f, BaseUtils.getDensity((Activity) getContext())), 
							textPaint);
					canvas.drawBitmap(ico, 
							position.x + menuOffset+ itemWidth * j + (itemWidth - ico.getWidth()) / 2, 
							position.y + padding + DisplayUtil.dipToPx(5f, BaseUtils.getDensity((Activity) getContext())), 
							iconPaint);
				}
				j++;
				visibleItems.add(i);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is returned as is, so a false from onDown for an ACTION_DOWN makes
		// the view drop the rest of that gesture.
		return this.gestureDetector.onTouchEvent(event);
	}

	public final void moveBy(int dX, int dY) {
		int pX = position.x + dX;
		int pY = position.y + dY;
		// Example: screenWidth 1080 and menuOffset 138 clamp x to at most 942, which is past the
		// 540 midpoint, so onRightSide becomes true.
		pX = pX < edgeInset ? edgeInset : pX;
		pX = pX > screenWidth - menuOffset ? screenWidth - menuOffset : pX;
		pY = pY < edgeInset ? edgeInset : pY;
		pY = pY > screenHeight - menuOffset ? screenHeight - menuOffset : pY;
		position.x = pX;
		position.y = pY;
		if (position.x > screenWidth / 2) {
			onRightSide = true;
		} else {
			onRightSide = false;
		}
		postInvalidate();
	}
	
}
