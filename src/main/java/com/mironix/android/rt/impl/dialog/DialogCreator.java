/*
 * Builds Android AlertDialogs entirely in code: an SMS purchase dialog, a yes/no confirmation,
 * loading and processing spinners, a payment dialog with switchable help text, and a four-tab info
 * view. Each create...Dialog method gets an AlertDialog from createNewAlertDialog, assembles a
 * nested LinearLayout/RelativeLayout tree from a params object, and installs it with zero spacing
 * as a dialog that can't be cancelled. Shared helpers supply the themed pieces.
 * getBackgroundDrawble and getTextColor pick light or dark styling from the session's start
 * params, getSeparator draws divider lines, changeButtonColor gives buttons gradient backgrounds,
 * and dpToPx turns every dp size into pixels for the screen density. Several layouts change
 * margins or arrangement in landscape, reading the orientation from the context's configuration at
 * build time. All fields are constants, so no state is kept between calls; only the listeners
 * capture views of one dialog.
 */
package com.mironix.android.rt.impl.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.enums.ButtonId;
import com.mironix.android.rt.impl.model.enums.DialogId;
import com.mironix.android.rt.impl.util.ImageLoader;
import com.mironix.android.rt.impl.util.Images;

public class DialogCreator {

	/**
	 * Text colors returned by getTextColor: the dark grey one for the light layout, the other for
	 * the dark layout.
	 */
	public static final int TEXT_COLOR_DARKGREY = 0xFF363636;
	public static final int TEXT_COLOR_WHITE = 0xFFB5B5B5;


