/*
 * Turns gestures on the floating menu view into state changes and actions. onDown hit-tests the
 * round button and, while expanded, the strip of items beside it, saving the press point and a
 * touchState code. onScroll drags the view and onFling pushes it toward the nearer screen side.
 * onSingleTapUp either toggles the menu or runs the tapped item's action. Every callback reads and
 * writes the menu's package-private fields directly, and redraws go through postInvalidate.
 */
package com.lannorio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lannorio.sdk.activity.OasisSdkCaptureActivity;

/**
 * 触摸手势处理类
 */
class MenuGestureListener implements  GestureDetector.OnGestureListener {
	
	private OASISPlatfromMenu menu;
	private int downX = 0;
	private int downY = 0;
	
	MenuGestureListener(OASISPlatfromMenu menu) {
		this.menu = menu;
	}
	
	/**
	 * Returning false for a press outside both the button and the open strip makes the view reject
	 * the gesture, so the touch reaches the views underneath and no later callbacks fire for it.
	 */
	public boolean onDown(MotionEvent e) {
		downX = (int) e.getX();
		downY = (int) e.getY();
		// check collision
		if (downX > menu.position.x && downX < menu.position.x + menu.buttonSize
				&& downY > menu.position.y && downY < menu.position.y
						+ menu.buttonSize) {
			// on press control panel button
			menu.touchState = 0;
		} else if (menu.expanded) {
			if (downY > menu.position.y
					&& downY < menu.position.y + menu.buttonSize) {
				// On the right side the items extend leftward from position.x; on the left side
				// they start at position.x and run to menuOffset plus one itemWidth per enabled
				// item.
				if (menu.onRightSide) {
					if (downX < menu.position.x
							&& downX > menu.position.x - menu.enabledCount
									* menu.itemWidth) {
						menu.touchState = 2;
					} else {
						return false;
					}
				} else {
					if (downX < menu.position.x + menu.menuOffset + menu.enabledCount
							* menu.itemWidth && downX > menu.position.x) {
						menu.touchState = 2;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int nEventX =(int) e2.getX();		
		// Uses the finger's last x, not the button's. For example, with screenWidth 1080 a release
		// at 700 issues 380 one-pixel moves right, and moveBy clamps x at screenWidth -
		// menuOffset.
		if (nEventX > menu.screenWidth / 2) {
			int nDistance = menu.screenWidth - nEventX;
			for (int i = 0; i < nDistance; i++)
				menu.moveBy(1, 0);
		} else if (nEventX <= menu.screenWidth / 2) {
			for (int i = 0; i < nEventX; i++)
				menu.moveBy(-1, 0);
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		menu.touchState = 1;
		menu.expanded = false;
		// distanceX and distanceY are the previous position minus the current one, so they are
		// negated to make the button follow the finger.
		menu.moveBy((int) -distanceX, (int) -distanceY);
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		// on click
		if (menu.touchState == 0) {
			if (menu.expanded) {
				menu.touchState = -1;
				menu.expanded = false;
			} else {
				menu.touchState = 3;
				menu.expanded = true;
			}
			menu.postInvalidate();
		} else if (menu.touchState == 2) {
			int startX = 0;
			int targetIndex = -1;
			if (menu.onRightSide) {
				startX = menu.position.x - menu.enabledCount * menu.itemWidth;
			} else {
				startX = menu.position.x + menu.menuOffset;
			}
			// 查找点击位置对应的菜单项
			for(int i = 0; i < menu.enabledCount ; i++){
				// Worked example on the left side with position.x 10, menuOffset 138 and itemWidth
				// 190: startX is 148, so downX 400 falls in slot 1 (338 to 528), and
				// visibleItems.get(1) gives the menu index that was drawn in that slot.
				if((downX > startX + i*menu.itemWidth
						&& downX < startX + i*menu.itemWidth + menu.itemWidth)
						&& (downY > menu.position.y
								&& downY < menu.position.y + menu.menuOffset)){
					targetIndex = i;
					break;
				}
			}
			if (targetIndex >= 0 && targetIndex < menu.visibleItems.size()) {
				switch (menu.visibleItems.get(targetIndex)) {
				case 0:
					OASISPlatform.toBindPage((Activity) menu.context, 1);
					break;
				case 1:
					OASISPlatform.toSharePage((Activity) menu.context, 2,
							null, null, null, null, null);
					break;
				case 2:
					Intent intent = new Intent(menu.context, OasisSdkCaptureActivity.class);
					menu.context.startActivity(intent);
					break;
				case 3:
					OASISPlatform.toRechargePage((Activity) menu.context, 3, "");
					break;
				case 4:
					OASISPlatform.logout(menu.context);
					break;
				}
			}
			menu.expanded = false;
			menu.touchState = -1;
			menu.postInvalidate();
		}
		return false;
	}
}