	/**
	 * Passed to both setCancelable and setCanceledOnTouchOutside on every dialog, so neither the
	 * back key nor a tap outside dismisses one; only the dialogs' own listeners can close them.
	 */
	private final static boolean DIALOG_CANCABLE = false;
	/**
	 * Corner radii in dp. There are eight values because GradientDrawable.setCornerRadii takes an
	 * x and a y radius for each of the four corners; calculateRoundedCorners scales them to
	 * pixels.
	 */
	private final static float[] ROUNDED_CORNERS = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };

	public final static int DIALOG_CONFIRM_BUTTON_COLOR[] = new int[] { 0xFF006699, 0xFF009DE0 };
	public final static int DIALOG_CANCEL_BUTTON_COLOR[] = new int[] { 0xFF707070, 0xFFBEBEBE };

	/**
	 * Solid fill colors chosen by getBackgroundDrawble: white for the light layout, dark grey
	 * otherwise.
	 */
	private static final int BACKGROUND_COLOR_WHITE = 0xFFFFFFFF;
	private final static int BACKGROUND_COLOR_DARKGREY = 0xFF363636;

	public final static int DIALOG_TITLE_SEPARATOR_COLOR = 0xFF009DE0;
	public final static float DIALOG_TITLE_SEPARTAOR_HEIGHT = 1.5f;

	public final static int DIALOG_CONFIRM_BUTTON_TEXT_COLOR = 0xFFFFFFFF;
	public final static int DIALOG_CANCEL_BUTTON_TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Sizes in sp, applied with COMPLEX_UNIT_SP so the text follows the user's font scale.
     */
    public final static float LABEL_TEXT_SIZE = 14f;

	public final static float TITLE_LABEL_TEXT_SIZE = 16f;
	
	public final static float TAB_BUTTON_LABEL_TEXT_SIZE = 13f;


	/**
	 * Positions of the four info-dialog tabs. They match the order in which createInfoView adds
	 * the four footers to its footer flipper, and createTitleForTab and
	 * createInfoDialogFooterForTab both switch on them.
	 */
	private static final int TERMS_TAB_INDEX = 1;
	private static final int IMPRINT_TAB_INDEX = 2;
	private static final int SUPPORT_TAB_INDEX = 3;
	private static final int INFO_TAB_INDEX = 0;

	/**
	 * View ids given to the footer navigation buttons; footerListener in createInfoView reads them
	 * back from the clicked view to decide which tab to show.
	 */
	private static final int TERMS_BUTTON_ID = 101;
	private static final int IMPRINT_BUTTON_ID = 102;
	private static final int SUPPORT_BUTTON_ID = 103;
	private static final int INFO_BUTTON_ID = 100;

	/**
	 * The class holds only static factories and helpers, so no instance can be made.
	 */
	private DialogCreator() { }


    /**
     * Builds the SMS purchase dialog. It has a title bar with a close button and a basket icon
     * beside a scrollable column of subtitle, optional price view, charge text and message. An
     * optional terms checkbox gates the buy button, and a bottom strip holds an info button and an
     * optional logo. The placement of the checkbox and buy button differs between landscape and
     * portrait.
     */
    public static Dialog createSendSmsDialog(final Context pContext, final SmsDialogParams pParams, final MironixSession pSession) {		
		// Sizes are converted on each call because density comes from the context; for example,
		// 150dp at density 2.0 gives a 300 px buy button width.
		int DIALOG_ICON_WIDTH = dpToPx(pContext, 150);
		int INFO_BUTTON_WIDTH = dpToPx(pContext, 40);
		int INFO_BUTTON_HEIGHT = dpToPx(pContext, 40);
		int marginTViewToLogo = dpToPx(pContext, 1);
		int marginLogo = dpToPx(pContext, 5);
		int separatorTopMarginP = dpToPx(pContext, 2);


		int margin5 = dpToPx(pContext, 5);
		int margin10 = dpToPx(pContext, 10);

		// The returned dialog already swallows the menu and search keys; see createNewAlertDialog.
		final AlertDialog alertDialog = createNewAlertDialog(pContext);
		final LinearLayout viewLayout = new LinearLayout(pContext);

		// view layout
		viewLayout.setOrientation(LinearLayout.VERTICAL);
		// Rounded solid background, white or dark grey according to the session's light-layout
		// flag.
		viewLayout.setBackgroundDrawable(getBackgroundDrawble(pContext, pSession));

		// Title layout
		RelativeLayout titleLayout = new RelativeLayout(pContext);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Title close button
		LinearLayout closeButton = new LinearLayout(pContext);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setOnClickListener(pParams.getCancelButtonListener());
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(dpToPx(pContext, 35), dpToPx(pContext, 35));
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The id must be set so the title text below can be placed LEFT_OF this button inside the
		// RelativeLayout; the rule needs the id as its anchor, or the title would run under the
		// close icon.
		closeButton.setId(ButtonId.SEND_SMS_DIALOG_CLOSE.getId());
		titleLayout.addView(closeButton, closeButtonParams);

		ImageView closeIcon = new ImageView(pContext);
		closeIcon.setImageDrawable(pParams.getCancelButtonLogo());
		RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(dpToPx(pContext, 25), dpToPx(pContext, 25));
		closeButton.addView(closeIcon, closeIconLayoutParams);

		// Title text view
		TextView titleTextView = new TextView(pContext);
		titleTextView.setText(pParams.getDialogTitle());
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TITLE_LABEL_TEXT_SIZE);
		titleTextView.setTypeface(null, Typeface.BOLD);
		titleTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleTextView.setTextColor(getTextColor(pSession));
		// The title fills the width left of the close button and is 35dp tall to line up with the
		// 35dp close button.
		RelativeLayout.LayoutParams titleTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(pContext, 35));

		titleTextViewParams.addRule(RelativeLayout.LEFT_OF, ButtonId.SEND_SMS_DIALOG_CLOSE.getId());
		titleTextViewParams.setMargins(margin5, 0, margin5, 0);
		titleLayout.addView(titleTextView, titleTextViewParams);
		viewLayout.addView(titleLayout, titleLayoutParams);

		// Title separator
		viewLayout.addView(createTitleSeparator(pContext, 0, margin5, pParams));

		LinearLayout contentlayout = new LinearLayout(pContext);
		// Weight 1 lets the content row take the space left between the title and the bottom
		// strip.
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f);
		contentlayout.setOrientation(LinearLayout.HORIZONTAL);
		contentlayout.setGravity(Gravity.LEFT);
		contentLayoutParams.setMargins(margin5, 0, margin5, 0);
		viewLayout.addView(contentlayout, contentLayoutParams);

		// Icon frame
		ImageView iconImage = new ImageView(pContext);
		iconImage.setImageDrawable(pParams.getShoppingBasketLogo());
		LinearLayout.LayoutParams iconImageParams = new LinearLayout.LayoutParams(dpToPx(pContext, 40), dpToPx(pContext, 40));
		iconImageParams.setMargins(margin5, margin5, margin5, margin5);
		contentlayout.addView(iconImage, iconImageParams);

		// Main layout right side
		LinearLayout rightMainLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams rightMainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightMainLayout.setOrientation(LinearLayout.VERTICAL);
		rightMainLayout.setGravity(Gravity.LEFT);
		contentlayout.addView(rightMainLayout, rightMainLayoutParams);

		// scroll view inner view
		LinearLayout scrollInnerView = new LinearLayout(pContext);
		LinearLayout.LayoutParams scrollInnerViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollInnerView.setOrientation(LinearLayout.VERTICAL);

		// sub title 1
		TextView messageTitleView1 = createTextView(pContext, pParams.getDialogMessage(), Gravity.LEFT, pSession);
		// The view was created with the dialog message as its text, which is overwritten here with
		// the subtitle; only the styling from createTextView is kept. setTextSize with one
		// argument uses sp.
		messageTitleView1.setText(pParams.getSubTitle1());
		messageTitleView1.setTextSize(16);
		messageTitleView1.setTypeface(null, Typeface.BOLD);
		LinearLayout.LayoutParams messageTitleViewParams =	new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollInnerView.addView(messageTitleView1, messageTitleViewParams);

		// price item info
		if (pParams.getPriceView() != null) {
			// The caller-built price view is added as is, so it must not already have a parent, or
			// addView throws IllegalStateException.
			scrollInnerView.addView(pParams.getPriceView());
		}

		// add charge message if present
		if (pParams.getChargeMessage() != null) {
			TextView chargeMessage = createTextView(pContext, pParams.getDialogMessage(), Gravity.LEFT, pSession);
			chargeMessage.setText(pParams.getChargeMessage());
			chargeMessage.setTextSize(LABEL_TEXT_SIZE);
			// Shares the subtitle's LayoutParams object, so both views get full width and wrapped
			// height.
			scrollInnerView.addView(chargeMessage, messageTitleViewParams);
		}

		// info text area
		TextView messageView = null;
		// The message view is skipped when the message is null or empty, so no blank gap appears.
		if (pParams.getDialogMessage() != null && !pParams.getDialogMessage().isEmpty()) {
			messageView = createTextView(pContext, pParams.getDialogMessage(), Gravity.LEFT, pSession);
			messageView.setText(pParams.getDialogMessage());
			messageView.setTextSize(LABEL_TEXT_SIZE);
			LinearLayout.LayoutParams messageItemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Landscape gets a 1dp top gap and portrait 5dp, saving vertical space on the shorter
			// landscape screen.
			if (pContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				messageItemParams.setMargins(0, marginTViewToLogo, 0, 0);
			} else {
				messageItemParams.setMargins(0, marginLogo, 0, 0);
			}
			scrollInnerView.addView(messageView, messageItemParams);
		}

		// scroll view
		ScrollView scView = new ScrollView(pContext);
		scView.addView(scrollInnerView, scrollInnerViewParams);
		// Weight 1 with MATCH_PARENT height lets the scroll view fill the right column above the
		// checkbox and button, and scroll when the text is longer than the space.
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		if (pContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			scrollViewParams.setMargins(margin5, 0, 0, 0);
		} else {
			scrollViewParams.setMargins(margin5, 0, 0, margin5);
		}
		rightMainLayout.addView(scView, scrollViewParams);

		// text link check box
		View.OnClickListener buyButtonListener = pParams.getConfirmButtonListener();
		// buyButtonListener starts as the caller's confirm listener and is replaced by a gating
		// wrapper only when the checkbox row is built. textCheckBoxGroup stays null unless both
		// the flag is set and the HTML text exists, and the later layout steps test it for null.
		LinearLayout textCheckBoxGroup = null;
		if (pParams.isShowTermsCheckBox() && pParams.getCheckBoxHTMLText() != null) {
			textCheckBoxGroup = new LinearLayout(pContext);
			final LinearLayout.LayoutParams textCheckBoxGroupParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textCheckBoxGroup.setOrientation(LinearLayout.HORIZONTAL);
			textCheckBoxGroup.setGravity(Gravity.CENTER_VERTICAL);
			textCheckBoxGroup.setLayoutParams(textCheckBoxGroupParams);

			// checkbox
			LinearLayout.LayoutParams checkBoxParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			final CheckBox checkBox = new CheckBox(pContext);
			textCheckBoxGroup.addView(checkBox, checkBoxParam);

			// info link
			final TextView checkMessage = createTextView(pContext, "", Gravity.LEFT, pSession);
			// Html.fromHtml renders the caller's markup; the click listener is on the whole text
			// view, not on single links.
			checkMessage.setText(Html.fromHtml(pParams.getCheckBoxHTMLText()));
			checkMessage.setOnClickListener(pParams.getCheckBoxTextLinkListener());

			LinearLayout.LayoutParams checkBoxMsgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textCheckBoxGroup.addView(checkMessage, checkBoxMsgParams);

			if (pContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				textCheckBoxGroupParams.setMargins(0, 0, 0, 0);
			} else {
				textCheckBoxGroupParams.setMargins(0, margin10, 0, 0);
			}

			// The wrapper re-reads the flag at click time. !(flag ^ checked) is true only when
			// both agree, so with the flag true the real confirm listener runs only if the box is
			// ticked; otherwise the terms text blinks instead.
			buyButtonListener = new View.OnClickListener() {
				public void onClick(View view) {
					if(!(pParams.isShowTermsCheckBox() ^ checkBox.isChecked())) {
						pParams.getConfirmButtonListener().onClick(view);
					} else {
						// Alpha goes from 0 to 1 over 100ms after a 20ms offset and is repeated
						// twice in REVERSE mode. That gives three passes (fade in, fade out, fade
						// in), leaving the text fully visible at the end.
						Animation anim = new AlphaAnimation(0.0f, 1.0f);
						anim.setDuration(100); //You can manage the blinking time with this parameter
						anim.setStartOffset(20);
						anim.setRepeatMode(Animation.REVERSE);
						anim.setRepeatCount(2);
						checkMessage.startAnimation(anim);
					}
				}
			};
		}


		// buy button
		LinearLayout buyButtonGroup = new LinearLayout(pContext);
		final LinearLayout.LayoutParams buyButtonGroupParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buyButtonGroupParams.setMargins(0, margin10, 0, margin5);
		buyButtonGroup.setOrientation(LinearLayout.HORIZONTAL);
		buyButtonGroup.setGravity(Gravity.CENTER);
		buyButtonGroup.setLayoutParams(buyButtonGroupParams);


		// create buy button
		final Button buyButton = createButton(pContext, pParams.getConfirmButtonLabel(), buyButtonListener, ButtonId.SEND_SMS_DIALOG_CONFIRM);
		// An empty color array keeps the platform button look. A text color of 0 means keep the
		// default, so fully transparent black can't be chosen. The array itself must not be null,
		// or .length throws.
		if (pParams.getConfirmButtonColor().length > 0) {
			changeButtonColor(pContext, buyButton, pParams.getConfirmButtonColor());
			if (pParams.getConfirmButtonTextColor() != 0) {
				buyButton.setTextColor(pParams.getConfirmButtonTextColor());
			}
		}
		LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(DIALOG_ICON_WIDTH, LayoutParams.WRAP_CONTENT);
		// The right margin is 40dp plus 10dp; at density 2.0 that is 80 + 20 = 100 px.
		confirmButtonParams.setMargins(0, 0, dpToPx(pContext, 40) + margin10, 0);

		buyButtonGroup.addView(buyButton, confirmButtonParams);

		// Default gap above the bottom separator; the landscape checkbox branch lowers it to 2dp.
		int bottomSeparatorTopMargin = margin5;
		// In landscape with a checkbox, the checkbox and buy button move out of the right column
		// into one row under the content that spans the whole dialog. In every other case they
		// stack in the right column under the scroll view.
		if (pContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (textCheckBoxGroup != null) {
				// Detaches buyButton from buyButtonGroup so it can be re-added inside
				// buyButtonLayout; a view that still has a parent can't be added to another.
				buyButtonGroup.removeAllViews();

				// Weights 0.3 and 0.7 on two MATCH_PARENT children. LinearLayout takes the
				// overflow (one full width) away in proportion to weight, so the checkbox side
				// ends near 0.7 of the row and the button side near 0.3, margins aside.
				LinearLayout.LayoutParams textCheckBoxGroupParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						0.3f);
				textCheckBoxGroupParams.setMargins(0, 0, margin10, 0);
				textCheckBoxGroup.setOrientation(LinearLayout.HORIZONTAL);
				textCheckBoxGroup.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				textCheckBoxGroup.setLayoutParams(textCheckBoxGroupParams);

				LinearLayout buyButtonLayout = new LinearLayout(pContext);
				LinearLayout.LayoutParams buyButtonLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						0.7f);
				buyButtonLayoutParams.setMargins(margin10, 0, margin5, 0);
				buyButtonLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

				// In this branch textCheckBoxGroup has no parent yet, because the portrait path
				// that adds it to rightMainLayout was not taken.
				buyButtonGroup.addView(textCheckBoxGroup);

				LinearLayout.LayoutParams buyButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				buyButtonLayout.addView(buyButton, buyButtonParams);

				buyButtonGroup.addView(buyButtonLayout, buyButtonLayoutParams);

				LinearLayout.LayoutParams buyButtonGroupParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				buyButtonGroupParams2.setMargins(margin10, margin5, 0, 0);
				buyButtonGroup.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				// The row is added straight to the root, after the content row, so it spans the
				// full dialog width instead of only the right column.
				viewLayout.addView(buyButtonGroup, buyButtonGroupParams2);

				bottomSeparatorTopMargin = separatorTopMarginP;
			} else {
				// Without a checkbox, landscape keeps the button under the scroll view, as in
				// portrait.
				rightMainLayout.addView(buyButtonGroup);
			}
		} else {
			if (textCheckBoxGroup != null) {
				rightMainLayout.addView(textCheckBoxGroup);
			}
			rightMainLayout.addView(buyButtonGroup);
		}

		// Bottom separator between the content and the info strip, drawn in the params' separator
		// height and color.
		viewLayout.addView(getSeparator(pContext, bottomSeparatorTopMargin, 0, pParams.getTitleSeparatorHeight(), pParams.getTitleSeparatorColor()));

		RelativeLayout bottomLayout = new RelativeLayout(pContext);
		LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout infoButtonAndText = new LinearLayout(pContext);
		infoButtonAndText.setOrientation(LinearLayout.HORIZONTAL);
		// The whole icon-plus-label group is the click target for the info listener, not only the
		// icon.
		infoButtonAndText.setOnClickListener(pParams.getInfoButtonListener());
		RelativeLayout.LayoutParams infoButtonAndTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoButtonAndTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		LinearLayout infoButtonLogo = new LinearLayout(pContext);
		infoButtonLogo.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams infoButtonLogoParams = new LinearLayout.LayoutParams(INFO_BUTTON_WIDTH, INFO_BUTTON_HEIGHT);
		infoButtonAndText.addView(infoButtonLogo, infoButtonLogoParams);

		ImageView infoButtonImage = new ImageView(pContext);
		infoButtonImage.setImageDrawable(pParams.getInfoButtonDrawable());
		LinearLayout.LayoutParams infoButtonImageParams = new LinearLayout.LayoutParams(dpToPx(pContext,25), dpToPx(pContext,25));
		infoButtonLogo.addView(infoButtonImage, infoButtonImageParams);

		LinearLayout infoMessageLayout = new LinearLayout(pContext);
		infoMessageLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The label container matches the 40dp icon height so the text is centred vertically
		// beside the icon.
		LinearLayout.LayoutParams infoMessageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, INFO_BUTTON_HEIGHT);
		infoButtonAndText.addView(infoMessageLayout, infoMessageLayoutParams);

		TextView infoButttonTextView = new TextView(pContext);
		infoButttonTextView.setGravity(Gravity.LEFT);
		// setTextSize with a single argument uses sp, the same as the explicit COMPLEX_UNIT_SP
		// calls elsewhere.
		infoButttonTextView.setTextSize(LABEL_TEXT_SIZE);
		infoButttonTextView.setText(pParams.getInfoButtonLabel());
		LinearLayout.LayoutParams infoButttonTextViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoMessageLayout.addView(infoButttonTextView, infoButttonTextViewParams);

		bottomLayout.addView(infoButtonAndText, infoButtonAndTextParams);

		// The right-hand logo appears only when the params carry one; the image shown here is
		// loaded from ImageLoader.
		if (pParams.getMironixLogo() != null) {

			LinearLayout buttonLayout = new LinearLayout(pContext);
			buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
			RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, INFO_BUTTON_HEIGHT);
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			buttonLayoutParams.setMargins(0, 0, margin5, 0);
			bottomLayout.addView(buttonLayout, buttonLayoutParams);

			Drawable logoDraw = ImageLoader.getImage(pContext, Images.MIRONIX_LOGO_WHITE);
			// Requires ImageLoader to return a BitmapDrawable; any other Drawable type throws
			// ClassCastException on this cast.
			Bitmap bitmapOrg = ((BitmapDrawable) logoDraw).getBitmap();
			int logoHeight = INFO_BUTTON_HEIGHT;
			int width = bitmapOrg.getWidth();
			int height = bitmapOrg.getHeight();
			// Keeps the bitmap's aspect ratio at the strip height. At density 2.0 the height is 80
			// px, and a 200x50 bitmap gives 80*200/50 = 320 px wide; multiplying before dividing
			// keeps integer precision.
			int logoWidth = logoHeight*width/height;

			ImageView nextButtonImage = new ImageView(pContext);
			nextButtonImage.setImageDrawable(logoDraw);
			LinearLayout.LayoutParams nextButtonImageParams = new LinearLayout.LayoutParams(logoWidth, logoHeight);
			buttonLayout.addView(nextButtonImage, nextButtonImageParams);
		}

		viewLayout.addView(bottomLayout, bottomLayoutParams);

		// complete the dialog
		viewLayout.setId(DialogId.SEND_SMS_DIALOG.getId());
		// The four zeros set no spacing around the custom view, so the rounded background reaches
		// the dialog's edge.
		alertDialog.setView(viewLayout, 0, 0, 0, 0);
		alertDialog.setCanceledOnTouchOutside(DIALOG_CANCABLE);
		alertDialog.setCancelable(DIALOG_CANCABLE);

		return alertDialog;
	}

	/**
	 * Creates an empty AlertDialog whose key listener returns true for MENU and SEARCH events with
	 * repeat count 0, marking them as handled so the dialog does nothing further with them. Every
	 * other key, and repeats of those two, returns false and is processed normally.
	 */
	private static AlertDialog createNewAlertDialog(Context pContext) {
		AlertDialog alertDialog = new AlertDialog.Builder(pContext).create();
		alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean ret = false;
				if ( keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 ) {
					ret = true;
				} else if ( keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0 ) {
					ret = true;
				}
				return ret;
			}
		});
		return alertDialog;
	}

	/**
	 * Builds a titled yes/no confirmation: a basket icon and a centred message in one row, then
	 * the cancel and confirm buttons, each 100dp wide.
	 */
	public static Dialog createDoubleConfirmDialog(Context pContext, DoubleConfirmDialogParams pParams, MironixSession pSession) {
		int BUTTON_WIDTH = dpToPx(pContext, 100);
		int margin5 = dpToPx(pContext, 5);
		int margin15 = dpToPx(pContext, 15);
		int ICON_WIDTH = dpToPx(pContext, 25);

		AlertDialog alertDialog = createNewAlertDialog(pContext);

		// false centres the title; the returned layout already holds the title and its separator
		// and becomes the dialog's root.
		LinearLayout viewLayout = createTitleLayout(pContext, pParams, false, pSession);
		viewLayout.setBackgroundDrawable(getBackgroundDrawble(pContext, pSession));

		// message
		LinearLayout messageLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		messageLayoutParams.setMargins(0, margin5, 0, margin5);
		messageLayout.setOrientation(LinearLayout.HORIZONTAL);
		messageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		messageLayout.setLayoutParams(messageLayoutParams);

		ImageView iconImage = new ImageView(pContext);
		iconImage.setImageDrawable(pParams.getShoppingBasketLogo());
		LinearLayout.LayoutParams iconImageParams = new LinearLayout.LayoutParams(dpToPx(pContext, 40),
				dpToPx(pContext, 40));
		iconImageParams.setMargins(0, 0, margin5, 0);
		messageLayout.addView(iconImage, iconImageParams);

		// createTextView already sets the message text, so no extra setText is needed.
		TextView messageView = createTextView(pContext, pParams.getDialogMessage(), Gravity.CENTER, pSession);
		LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageViewParams.setMargins(margin5, margin5, 0, 0);
		messageLayout.addView(messageView, messageViewParams);

		viewLayout.addView(messageLayout);

		// buttons
		LinearLayout buttonLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		buttonLayoutParams.setMargins(0, 0, 0, margin5);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonLayout.setLayoutParams(buttonLayoutParams);

		// The confirm and cancel buttons get fixed ids from ButtonId and are recolored only when
		// their color arrays are non-empty.
		final Button yes = createButton(pContext, pParams.getConfirmButtonLabel(), pParams.getConfirmButtonListener(), ButtonId.DOUBLE_CONFIRM_DIALOG_YES);
		if (pParams.getConfirmButtonColor().length > 0) {
			changeButtonColor(pContext, yes, pParams.getConfirmButtonColor());
			if (pParams.getConfirmButtonTextColor() != 0) {
				yes.setTextColor(pParams.getConfirmButtonTextColor());
			}
		}
		LinearLayout.LayoutParams yesButtonParams = new LinearLayout.LayoutParams(BUTTON_WIDTH, LayoutParams.WRAP_CONTENT);
		yesButtonParams.setMargins(margin15, 0, 0, 0);

		final Button no = createButton(pContext, pParams.getCancelButtonLabel(), pParams.getCancelButtonListener(), ButtonId.DOUBLE_CONFIRM_DIALOG_NO);
		if (pParams.getCancelButtonColor().length > 0) {
			changeButtonColor(pContext, no, pParams.getCancelButtonColor());
			if (pParams.getCancelButtonTextColor() != 0) {
				no.setTextColor(pParams.getCancelButtonTextColor());
			}
		}

		LinearLayout.LayoutParams noButtonParams = new LinearLayout.LayoutParams(BUTTON_WIDTH, LayoutParams.WRAP_CONTENT);
		// Cancel is added first, so it sits on the left. Its 15dp right margin plus the confirm
		// button's 15dp left margin leave a 30dp gap between the two.
		noButtonParams.setMargins(0, 0, margin15, 0);
		buttonLayout.addView(no, noButtonParams);
		buttonLayout.addView(yes, yesButtonParams);
		viewLayout.addView(buttonLayout);

		// complete the dialog
		viewLayout.setId(DialogId.DOUBLE_CONFIRM_DIALOG.getId());
		alertDialog.setView(viewLayout, 0, 0, 0, 0);
		alertDialog.setCanceledOnTouchOutside(DIALOG_CANCABLE);
		alertDialog.setCancelable(DIALOG_CANCABLE);

		return alertDialog;
	}

	/**
	 * Builds an untitled spinner dialog: a ProgressBar and the centred message in one row, with
	 * 15dp margins on every side.
	 */
	public static Dialog createLoadingDialog(Context pContext, DialogParams pParams, MironixSession pSession) {
		int margin5 = dpToPx(pContext, 5);
		int margin15 = dpToPx(pContext, 15);

		AlertDialog alertDialog = createNewAlertDialog(pContext);

		// view
		LinearLayout viewLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewLayout.setOrientation(LinearLayout.VERTICAL);
		viewLayout.setLayoutParams(viewLayoutParams);

		viewLayout.setBackgroundDrawable(getBackgroundDrawble(pContext, pSession));

		// message
		LinearLayout messageLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		messageLayoutParams.setMargins(margin15, margin15, margin15, margin15);
		messageLayout.setOrientation(LinearLayout.HORIZONTAL);
		messageLayout.setGravity(Gravity.CENTER);
		messageLayout.setLayoutParams(messageLayoutParams);

		ProgressBar progressBar = new ProgressBar(pContext);
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.setMargins(0, 0, margin5, 0);
		messageLayout.addView(progressBar, progressBarParams);

		TextView messageView = createTextView(pContext, pParams.getDialogMessage(), Gravity.CENTER, pSession);
		LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageViewParams.setMargins(0, 0, 0, 0);
		messageLayout.addView(messageView, messageViewParams);

		viewLayout.addView(messageLayout);

		// complete the dialog
		viewLayout.setId(DialogId.LOADING_DIALOG.getId());
		alertDialog.setView(viewLayout, 0, 0, 0, 0);
		alertDialog.setCanceledOnTouchOutside(DIALOG_CANCABLE);
		alertDialog.setCancelable(DIALOG_CANCABLE);

		return alertDialog;
	}

	/**
	 * Like the loading dialog, but with a centred title and separator from createTitleLayout on
	 * top, and a wider 15dp gap after the spinner.
	 */
	public static Dialog createProcessingDialog(Context pContext, DialogParams pParams, MironixSession pSession) {
		int margin15 = dpToPx(pContext, 15);

		AlertDialog alertDialog = createNewAlertDialog(pContext);

		LinearLayout viewLayout = createTitleLayout(pContext, pParams, false, pSession);
		viewLayout.setBackgroundDrawable(getBackgroundDrawble(pContext, pSession));

		// message
		LinearLayout messageLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		messageLayoutParams.setMargins(margin15, margin15, margin15, margin15);
		messageLayout.setOrientation(LinearLayout.HORIZONTAL);
		messageLayout.setGravity(Gravity.CENTER);
		messageLayout.setLayoutParams(messageLayoutParams);

		ProgressBar progressBar = new ProgressBar(pContext);
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.setMargins(0, 0, margin15, 0);
		messageLayout.addView(progressBar, progressBarParams);

		TextView messageView = createTextView(pContext, pParams.getDialogMessage(), Gravity.CENTER, pSession);
		LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageViewParams.setMargins(0, 0, 0, 0);
		messageLayout.addView(messageView, messageViewParams);

		viewLayout.addView(messageLayout);

		// complete the dialog
		viewLayout.setId(DialogId.PROCESSING_DIALOG.getId());
		alertDialog.setView(viewLayout, 0, 0, 0, 0);
		alertDialog.setCanceledOnTouchOutside(DIALOG_CANCABLE);
		alertDialog.setCancelable(DIALOG_CANCABLE);

		return alertDialog;
	}

	/**
	 * Builds a payment dialog whose title is a TextSwitcher. Tapping the help area swaps the title
	 * for HTML help text and back, and tapping the help text calls the help link listener. Below
	 * sit an icon with up to three HTML sentences in a scroll view and one confirm button; the
	 * button and dialog ids come from the params.
	 */
	public static Dialog createPaymentDialog(final Context pContext, final PaymentDialogParams pParams, MironixSession pSession) {
		int BUTTON_WIDTH = dpToPx(pContext, 90);
		int BUTTON_HEIGHT = dpToPx(pContext, 45);
		int margin5 = dpToPx(pContext, 5);
		int margin15 = dpToPx(pContext, 15);

		//alert
		AlertDialog alertDialog = createNewAlertDialog(pContext);


		//view
		LinearLayout viewLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewLayout.setOrientation(LinearLayout.VERTICAL);
		viewLayout.setLayoutParams(viewLayoutParams);

		viewLayout.setBackgroundDrawable(getBackgroundDrawble(pContext, pSession));

		// title
		LinearLayout titleLayout = new LinearLayout(pContext);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// left place holder
		LinearLayout leftPlaceHolder = new LinearLayout(pContext);
		// This empty 40dp placeholder mirrors the 40dp help area on the right, so the weighted
		// title between them stays centred.
		LinearLayout.LayoutParams leftPlaceHolderParams = new LinearLayout.LayoutParams(dpToPx(pContext, 40),
				dpToPx(pContext, 40));
		titleLayout.addView(leftPlaceHolder, leftPlaceHolderParams);


		// build title
		final SpannableString paymentTitleText = new SpannableString(pParams.getDialogTitle());
		// The bold span covers the whole title. The object is final because the help toggle
		// restores this same styled title.
		paymentTitleText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, paymentTitleText.length(), 0);
			

		// The factory builds the switcher's two TextViews. setText must come after setFactory,
		// since it writes into the next view the factory made.
		final TextSwitcher titleTextSwitcher = new TextSwitcher(pContext);
		TitleTextSwitcherFactory titleTextSwitcherFactory = new TitleTextSwitcherFactory(pContext, pSession);
		titleTextSwitcher.setFactory(titleTextSwitcherFactory);
		titleTextSwitcher.setText(paymentTitleText);
		// With false, the switcher measures only the shown child (the hidden one is GONE), so its
		// height follows the current text rather than the longer of title and help.
		titleTextSwitcher.setMeasureAllChildren(false);
		// set text animation
		Animation in = AnimationUtils.loadAnimation(pContext, android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(pContext, android.R.anim.fade_out);
		titleTextSwitcher.setInAnimation(in);
		titleTextSwitcher.setOutAnimation(out);
		LinearLayout.LayoutParams titleTextSwitcherParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);

		titleLayout.addView(titleTextSwitcher, titleTextSwitcherParams);

		// right place holder
		final LinearLayout rightPlaceHolder = new LinearLayout(pContext);
		rightPlaceHolder.setGravity(Gravity.CENTER);
		// The help icon is shown only when both help text and an icon drawable are given, and the
		// image drawn comes from ImageLoader. The placeholder is added in every case so the title
		// stays centred.
		if (pParams.getHelpTextHTML() != null && pParams.getHelpIconDrawable() != null) {
			ImageView helpSign = new ImageView(pContext);
			helpSign.setImageDrawable(ImageLoader.getImage(pContext, Images.HELP));
			LinearLayout.LayoutParams helpSignParams = new LinearLayout.LayoutParams(dpToPx(pContext,20), dpToPx(pContext, 20));
			rightPlaceHolder.addView(helpSign, helpSignParams);
		}
		LinearLayout.LayoutParams rightPlaceHolderParams = new LinearLayout.LayoutParams(dpToPx(pContext, 40),
				dpToPx(pContext, 40));
		titleLayout.addView(rightPlaceHolder, rightPlaceHolderParams);

		viewLayout.addView(titleLayout, titleLayoutParams);

		// Title separator
		viewLayout.addView(createTitleSeparator(pContext, 0, margin5, pParams));
		
		// Toggles by comparing the shown text with the plain title, ignoring case. If they match,
		// the title is showing, so the help HTML is put in; any other text switches back to the
		// bold title. Without help text the click does nothing.
		rightPlaceHolder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pParams.getHelpTextHTML() != null) {
					String currentTitle = ((TextView)titleTextSwitcher.getCurrentView()).getText().toString();
					if (currentTitle.equalsIgnoreCase(pParams.getDialogTitle())) {
						titleTextSwitcher.setText(Html.fromHtml(pParams.getHelpTextHTML()));
					} else {
						titleTextSwitcher.setText(paymentTitleText);
					}
				}
			}
		});

		// Calls the help link listener, passing the switcher as the view, only while the help text
		// is showing, that is, while the current text differs from the title.
		titleTextSwitcher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pParams.getHelpTextHTML() != null && pParams.getHelpLinkListener() != null) {
					TextView currentTextView = (TextView)titleTextSwitcher.getCurrentView(); 
					String currentTitle = currentTextView.getText().toString();
					if (!currentTitle.equalsIgnoreCase(pParams.getDialogTitle())) {
						pParams.getHelpLinkListener().onClick(titleTextSwitcher);
					}
				}				
			}
		});
		
		// logo and message details
		LinearLayout logoMsgLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams logoMsgLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		logoMsgLayoutParams.setMargins(0, margin5, 0, 0);
		logoMsgLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView logoImage = new ImageView(pContext);
		logoImage.setImageDrawable(pParams.getIconDrawable());
		LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(dpToPx(pContext, 40),
				dpToPx(pContext, 40));
		logoImageParams.setMargins(margin15, margin5, 0, 0);
		logoMsgLayout.addView(logoImage, logoImageParams);

		// message layout inside the scroll view
		LinearLayout messageLayout2 = new LinearLayout(pContext);
		messageLayout2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams messageLayout2Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each sentence is optional and skipped when null. Sentences are HTML, and
		// LinkMovementMethod makes their links tappable. The first sentence has no top margin and
		// the others have 5dp.
		if (pParams.getSentence1Text() != null) {
			// The plain text set here is replaced at once by the HTML form; createTextView
			// supplies the color, size and gravity.
			TextView sentence1 = createTextView(pContext, pParams.getSentence1Text(), Gravity.LEFT, pSession);
			LinearLayout.LayoutParams sentence1Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sentence1Params.setMargins(0, 0, 0, 0);
			sentence1.setLayoutParams(sentence1Params);
			sentence1.setText(Html.fromHtml(pParams.getSentence1Text()));
			sentence1.setMovementMethod(LinkMovementMethod.getInstance());
			messageLayout2.addView(sentence1);
		}

		if (pParams.getSentence2Text() != null) {
			TextView sentence2 = createTextView(pContext, pParams.getSentence2Text(), Gravity.LEFT, pSession);
			LinearLayout.LayoutParams sentence2Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sentence2Params.setMargins(0, margin5, 0, 0);
			sentence2.setText(Html.fromHtml(pParams.getSentence2Text()));
			sentence2.setMovementMethod(LinkMovementMethod.getInstance());
			sentence2.setLayoutParams(sentence2Params);
			messageLayout2.addView(sentence2);
		}

		if (pParams.getSentence3Text() != null) {
			TextView sentence3 = createTextView(pContext, pParams.getSentence3Text(), Gravity.LEFT, pSession);
			LinearLayout.LayoutParams sentence3Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			sentence3Params.setMargins(0, margin5, 0, 0);
			sentence3.setLayoutParams(sentence3Params);
			sentence3.setText(Html.fromHtml(pParams.getSentence3Text()));
			sentence3.setMovementMethod(LinkMovementMethod.getInstance());
			messageLayout2.addView(sentence3);
		}

		// scroll view
		ScrollView scView = new ScrollView(pContext);
		scView.addView(messageLayout2, messageLayout2Params);
		// Weight 1 lets the scroll view take the row's width after the 40dp icon; its right margin
		// is 10dp, built from two 5dp values.
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		scrollViewParams.setMargins(margin15, 0, margin5+margin5, margin5);
		logoMsgLayout.addView(scView, scrollViewParams);

		viewLayout.addView(logoMsgLayout, logoMsgLayoutParams);

		// buttons
		LinearLayout buttonLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		buttonLayoutParams.setMargins(0, margin5, 0, margin5);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonLayout.setLayoutParams(buttonLayoutParams);

		// The button id comes from the params, unlike the fixed ids the other dialogs use.
		final Button yes = createButton(pContext, pParams.getConfirmButtonLabel(), pParams.getConfirmButtonListener(), pParams.getButtonId());
		if (pParams.getConfirmButtonColor().length > 0) {
			changeButtonColor(pContext, yes, pParams.getConfirmButtonColor());
			if (pParams.getConfirmButtonTextColor() != 0) {
				yes.setTextColor(pParams.getConfirmButtonTextColor());
			}
		}
		LinearLayout.LayoutParams yesButtonParams = new LinearLayout.LayoutParams(BUTTON_WIDTH, BUTTON_HEIGHT);
		// The single button is centred by the row's gravity, and its 15dp right margin moves it a
		// little left of centre.
		yesButtonParams.setMargins(0, 0, margin15, 0);
		buttonLayout.addView(yes, yesButtonParams);

		viewLayout.addView(buttonLayout);

		// complete the dialog
		viewLayout.setId(pParams.getDialogId().getId());
		alertDialog.setView(viewLayout, 0, 0, 0, 0);
		alertDialog.setCanceledOnTouchOutside(DIALOG_CANCABLE);
		alertDialog.setCancelable(DIALOG_CANCABLE);

		return alertDialog;
	}

	/**
	 * Wraps createInfoView in an AlertDialog that can't be cancelled, with no spacing around the
	 * view.
	 */
	public static Dialog createInfoDialog(Context pContext, InfoDialogParams pParams, MironixSession pSession) {
		final AlertDialog alertDialog = createNewAlertDialog(pContext);
		alertDialog.setView(createInfoView(pContext, pParams, pSession), 0, 0, 0, 0);
		alertDialog.setCanceledOnTouchOutside(DIALOG_CANCABLE);
		alertDialog.setCancelable(DIALOG_CANCABLE);

		return alertDialog;
	}

	/**
	 * Builds the info view: a header flipper with the tab icon and title beside a close button,
	 * then a content flipper above a footer flipper that navigates to the other three tabs. It
	 * starts on the info tab, and each footer click rebuilds the title, content and footer for the
	 * chosen tab. Terms and imprint show web pages from the params' URLs, and support shows two
	 * HTML messages.
	 */
	public static View createInfoView(final Context pContext, final InfoDialogParams pParams, final MironixSession pSession) {
		final int margin2  = dpToPx(pContext, 2);
		final int margin5  = dpToPx(pContext, 5);


		// view
		LinearLayout viewLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewLayout.setOrientation(LinearLayout.VERTICAL);
		viewLayout.setLayoutParams(viewLayoutParams);

		viewLayout.setBackgroundDrawable(getBackgroundDrawble(pContext, pSession));

		// Header Layout for close button and title
		final int headerLayoutHeight = dpToPx(pContext, 35);		
		RelativeLayout titleLayout = new RelativeLayout(pContext);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Title close button
		LinearLayout closeButton = new LinearLayout(pContext);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setOnClickListener(pParams.getCancelButtonListener());
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(headerLayoutHeight, headerLayoutHeight);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(closeButton, closeButtonParams);

		// A fixed id is given so the title flipper can be placed LEFT_OF the close button.
		final int closeButtonId = 129;
		closeButton.setId(closeButtonId);

		ImageView closeIcon = new ImageView(pContext);
		closeIcon.setImageDrawable(pParams.getCancelButtonLogo());
		RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(dpToPx(pContext,25), dpToPx(pContext,25));
		closeButton.addView(closeIcon, closeIconLayoutParams);


		// Title text view
		final ViewFlipper titleFlipper = new ViewFlipper(pContext);
		titleFlipper.setInAnimation(AnimationUtils.loadAnimation(pContext,android.R.anim.fade_in));
		titleFlipper.setOutAnimation(AnimationUtils.loadAnimation(pContext, android.R.anim.fade_out));

		RelativeLayout.LayoutParams headerLeftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerLayoutHeight);
		headerLeftLayoutParams.addRule(RelativeLayout.LEFT_OF, closeButtonId);
		titleLayout.addView(titleFlipper, headerLeftLayoutParams);

		// Only the info-tab title is added now; the other titles are built on demand by
		// footerListener.
		LinearLayout titleTextLayout = createTitleForTab(pContext, pParams, INFO_TAB_INDEX, headerLayoutHeight, pSession);
		titleFlipper.addView(titleTextLayout);
	
		viewLayout.addView(titleLayout, titleLayoutParams);

		// Title separator
		viewLayout.addView(createTitleSeparator(pContext, margin2, 0, pParams));

		// tabview holder
		// the footer is aligned to the bottom, the content flipper sits above it
		RelativeLayout tabLayout = new RelativeLayout(pContext);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		tabLayout.setLayoutParams(tabLayoutParams);

		// footer
		final int footerViewerId = 1000 + 900;
		final ViewFlipper footerFlipper = new ViewFlipper(pContext);
		RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerFlipper.setLayoutParams(bottomBarParams);
		footerFlipper.setInAnimation(AnimationUtils.loadAnimation(pContext,android.R.anim.fade_in));
		footerFlipper.setOutAnimation(AnimationUtils.loadAnimation(pContext, android.R.anim.fade_out));
		// The content flipper's ABOVE rule refers to this id, so the content fills only the space
		// over the footer.
		footerFlipper.setId(footerViewerId);

		tabLayout.addView(footerFlipper);

		// middle
		final ViewFlipper contentFlipper = new ViewFlipper(pContext);
		contentFlipper.setInAnimation(AnimationUtils.loadAnimation(pContext,android.R.anim.fade_in));
		contentFlipper.setOutAnimation(AnimationUtils.loadAnimation(pContext, android.R.anim.fade_out));

		RelativeLayout.LayoutParams rbBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rbBodyLayoutParams.setMargins(margin5, margin2, margin5, margin2);
		// With the footer pinned to the bottom and the content ABOVE it, the content can't cover
		// the footer however tall it grows.
		rbBodyLayoutParams.addRule(RelativeLayout.ABOVE, footerViewerId);
		contentFlipper.setLayoutParams(rbBodyLayoutParams);

		tabLayout.addView(contentFlipper);

		// The content flipper starts with the info tab view only.
		contentFlipper.addView(createInfoDialogInfoTabView(pContext, pParams, pSession));

		viewLayout.addView(tabLayout, tabLayoutParams);

		//activate title bar buttons listener for footer bar
		viewLayout.setId(DialogId.INFO_DIALOG.getId());
		// All footer buttons share this listener. It empties the three flippers, then adds one new
		// title, content and footer for the tab whose button id was clicked. After the rebuild
		// each flipper holds just the view added here, and that is the view it shows. An unknown
		// id falls through to the info tab.
		final View.OnClickListener footerListener = new View.OnClickListener() {
			@Override
			public void onClick(View pV) {
				// remove all views from flipper first
				titleFlipper.removeAllViews();
				contentFlipper.removeAllViews();
				footerFlipper.removeAllViews();

				LinearLayout titleLayout;
				View infoWebView;
				LinearLayout bottomNavBar;

				
				switch (pV.getId()) 	{
				case TERMS_BUTTON_ID:
					titleLayout = createTitleForTab(pContext, pParams, TERMS_TAB_INDEX, headerLayoutHeight, pSession);
					titleFlipper.addView(titleLayout);
					
					// The web content is fetched again from the URL on every switch, since the
					// previous view is discarded.
					infoWebView = createInfoDialogWebView(pContext, pParams.getTab2Url(),pParams.getTab2WebViewDetailListener(), pSession);
					contentFlipper.addView(infoWebView);
					
					// Passing this as the listener lets the buttons in the new footer trigger the
					// same switching again.
					bottomNavBar = createInfoDialogFooterForTab(pContext, pParams, TERMS_TAB_INDEX, this);
					footerFlipper.addView(bottomNavBar);
					
					titleFlipper.setDisplayedChild(TERMS_TAB_INDEX);
					contentFlipper.setDisplayedChild(TERMS_TAB_INDEX);
					footerFlipper.setDisplayedChild(TERMS_TAB_INDEX);
					break;

				case IMPRINT_BUTTON_ID:
					titleLayout = createTitleForTab(pContext, pParams, IMPRINT_TAB_INDEX, headerLayoutHeight, pSession);
					titleFlipper.addView(titleLayout);
					
					infoWebView = createInfoDialogWebView(pContext, pParams.getTab3Url(), pParams.getTab3WebViewDetailListener(), pSession);
					contentFlipper.addView(infoWebView);

					bottomNavBar = createInfoDialogFooterForTab(pContext, pParams, IMPRINT_TAB_INDEX, this);
					footerFlipper.addView(bottomNavBar);
					
					titleFlipper.setDisplayedChild(IMPRINT_TAB_INDEX);
					contentFlipper.setDisplayedChild(IMPRINT_TAB_INDEX);
					footerFlipper.setDisplayedChild(IMPRINT_TAB_INDEX);
					break;

				case SUPPORT_BUTTON_ID:
					titleLayout = createTitleForTab(pContext, pParams, SUPPORT_TAB_INDEX, headerLayoutHeight, pSession);
					titleFlipper.addView(titleLayout);
					
					View supportTab = createInfoDialogSupportTab(pContext, pParams, pSession);
					contentFlipper.addView(supportTab);

					bottomNavBar = createInfoDialogFooterForTab(pContext, pParams, SUPPORT_TAB_INDEX, this);
					footerFlipper.addView(bottomNavBar);
					
					titleFlipper.setDisplayedChild(SUPPORT_TAB_INDEX);
					contentFlipper.setDisplayedChild(SUPPORT_TAB_INDEX);
					footerFlipper.setDisplayedChild(SUPPORT_TAB_INDEX);
					break;

				case INFO_BUTTON_ID:
				default:
					titleLayout = createTitleForTab(pContext, pParams, INFO_TAB_INDEX, headerLayoutHeight, pSession);
					titleFlipper.addView(titleLayout);
					
					View infoTab = createInfoDialogInfoTabView(pContext, pParams, pSession);
					contentFlipper.addView(infoTab);
					
					bottomNavBar = createInfoDialogFooterForTab(pContext, pParams, INFO_TAB_INDEX, this);
					footerFlipper.addView(bottomNavBar);
					
					titleFlipper.setDisplayedChild(INFO_TAB_INDEX);
					contentFlipper.setDisplayedChild(INFO_TAB_INDEX);
					footerFlipper.setDisplayedChild(INFO_TAB_INDEX);
					break;
				}
			}
		};

		// The four footers are added in tab-index order so footer i matches tab i; the flipper
		// starts on child 0, the info footer.
		LinearLayout bottomBarLayout = createInfoDialogFooterForTab(pContext, pParams, INFO_TAB_INDEX, footerListener);
		footerFlipper.addView(bottomBarLayout);

		bottomBarLayout = createInfoDialogFooterForTab(pContext, pParams, TERMS_TAB_INDEX, footerListener);
		footerFlipper.addView(bottomBarLayout);

		bottomBarLayout = createInfoDialogFooterForTab(pContext, pParams, IMPRINT_TAB_INDEX, footerListener);
		footerFlipper.addView(bottomBarLayout);

		bottomBarLayout = createInfoDialogFooterForTab(pContext, pParams, SUPPORT_TAB_INDEX, footerListener);
		footerFlipper.addView(bottomBarLayout);

		return viewLayout;
	}

	/**
	 * Builds the header row for one tab: its 25dp icon and bold title in the session's text color,
	 * pHeaderHeight tall. Any index other than the three named tabs falls back to tab 1's icon and
	 * title.
	 */
	private static LinearLayout createTitleForTab(Context pContext, InfoDialogParams pParams, int pTabIndex, int pHeaderHeight, MironixSession pSession) {
		final int margin5  = dpToPx(pContext, 5);
		Drawable logoDraw = null;
		String title = null;

		switch (pTabIndex) {
		case TERMS_TAB_INDEX:
			logoDraw = pParams.getTab2Icon();
			title = pParams.getTab2Title();
			break;
		case IMPRINT_TAB_INDEX:
			logoDraw = pParams.getTab3Icon();
			title = pParams.getTab3Title();
			break;
		case SUPPORT_TAB_INDEX:
			logoDraw = pParams.getTab4Icon();
			title = pParams.getTab4Title();
			break;
		case INFO_TAB_INDEX: 
		default:
			logoDraw = pParams.getTab1Icon();
			title = pParams.getTab1Title();
			break;
		}

		LinearLayout titleForTab = new LinearLayout(pContext);
		titleForTab.setOrientation(LinearLayout.HORIZONTAL);
		titleForTab.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams titleForTabParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, pHeaderHeight);
		titleForTab.setLayoutParams(titleForTabParams);

		// logo
		ImageView logoImage = new ImageView(pContext);
		logoImage.setImageDrawable(logoDraw);
		LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(dpToPx(pContext, 25), dpToPx(pContext, 25));
		logoImageParams.setMargins(margin5, 0, 0, 0);
		titleForTab.addView(logoImage, logoImageParams);
		
		//title
		TextView titleTextView = new TextView(pContext);
		titleTextView.setText(title);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_LABEL_TEXT_SIZE);
		titleTextView.setTypeface(null, Typeface.BOLD);
		titleTextView.setGravity(Gravity.LEFT);
		titleTextView.setTextColor(getTextColor(pSession));
		LinearLayout.LayoutParams titleTextViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextViewParams.setMargins(margin5, 0, margin5, 0);
		titleForTab.addView(titleTextView, titleTextViewParams);

		return titleForTab;
	}

	/**
	 * Builds one footer for a tab: a separator, then a row of buttons for the other three tabs,
	 * each wired to pFooterListener, with an optional logo on the right.
	 */
	private static LinearLayout createInfoDialogFooterForTab(Context pContext, InfoDialogParams pParams, int pTabIndex, final View.OnClickListener pFooterListener) {
		int margin5 = dpToPx(pContext, 5);

		// The bar is 50dp tall, or 40dp in landscape, and the logo is half the bar height. In
		// portrait at density 2.0 that is a 100 px bar and a 50 px logo.
		int bottomBarHeight = dpToPx(pContext, 50);

		Configuration currentConfig = pContext.getResources().getConfiguration();
		if ( currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			bottomBarHeight = dpToPx(pContext, 40);
		}
		// mironix logo height
		int logoHeight = bottomBarHeight / 2;

		LinearLayout bottomBarLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams bottomBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomBarLayout.setLayoutParams(bottomBarLayoutParams);

		bottomBarLayout.setOrientation(LinearLayout.VERTICAL);
		bottomBarLayoutParams.setMargins(margin5, 0, margin5, margin5);
		bottomBarLayout.setLayoutParams(bottomBarLayoutParams);

		bottomBarLayout.addView(getSeparator(pContext, 0, 0, pParams.getTitleSeparatorHeight(), pParams.getTitleSeparatorColor()));       

		// navigation bar
		RelativeLayout bottomBar = new RelativeLayout(pContext);
		LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomBar.setLayoutParams(bottomBarParams);


		// mironix logo
		LinearLayout mironixLogoLayout = new LinearLayout(pContext);
		mironixLogoLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams mironixLogoPreferredWidthParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, bottomBarHeight);
		mironixLogoPreferredWidthParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mironixLogoPreferredWidthParams.setMargins(0, 0, margin5, 0);
		// The buttons' LEFT_OF rule refers to this id, so the buttons stop where the logo begins.
		mironixLogoLayout.setId(1001);
		bottomBar.addView(mironixLogoLayout, mironixLogoPreferredWidthParams);

		if(pParams.getMironixLogo() != null) {
			Drawable logoDraw = pParams.getMironixLogo();
			// Requires a BitmapDrawable. The width keeps the bitmap's ratio; for example, a 50 px
			// logo height and a 300x100 bitmap give 150 px.
			Bitmap bitmapOrg = ((BitmapDrawable) logoDraw).getBitmap();
			int logoWidth = logoHeight*bitmapOrg.getWidth()/bitmapOrg.getHeight();

			ImageView logoImageView = new ImageView(pContext);
			logoImageView.setImageDrawable(logoDraw);
			LinearLayout.LayoutParams logoIconParams = new LinearLayout.LayoutParams(logoWidth, logoHeight);
			mironixLogoLayout.addView(logoImageView, logoIconParams);
		}

		// navigation buttons
		LinearLayout bottomBarButtons = new LinearLayout(pContext);
		RelativeLayout.LayoutParams bottomBarButtonsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomBarButtonsParams.addRule(RelativeLayout.LEFT_OF, 1001);
		bottomBarButtonsParams.setMargins(margin5, 0, margin5, 0);
		bottomBarButtons.setOrientation(LinearLayout.HORIZONTAL);
		bottomBarButtons.setLayoutParams(bottomBarButtonsParams);

		// info button
		LinearLayout infoButtonFrame = createNavBarButton(pContext, pParams.getTab1Icon(), pParams.getTab1Title(), bottomBarHeight);
		// All four buttons are built, but the switch below adds only three, leaving out the
		// current tab's own button.
		infoButtonFrame.setId(INFO_BUTTON_ID);
		infoButtonFrame.setOnClickListener(pFooterListener);

		// terms button
		LinearLayout termsButtonFrame = createNavBarButton(pContext, pParams.getTab2Icon(), pParams.getTab2Title(), bottomBarHeight);
		termsButtonFrame.setId(TERMS_BUTTON_ID);
		termsButtonFrame.setOnClickListener(pFooterListener);

		// imprint button
		LinearLayout imprintButtonFrame = createNavBarButton(pContext, pParams.getTab3Icon(), pParams.getTab3Title(), bottomBarHeight);
		imprintButtonFrame.setId(IMPRINT_BUTTON_ID);
		imprintButtonFrame.setOnClickListener(pFooterListener);

		// support button
		LinearLayout supportButtonFrame = createNavBarButton(pContext, pParams.getTab4Icon(), pParams.getTab4Title(), bottomBarHeight);
		supportButtonFrame.setId(SUPPORT_BUTTON_ID);
		supportButtonFrame.setOnClickListener(pFooterListener);

		// Each case adds the other three tabs in the fixed order info, terms, imprint, support.
		switch (pTabIndex) {
		case TERMS_TAB_INDEX:
			bottomBarButtons.addView(infoButtonFrame);
			bottomBarButtons.addView(imprintButtonFrame);
			bottomBarButtons.addView(supportButtonFrame);
			break;
		case IMPRINT_TAB_INDEX:
			bottomBarButtons.addView(infoButtonFrame);
			bottomBarButtons.addView(termsButtonFrame);
			bottomBarButtons.addView(supportButtonFrame);
			break;
		case SUPPORT_TAB_INDEX:
			bottomBarButtons.addView(infoButtonFrame);
			bottomBarButtons.addView(termsButtonFrame);
			bottomBarButtons.addView(imprintButtonFrame);
			break;
		case INFO_TAB_INDEX: 
		default:
			bottomBarButtons.addView(termsButtonFrame);
			bottomBarButtons.addView(imprintButtonFrame);
			bottomBarButtons.addView(supportButtonFrame);
			break;
		}

		bottomBar.addView(bottomBarButtons);

		bottomBarLayout.addView(bottomBar);

		return bottomBarLayout;
	}

	/**
	 * Builds one footer navigation button: a 20dp icon and a 13sp label in a frame pHeight tall.
	 * Each of the three buttons in a row is MATCH_PARENT with weight 0.3, so LinearLayout shares
	 * the row evenly among them. The frame gets no listener here; the caller sets its id and
	 * listener.
	 */
	private static LinearLayout createNavBarButton(Context pContext, Drawable pIcon, String pTitle, int pHeight) {
		final int margin2 = dpToPx(pContext, 2);

		// button frame
		LinearLayout infoButtonFrame = new LinearLayout(pContext);
		LinearLayout.LayoutParams infoButtonFrameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pHeight, 0.3f);
		infoButtonFrame.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		infoButtonFrameParams.setMargins(0, 0, margin2, 0);
		infoButtonFrame.setOrientation(LinearLayout.VERTICAL);
		infoButtonFrame.setLayoutParams(infoButtonFrameParams);

		LinearLayout infoComponentFrame = new LinearLayout(pContext);
		LinearLayout.LayoutParams infoComponentFrameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoComponentFrame.setOrientation(LinearLayout.HORIZONTAL);
		infoComponentFrame.setGravity(Gravity.CENTER_VERTICAL);
		infoComponentFrame.setLayoutParams(infoComponentFrameParams);

		// logo
		ImageView termsButtonLogo = new ImageView(pContext);
		termsButtonLogo.setImageDrawable(pIcon);
		LinearLayout.LayoutParams termsButtonLogoParams = new LinearLayout.LayoutParams(dpToPx(pContext, 20), dpToPx(pContext, 20));
		infoComponentFrame.addView(termsButtonLogo, termsButtonLogoParams);

		// text
		TextView infoButtonFrameLabel = new TextView(pContext);
		infoButtonFrameLabel.setText(pTitle);
		infoButtonFrameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_BUTTON_LABEL_TEXT_SIZE);
		infoButtonFrameLabel.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams infoButtonFrameLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoButtonFrameLabelParams.setMargins(margin2, 0, 0, 0);
		infoComponentFrame.addView(infoButtonFrameLabel, infoButtonFrameLabelParams);
		infoButtonFrame.addView(infoComponentFrame);

		return infoButtonFrame;
	}

	/**
	 * Builds the info tab: three title/message rows, a gray separator and an optional free text,
	 * all inside one scroll view. The free text is left out when null or empty.
	 */
	private static View createInfoDialogInfoTabView(Context pContext, InfoDialogParams pParams, MironixSession pSession) {
		final int margin2  = dpToPx(pContext, 2);
		final int margin5  = dpToPx(pContext, 5);

		LinearLayout infoTabView = new LinearLayout(pContext);
		infoTabView.setOrientation(LinearLayout.VERTICAL);

		// product name
		LinearLayout productRowLayout = createProductInfoRowLayout(pContext, pParams.getTab1Label1Title(), pParams.getTab1Label1Message(), pSession);

		// merchant
		LinearLayout merchantRowLayout = createProductInfoRowLayout(pContext, pParams.getTab1Label2Title(), pParams.getTab1Label2Message(), pSession);

		// pay for
		LinearLayout payForLayout = createProductInfoRowLayout(pContext, pParams.getTab1Label3Title(), pParams.getTab1Label3Message(), pSession);

		// message
		String msgString = pParams.getTab1Text();
		TextView messageView = null;
		LinearLayout.LayoutParams messageViewParams = null;

		if (msgString != null && !msgString.isEmpty()) {
			messageView = createTextView(pContext, msgString, Gravity.LEFT, pSession);
			messageViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			messageViewParams.setMargins(margin5, margin5, margin5, margin5);
		}

		// scroll view
		ScrollView scrollView = new ScrollView(pContext);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollViewParams.setMargins(margin5, 0, margin5, 0);

		LinearLayout innerView = new LinearLayout(pContext);
		innerView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams scrollInnerViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);

		innerView.addView(productRowLayout);
		innerView.addView(merchantRowLayout);
		innerView.addView(payForLayout);
		// A fixed 1.5dp gray line, not the params' separator style.
		innerView.addView(getSeparator(pContext, margin5, margin2, 1.5f, Color.GRAY));
		if (messageView != null) {
			innerView.addView(messageView, messageViewParams);
		}

		scrollView.addView(innerView, scrollInnerViewParams);
		// The same LayoutParams object sizes both the inner column and the scroll view.
		infoTabView.addView(scrollView, scrollInnerViewParams);

		return infoTabView;
	}

	/**
	 * Builds the support tab: a 60dp logo beside two HTML messages inside a scroll view. Each
	 * message is clickable as a whole through its own listener.
	 */
	private static View createInfoDialogSupportTab(Context pContext, InfoDialogParams pParams, MironixSession pSession) {
		final int margin5  = dpToPx(pContext, 5);
		final int margin15 = dpToPx(pContext, 15);

		LinearLayout mainLayout = new LinearLayout(pContext);
		ScrollView scView = new ScrollView(pContext);
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		scrollViewParams.setMargins(margin5, 0, margin5, 0);

		LinearLayout logoMsgLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams logoMsgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		logoMsgLayout.setOrientation(LinearLayout.HORIZONTAL);
		logoMsgLayout.setGravity(Gravity.CENTER_VERTICAL);

		// logo
		ImageView logoImage = new ImageView(pContext);
		logoImage.setImageDrawable(pParams.getSupportLogoDrawable());
		LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(dpToPx(pContext,60), dpToPx(pContext,60));
		logoImageParams.setMargins(margin15, 0, margin5, 0);
		logoMsgLayout.addView(logoImage, logoImageParams);

		// message
		LinearLayout messageLayout = new LinearLayout(pContext);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);            
		messageLayoutParams.setMargins(margin15, 0, margin5, 0);

		TextView contactMsg1 = createTextView(pContext, "", Gravity.LEFT, pSession);
		LinearLayout.LayoutParams contactMsgParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		Configuration currentConfig = pContext.getResources().getConfiguration();
		// Landscape puts 15dp above and below the first message; portrait puts 30dp above and 20dp
		// below.
		if ( currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			contactMsgParams1.setMargins(0, margin15, 0, margin15);
		} else {

			contactMsgParams1.setMargins(0, margin15 + margin15, 0, margin15 + margin5);
		}
		contactMsg1.setLayoutParams(contactMsgParams1);
		// Html.fromHtml renders the markup. No LinkMovementMethod is set, so the click goes to the
		// whole text view through the listener below.
		contactMsg1.setText(Html.fromHtml(pParams.getSupportMessage1HTML()));
		contactMsg1.setOnClickListener(pParams.getSupportMessage1LinkListener());
		messageLayout.addView(contactMsg1);

		TextView contactMsg2 = createTextView(pContext, "", Gravity.LEFT, pSession);
		LinearLayout.LayoutParams contactMsgParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contactMsgParams2.setMargins(0, 0, 0, margin15);
		contactMsg2.setLayoutParams(contactMsgParams2);
		contactMsg2.setText(Html.fromHtml(pParams.getSupportMessage2HTML()));
		contactMsg2.setOnClickListener(pParams.getSupportMessage2LinkListener());
		messageLayout.addView(contactMsg2);

		logoMsgLayout.addView(messageLayout, messageLayoutParams);

		scView.addView(logoMsgLayout, logoMsgLayoutParams);
		mainLayout.addView(scView, scrollViewParams);

		return mainLayout;
	}

	/**
	 * Builds one label row: the title on the left in the session text color and the message on the
	 * right, both 14sp. Both children are MATCH_PARENT with weights 0.7 and 0.3, so LinearLayout
	 * removes the overflow by weight; the title ends near 0.3 of the width and the message near
	 * 0.7, margins aside. The row drops its 4dp vertical margins in landscape.
	 */
	private static LinearLayout createProductInfoRowLayout(Context pContext, String pTitle, String pMsgString, MironixSession pSession) {
		final int margin2  = dpToPx(pContext, 2);
		final int margin4  = dpToPx(pContext, 4);
		final int margin5  = dpToPx(pContext, 5);

		int labelVerticalMargin = margin4; 
		Configuration currentConfig = pContext.getResources().getConfiguration();
		if (currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			labelVerticalMargin = 0;
		}

		LinearLayout productRowLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams productRowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		productRowLayoutParams.setMargins(margin5, labelVerticalMargin, margin5, labelVerticalMargin);

		productRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		productRowLayout.setLayoutParams(productRowLayoutParams);

		TextView productNameTextViewLeft = new TextView(pContext);
		productNameTextViewLeft.setText(pTitle);
		productNameTextViewLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
		productNameTextViewLeft.setTextColor(getTextColor(pSession));
		productNameTextViewLeft.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams productNameTextViewLeftParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.7f);
		productNameTextViewLeftParams.setMargins(0, 0, margin2, 0);
		productRowLayout.addView(productNameTextViewLeft, productNameTextViewLeftParams);

		TextView productNameTextViewRight = new TextView(pContext);
		productNameTextViewRight.setText(pMsgString);
		productNameTextViewRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
		productNameTextViewRight.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams productNameTextViewRightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.3f);
		productNameTextViewRightParams.setMargins(margin2, 0, margin2, 0);
		productRowLayout.addView(productNameTextViewRight, productNameTextViewRightParams);

		return productRowLayout;
	}

	/**
	 * Creates a button with a label and listener; a null id leaves the view's id unset.
	 */
	private static Button createButton(Context pContext, String pTitle, View.OnClickListener pListener, ButtonId pId) {
		final Button newButton = new Button(pContext);
		newButton.setText(pTitle);
		newButton.setOnClickListener(pListener);
		if (pId != null) {
			newButton.setId(pId.getId());
		}

		return newButton;
	}

	private static Button createButton(Context pContext, String pTitle, View.OnClickListener pListener) {
		return createButton(pContext, pTitle, pListener, null);
	}

	/**
	 * Makes a TextView in the session's text color at 14sp with the given gravity; several callers
	 * replace the text afterwards with HTML.
	 */
	private static TextView createTextView(Context pContext, String pText, int pGravity, MironixSession pSession) {
		final TextView simpleTextView = new TextView(pContext);
		simpleTextView.setText(pText);
		simpleTextView.setTextColor(getTextColor(pSession));
		simpleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
		simpleTextView.setGravity(pGravity);

		return simpleTextView;
	}

	/**
	 * Builds a vertical block of a bold title and a separator, which the double-confirm and
	 * processing dialogs use as their root layout. Portrait uses 10dp above the title and 7dp
	 * above the separator; landscape lowers these to 5dp and 3dp.
	 */
	private static LinearLayout createTitleLayout(Context pContext, DialogParams pParams, boolean pAlignTitleTextLeft, MironixSession pSession) {
		int margin3 = dpToPx(pContext, 3);
		int margin5 = dpToPx(pContext, 5);
		int margin7 = dpToPx(pContext, 7);
		int margin10 = dpToPx(pContext, 10);

		int separatorTopMarginT = margin10;
        int separatorTopMarginP = margin7;

        Configuration currentConfig = pContext.getResources().getConfiguration();
        if (currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            separatorTopMarginT = margin5;
            separatorTopMarginP = margin3;
        }


		// title layout
		LinearLayout titleLayout = new LinearLayout(pContext);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setLayoutParams(titleLayoutParams);

		// build title
		SpannableString spanString = new SpannableString(pParams.getDialogTitle());
		// The bold span covers the whole title, with 0 passed as the span flags.
		spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spanString.length(), 0);

		TextView titleTextView = new TextView(pContext);
		titleTextView.setText(spanString);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_LABEL_TEXT_SIZE);
		titleTextView.setTextColor(getTextColor(pSession));
		if (pAlignTitleTextLeft) {
			titleTextView.setGravity(Gravity.LEFT);
		} else {
			titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		LinearLayout.LayoutParams titleTextViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTextViewParams.setMargins(margin5, separatorTopMarginT, 0, 0);
		titleLayout.addView(titleTextView, titleTextViewParams);

		// separator line
		titleLayout.addView(createTitleSeparator(pContext, separatorTopMarginP, margin5, pParams));

		return titleLayout;
	}

	/**
	 * Draws a separator in the params' color and height, with the given top and bottom margins.
	 */
	private static View createTitleSeparator(Context pContext, int pSeparatorTopMargin, int pSeparatorBottomMargin, DialogParams pParams) {
		return getSeparator(pContext, pSeparatorTopMargin, pSeparatorBottomMargin, pParams.getTitleSeparatorHeight(), pParams.getTitleSeparatorColor());
	}

	/**
	 * Returns a full-width line, inset 5dp left and right, filled with pSeparatorColor. The height
	 * is in dp: 1.5dp at density 2.0 gives (int)(3.0 + 0.5) = 3 px.
	 */
	private static View getSeparator(Context pContext, int pSeparatorTopMargin, int pSeparatorBottomMargin, float pSeparatorHeight, int pSeparatorColor) {
		final int margin5 = dpToPx(pContext, 5);

		int titleSeparatorHeight = dpToPx(pContext, pSeparatorHeight);
		// separator line
		View lineView = new View(pContext);
		LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleSeparatorHeight);
		lineViewParams.setMargins(margin5, pSeparatorTopMargin, margin5, pSeparatorBottomMargin);
		lineView.setLayoutParams(lineViewParams);
		ShapeDrawable sd = new ShapeDrawable(new RectShape());
		Paint linePaint = sd.getPaint();
		linePaint.setColor(pSeparatorColor);
		linePaint.setStyle(Paint.Style.FILL);
		lineView.setBackgroundDrawable(sd);

		return lineView;
	}

	/**
	 * Returns a column holding a text label above a hidden WebView that loads pInfoUrl. When the
	 * page finishes with no error, the WebView is shown and the label hidden; after an error, the
	 * label shows a failure message instead.
	 */
	private static LinearLayout createInfoDialogWebView(Context pContext, String pInfoUrl, View.OnClickListener pDetailButtonListener, MironixSession pSession) {
		LinearLayout layout = new LinearLayout(pContext);
		layout.setOrientation(LinearLayout.VERTICAL);

		// This label shows while the page loads, and its text is replaced if loading fails.
		final TextView messageView = createTextView(pContext, "Loading ...", Gravity.CENTER, pSession);
		LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.addView(messageView, messageViewParams);

		// info web view
		RelativeLayout rLayout = new RelativeLayout(pContext);
		RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rLayout.setLayoutParams(rLayoutParams);
		layout.addView(rLayout);

		final WebView infoWebView = new WebView(pContext);
        // The WebView starts GONE, so only the label is visible until the first page finishes.
        infoWebView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams infoWebViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rLayout.addView(infoWebView, infoWebViewParams);

		infoWebView.setWebViewClient(new WebViewClient() {
			// These two flags track failure. onReceivedError sets loadingFailed_, and the next
			// finished page shows the failure text and sets shownErrorpage_. While shownErrorpage_
			// is true, later finishes change nothing until another error clears it, and that error
			// brings the failure branch back.
			private boolean shownErrorpage_;
			private boolean loadingFailed_;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView itself load any link the user follows.
				boolean ret = false;

				return ret;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if( !loadingFailed_ && !shownErrorpage_ ) {
					view.setVisibility(View.VISIBLE);
					if (messageView != null) {
                        messageView.setVisibility(View.GONE);
                    }
				}
				else if(!shownErrorpage_){
					if (messageView != null) {
                        messageView.setText("Loading failed.");
                    }
					shownErrorpage_ = true;
					loadingFailed_=false;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// The WebView is hidden at once so nothing from the failed load is shown; the
				// label is updated later in onPageFinished.
				shownErrorpage_ = false;
				loadingFailed_=true;
				view.setVisibility(View.GONE);
			}
		});


		// Loading starts as soon as the view is built, before it is attached to a window.
		infoWebView.loadUrl(pInfoUrl);

		return layout;
	}

	/**
	 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: 5dp at
	 * density 1.5 gives (int)(7.5 + 0.5) = 8 px.
	 */
	private static int dpToPx(Context pContext, float pDpixels) {
		float scale = pContext.getResources().getDisplayMetrics().density;
		int mMaxWidth = (int) (pDpixels * scale + 0.5f);
		return mMaxWidth;
	}

	/**
	 * Scales the eight dp radii to pixels, so each 5dp becomes 15 px at density 3.0. A new array
	 * is returned on each call, and ROUNDED_CORNERS is left unchanged.
	 */
	private static float[] calculateRoundedCorners(Context pContext) {
		float roundedCorners[] = new float[ROUNDED_CORNERS.length];
		int index = 0;
		for (float cornerR : ROUNDED_CORNERS) {
			roundedCorners[index++] = dpToPx(pContext, cornerR);
		}
		return roundedCorners;
	}

	/**
	 * Replaces the button's background with a rounded gradient of pNewColor, drawn bottom to top
	 * so the first color sits at the bottom. A touch listener swaps in the reversed gradient while
	 * a finger is on the button and restores the original on ACTION_UP, giving a pressed look.
	 */
	private static void changeButtonColor(final Context pContext, Button pButton, int[] pNewColor) {
		final Button button = pButton;
		final int[] newColor = pNewColor;

		final GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, newColor);
		g.setCornerRadii(ROUNDED_CORNERS);
		button.setBackgroundDrawable(g);
		button.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View pV, MotionEvent pEvent) {
				// ACTION_UP restores the bottom-to-top gradient that was shown before the touch.
				if (pEvent.getAction() == MotionEvent.ACTION_UP) {
					GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, newColor);
					g.setCornerRadii(calculateRoundedCorners(pContext));
					button.setBackgroundDrawable(g);
				}
				else {
					// Any other action, such as DOWN or MOVE, shows the gradient flipped top to
					// bottom.
					GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, newColor);
					g.setCornerRadii(calculateRoundedCorners(pContext));
					button.setBackgroundDrawable(g);

				}
				// Returning false leaves the event unconsumed, so the button still handles the
				// touch and fires its click listener.
				return false;
			}
		});
	}

	/**
	 * A two-stop gradient with identical colors draws a solid fill while allowing rounded corners.
	 * The light layout gives white and the dark layout dark grey, with radii from
	 * calculateRoundedCorners.
	 */
	private static Drawable getBackgroundDrawble(Context pContext, MironixSession pSession) {
		Drawable cd;

		if(pSession.getStartParams().isUseLightLayout()) {
			cd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {BACKGROUND_COLOR_WHITE, BACKGROUND_COLOR_WHITE});
			((GradientDrawable)cd).setCornerRadii(calculateRoundedCorners(pContext));
		} else {
			cd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {BACKGROUND_COLOR_DARKGREY, BACKGROUND_COLOR_DARKGREY});
			((GradientDrawable)cd).setCornerRadii(calculateRoundedCorners(pContext));
		}

		return cd;
	}

    /**
     * The light layout gets dark grey text and the dark layout the TEXT_COLOR_WHITE value, so text
     * contrasts with the background from getBackgroundDrawble.
     */
    public static int getTextColor(MironixSession pSession){
    	
    	return pSession.getStartParams().isUseLightLayout() ? TEXT_COLOR_DARKGREY : TEXT_COLOR_WHITE;
    }

	private static boolean isLighterColor(int pColor) {
		return rgb2hsl(Color.red(pColor), Color.green(pColor), Color.blue(pColor))[2] > 0.5;
	}

	private static int[] rgb2hsl(int pRed, int pGreen, int pBlue) {
		float varR = pRed / 255f;
		float varG = pGreen / 255f;                     //RGB from 0 to 255
		float varB = pBlue / 255f;
		float h = 0f;
		float s = 0f;
		float l = 0f;
		float varMax = 0f;
		float varMin= 0f;
		float delMax = 0f;
		float delR= 0f;
		float delG= 0f;
		float delB= 0f;
		if(varR > varG) {
			varMin = varG;
			varMax = varR;
		} else {
			varMin = varR;
			varMax = varG;
		}
		if(varB > varMax) {
			varMax = varB;
		}
		if(varB < varMin) {
			varMin = varB;
		}
		delMax = varMax - varMin;
		l = (varMax + varMin) / 2;
		if(delMax == 0) {
			h = 0;                               //Gray
			s = 0;
		} else {
			if(l < 0.5) {
				s = delMax / (varMax + varMin);
			} else {
				s = delMax / (2 - varMax - varMin);
			}
			delR = (((varMax - varR) / 6) + (delMax / 2)) / delMax;
			delG = (((varMax - varG) / 6) + (delMax / 2)) / delMax;
			delB = (((varMax - varB) / 6) + (delMax / 2)) / delMax;
			if(varR == varMax) {
				h = delB - delG;
			} else if(varG == varMax) {
				h = (1f / 3f) + delR - delB;
			} else if(varB == varMax) {
				h = (2f / 3f) + delG - delR;
			}
			if(h < 0) {
				h += 1;
			}
			if(h > 1) {
				h -= 1;
			}
		}
		int[] hsl = {(int) (360f * h), (int) (100f * s), (int) (100f * l)};
		return hsl;
	}
	
	/**
	 * ViewFactory for the payment title's TextSwitcher. The switcher calls makeView for each of
	 * its two children, and every TextView gets the 16sp title size, the session's text color and
	 * centred gravity, so switching text keeps one look.
	 */
	private static class TitleTextSwitcherFactory implements ViewSwitcher.ViewFactory {
		private Context context;
		private MironixSession session;
		
		public TitleTextSwitcherFactory(Context pContext, MironixSession pSession){
			context = pContext;
			session = pSession;
		}
		
		@Override
		public View makeView() {
			TextView t = new TextView(context);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_LABEL_TEXT_SIZE);
			t.setTextColor(getTextColor(session));
			t.setGravity(Gravity.CENTER);
			return t;
		}
	}
}
