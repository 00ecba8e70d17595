/*
 * Provides an abstract payment host activity that starts and binds MironixService, builds the
 * dialog the service asks for, and sends button clicks back to that service. Subclasses call
 * startPayment and implement paymentResult and paymentInprogress. The service reference and the
 * bound flag are static, so all instances share them: onResume binds and the connection callback
 * hands the service this activity, while onPause and onStop clear that handle and unbind. A
 * purchase requested before binding completes waits in pendingPurchase and is started from the
 * connection callback. onCreateDialog maps a dialog id to a params builder; all builders but the
 * default failure one load localized texts through MessageResourceManager using the service's
 * session.
 */
package com.mironix.android.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mironix.android.rt.impl.LogUtil;
import com.mironix.android.rt.impl.broadcast.SmsReceiver;
import com.mironix.android.rt.impl.dialog.DialogCreator;
import com.mironix.android.rt.impl.dialog.DialogParams;
import com.mironix.android.rt.impl.dialog.DoubleConfirmDialogParams;
import com.mironix.android.rt.impl.dialog.InfoDialogParams;
import com.mironix.android.rt.impl.dialog.PaymentDialogParams;
import com.mironix.android.rt.impl.dialog.SmsDialogParams;
import com.mironix.android.rt.impl.error.exception.InvalidConfigurationException;
import com.mironix.android.rt.impl.localisation.MessageResourceManager;
import com.mironix.android.rt.impl.model.MironixSession;
import com.mironix.android.rt.impl.model.enums.ButtonId;
import com.mironix.android.rt.impl.model.enums.DialogId;
import com.mironix.android.rt.impl.model.enums.MessageResourceKey;
import com.mironix.android.rt.impl.util.AndroidSDKUtil;
import com.mironix.android.rt.impl.util.ImageLoader;
import com.mironix.android.rt.impl.util.Images;
import com.mironix.android.rt.impl.ws.MessageResourceController;
import com.mironix.android.rt.impl.ws.ProjectConfigController;

import java.util.WeakHashMap;

/**
 * MironixActivity is an abstract activity which defines methods for handling
 * results of payments and for starting the payment process.
 */
public abstract class MironixActivity extends Activity {

    /**
     * Static, so every MironixActivity instance sees the same service. It is null until a
     * connection callback sets it and again after onServiceDisconnected. onCreateDialog returns no
     * dialog while it is null, and every click listener below reads it at click time rather than
     * when the listener is built.
     */
    private static MironixService mironixService;
    /**
     * Set true only by a connection callback and set false by unbindService or
     * onServiceDisconnected. unbindService acts only while it is true, and startPayment uses it
     * together with a non-null mironixService to decide whether the payment can start at once.
     */
    private static boolean bounded = false;
    /** A purchase started before the service was bound, started once it is. */
    private IMironixPurchase pendingPurchase;

    /**
     * Dialogs created by this MironixActivity.<br/>
     * The key of a map entry will be the unique dialog id.<br/>
     * The value of a map entry will be the created dialog.
     */
    private WeakHashMap<Integer, Dialog> managedDialogs = new WeakHashMap<Integer, Dialog>();

    // ----------------------------------------------------------
    // Methods to be implemented by subclasses
    // ----------------------------------------------------------
    /**
     * Receives the payment result.
     * 
     * @param pMironixResult Contains the payment result code plus the result message
     */
    public abstract void paymentResult(IMironixResult pMironixResult);

    /**
     * Receives the in progress result of a payment.
     * 
     * @param pMironixInprogress Wrapper to get the purchase id and the immediate
     * payment result
     */
    public abstract void paymentInprogress(IMironixInprogress pMironixInprogress);

    // ----------------------------------------------------------
    // Lifecycle methods
    // ----------------------------------------------------------
    @Override
    public void onResume() {
        // Each resume registers the SMS receiver and starts a fresh bind. The matching unbind
        // happens in onPause, and the receiver is unregistered only in onDestroy.
        super.onResume();
        SmsReceiver.registerReceiver(this);
        // Binding is asynchronous, so the service is not usable yet when onResume returns; the
        // connection callback installed by bindToService completes the setup.
        bindToService();
    }

    /**
     * Unbinding on pause means the service only holds a reference to this activity while the
     * activity is in the foreground; initService(null) inside unbindService drops that reference
     * before the binding is released.
     */
    @Override
    public void onPause() {
        super.onPause();
        unbindService();
    }

    /**
     * Final, so subclasses cannot change this step. When onPause already ran, bounded is false and
     * this second unbindService call does nothing.
     */
    @Override
    public final void onStop() {
        super.onStop();
        unbindService();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver registered in onResume is released
        // while the activity is still fully alive.
        SmsReceiver.unregisterReceiver(this);
        super.onDestroy();
    }

    /**
     * Clears the service's activity handle first, then releases the binding through the
     * application context, the same context bindToService bound with; Android requires unbinding
     * with the context that made the binding. Any exception, such as one from unbinding a
     * connection that is not registered, is logged and swallowed so lifecycle callbacks never fail
     * here.
     */
    private void unbindService() {
        if (bounded) {
            try {
                if (mironixService != null) {
                    mironixService.initService(null);
                }
                getApplicationContext().unbindService(mConnection);
            } catch (Exception e) {
                LogUtil.logD(this, "Unbinding Service failed");
            }
            // Cleared even when unbinding threw, so the next onResume binds again. The static
            // mironixService reference itself is left in place.
            bounded = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, before the activity becomes visible.
        setUpGoogleAnalytics();
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        // Class.forName loads and initializes AsyncTask on the thread running onCreate, before
        // super.onCreate. A missing class is ignored and creation continues.
        try {
            // check if AsyncTask is available in this API version
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
        }
        super.onCreate(pSavedInstanceState);

        // Images are preloaded once per activity creation so the dialog builders can fetch them
        // with ImageLoader.getImage; a failure is only logged and the activity still starts.
        try {
            // Preload Images
            ImageLoader.preloadAllImages(this);
        } catch (Exception e) {
            LogUtil.logD(MironixActivity.class, "failed to preload images", e);
        }
    }

    /**
     * Builds the dialog for a legacy managed-dialog id. It reads the session from the bound
     * service, maps the int to a DialogId, builds that dialog's params and lets DialogCreator
     * create the view. With no bound service it returns null at once. If any text lookup throws
     * InvalidConfigurationException, the service is told to return an internal error and null is
     * returned instead of a half-built dialog.
     */
    @Override
    public Dialog onCreateDialog(int pId) {
        Dialog dialog = null;
        if (mironixService == null) {
            return dialog;
        }
        try {
            MironixSession mironixSession = mironixService.getSession();
            // Ids without a matching case fall to default and leave dialog null.
            switch (DialogId.getDialogIdFor(pId)) {
                case LOADING_DIALOG:
                    // Each case pairs one params builder with the DialogCreator factory for that
                    // dialog type; the session is passed to both.
                    dialog = DialogCreator.createLoadingDialog(this, getLoadingDialogParams(this, mironixSession), mironixSession);
                    break;
                case PROCESSING_DIALOG:
                    dialog = DialogCreator.createProcessingDialog(this, getProcessingDialogParams(this, mironixSession), mironixSession);
                    break;
                case SEND_SMS_DIALOG:
                    dialog = DialogCreator.createSendSmsDialog(this, getSmsDialogParams(this, mironixSession), mironixSession);
                    break;
                case DOUBLE_CONFIRM_DIALOG:
                    dialog = DialogCreator.createDoubleConfirmDialog(this, getDoubleConfirmDialogParams(this, mironixSession), mironixSession);
                    break;
                case INFO_DIALOG:
                    dialog = DialogCreator.createInfoDialog(this, getInfoDialogParams(this, mironixSession), mironixSession);
                    break;
                // Success, not-confirmed and all three failure dialogs share createPaymentDialog
                // and differ only in the params handed to it.
                case PAYMENT_SUCCESFUL_DIALOG:
                    dialog = DialogCreator.createPaymentDialog(this, getPaymentSuccessfulDialogParams(this, mironixSession), mironixSession);
                    break;
                case PAYMENT_NOT_CONFIRMED_DIALOG:
                    dialog = DialogCreator.createPaymentDialog(this, getPaymentInProgressDialogParams(this, mironixSession), mironixSession);
                    break;
                // Passes the unsupported-operator headline key, which the builder uses as the
                // first sentence of the dialog.
                case PAYMENT_FAILED_OPERATOR_NOT_SUPPORTED_DIALOG:
                    dialog = DialogCreator.createPaymentDialog(this,
                            getPaymentFailedOperatorNotSupportedDialogParams(this, mironixSession,
                                    MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_ERROR_HEADLINE_UNSUPPORTED_OPERATOR),
                            mironixSession);
                    break;
                // Same shape as the case above but with the generic error headline key.
                case PAYMENT_FAILED_DIALOG:
                    dialog = DialogCreator.createPaymentDialog(this,
                            getPaymentFailedDialogParams(this, mironixSession, MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_ERROR_HEADLINE),
                            mironixSession);
                    break;
                // The default failure params use fixed texts, so this case never throws
                // InvalidConfigurationException and can still show when localized texts are
                // missing.
                case DEFAULT_PAYMENT_FAILED_DIALOG:
                    dialog = DialogCreator.createPaymentDialog(this, getDefaultPaymentFailedDialogParams(this), mironixSession);
                    break;
                default:
                    break;
            }

            // Records the dialog under its id; ids that matched no case store null.
            this.managedDialogs.put(pId, dialog);
            // The superclass result is discarded; the dialog built above is what gets returned.
            super.onCreateDialog(pId);
        } catch (InvalidConfigurationException invalidConfigExc) {
            // Reports the configuration failure to the service instead of showing a dialog built
            // from partial texts.
            mironixService.returnInternalError();
            dialog = null;
        }

        return dialog;
    }

    /**
     * Binds to the mironix service.
     */
    private void bindToService() {
        // Starts the service before binding, so under Android's rules it keeps running after this
        // activity unbinds until it is stopped. A new ServiceConnection replaces mConnection on
        // every call, so unbindService always releases the most recent binding. Both start and
        // bind go through the application context, matching unbindService.
        Intent intent = new Intent(this, MironixService.class);

        getApplicationContext().startService(intent);
        // Unlike the field's initial connection, this one also gives the service this activity and
        // starts a waiting purchase.
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The cast only holds for a binder returned by MironixService's own onBind.
                mironixService = ((MironixService.LocalBinder) service).getService();
                // Hands this activity to the service before bounded becomes true, so a payment
                // started afterwards finds the service already wired to this activity.
                mironixService.initService(MironixActivity.this);
                bounded = true;
                // Starts a purchase that startPayment parked while the service was unbound, then
                // clears it so it runs exactly once. For example, startPayment called before the
                // first connection stores the purchase here, and this callback starts it.
                if (pendingPurchase != null) {
                    mironixService.startPayment(pendingPurchase);
                    pendingPurchase = null;
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Called when the service process goes away. Both shared fields are reset, while
                // pendingPurchase is kept.
                bounded = false;
                mironixService = null;
            }
        };

        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected is delivered later on
        // the main thread, not inside this call.
        getApplicationContext().bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Starts the payment process, if pMironixPurchase is valid. 
     * 
     * @param pMironixPurchase Wrapper class, which defines the payment's start parameters.
     */
    protected final void startPayment(IMironixPurchase pMironixPurchase) {
        // Resets the purchase id that LogUtil tracks and logs the library version and start
        // parameters. If a bound service is present the payment starts at once; otherwise it binds
        // and, unless the connection callback has already run, parks the purchase for
        // onServiceConnected. Any exception is logged and not rethrown, so the caller gets no
        // failure signal from this method.
        LogUtil.setCurrentPurchaseId(null);
        LogUtil.logD(this, "Mironix Payment started. Mironix version = " + AndroidSDKUtil.getLibVersion() + ". StartParams:" + pMironixPurchase);
        try {
            // Bind mironixService if not bound
            if (mironixService != null && bounded) {
                // start payment
                mironixService.startPayment(pMironixPurchase);
            } else {
                // bind service
                bindToService();
                // Re-checks the shared state after binding; when it is still unbound, the purchase
                // goes to pendingPurchase.
                if (mironixService != null && bounded) { // bounded immediately?
                    // start payment
                    mironixService.startPayment(pMironixPurchase);
                } else {
                    LogUtil.logD(this, "Payment starts once the service is bound");
                    // Only one purchase can wait: a second call before the connection arrives
                    // overwrites the first, so only the latest one starts.
                    pendingPurchase = pMironixPurchase;
                }

            }
        } catch (Exception e) {
            LogUtil.logD(this, "Starting payment failed", e);
        }
    }

    /**
     * The loading dialog only needs its message text; no title, buttons or listeners are set.
     */
    private <T extends MironixActivity> DialogParams getLoadingDialogParams(final T context, final MironixSession mironixSession)
            throws InvalidConfigurationException {
        DialogParams dialogParams = new DialogParams();
        dialogParams.setDialogMessage(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_GENERAL_LABEL_LOADING,
                mironixSession, context));
        return dialogParams;
    }

    /**
     * The processing dialog has a title with the shared separator style and a message, but no
     * buttons.
     */
    private <T extends MironixActivity> DialogParams getProcessingDialogParams(final T context, final MironixSession mironixSession)
            throws InvalidConfigurationException {
        DialogParams dialogParams = new DialogParams();
        dialogParams.setDialogTitle(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_PROGRESSDIALOG_TITLE,
                mironixSession, context));
        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);
        dialogParams.setDialogMessage(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_PROGRESSDIALOG_MESSAGE,
                mironixSession, context));
        return dialogParams;
    }

    /**
     * Defines, containing information is shown within the send sms dialog.
     * Also defines click listener at dialog's buttons.
     */
    private <T extends MironixActivity> SmsDialogParams getSmsDialogParams(final T context, final MironixSession mironixSession)
            throws InvalidConfigurationException {
        // Fills the confirmation dialog: title, optional terms checkbox, basket logo, product
        // name, a price view, charge and disclaimer texts, and three buttons. Listeners wire
        // confirm to paymentConfirmed, info to the info dialog and cancel to userCanceled.
        SmsDialogParams dialogParams = new SmsDialogParams();

        dialogParams.setDialogTitle(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_TITLE,
                mironixSession, context));
        // Whether the checkbox appears comes from showTerms, which combines the country setting
        // with the per-operator map.
        dialogParams.setShowTermsCheckBox(showTerms(mironixSession));
        dialogParams.setShoppingBasketLogo(ImageLoader.getImage(context, Images.SHOPPINGCART_FLAT));
        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);
        // The subtitle is the product name the app passed in its start parameters, not a localized
        // text.
        dialogParams.setSubTitle1(mironixSession.getStartParams().getProductName());

        // Boxed price view for MCC 204
        if ("204".equals(mironixSession.getCountryBO().getMcc())) {
            // When the session country's MCC equals "204", a boxed price view is built: a vertical
            // container holding a title row above a price row. All three LinearLayouts share one
            // MATCH_PARENT layout params object.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout priceViewContainer = new LinearLayout(context);
            LinearLayout priceViewPriceContainer = new LinearLayout(context);
            LinearLayout priceViewTitleContainer = new LinearLayout(context);
            priceViewContainer.setLayoutParams(params);
            priceViewContainer.setOrientation(LinearLayout.VERTICAL);
            // setPadding takes raw pixels, so this right inset is 130 px regardless of screen
            // density.
            priceViewContainer.setPadding(0, 0, 130, 0);
            priceViewPriceContainer.setLayoutParams(params);
            priceViewTitleContainer.setLayoutParams(params);

            TextView priceTitle = new TextView(context);
            priceTitle.setLayoutParams(params);
            priceTitle.setVisibility(TextView.VISIBLE);
            priceTitle.setBackgroundColor(Color.BLACK);
            priceTitle.setPadding(0, 12, 0, 12);
            priceTitle.setGravity(Gravity.CENTER);
            priceTitle.setText(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_SUBTITLE,
                    mironixSession, context));
            priceTitle.setTextColor(Color.WHITE);
            // The grey background shows through the container's 2 px padding as a frame. The title
            // row is padded left, top and right but not bottom, and the price row left, right and
            // bottom but not top, so the two rows form one outline with no grey line between them.
            ColorDrawable cd1 = new ColorDrawable(0xFF888888);
            priceViewTitleContainer.setPadding(2, 2, 2, 0);
            priceViewTitleContainer.setBackgroundDrawable(cd1);
            priceViewTitleContainer.addView(priceTitle);
            priceViewContainer.addView(priceViewTitleContainer);

            TextView price = new TextView(context);
            price.setLayoutParams(params);
            price.setVisibility(TextView.VISIBLE);
            // The price row is white with dark grey text, inverting the black title row with white
            // text above it.
            price.setBackgroundColor(Color.WHITE);
            price.setGravity(Gravity.CENTER);
            price.setPadding(0, 12, 0, 12);
            price.setText(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_GENERAL_LABEL_PRICE,
                    mironixSession, context));
            price.setTextColor(DialogCreator.TEXT_COLOR_DARKGREY);
            ColorDrawable cd2 = new ColorDrawable(0xFF888888);
            priceViewPriceContainer.setPadding(2, 0, 2, 2);
            priceViewPriceContainer.setBackgroundDrawable(cd2);
            priceViewPriceContainer.addView(price);
            priceViewContainer.addView(priceViewPriceContainer);
            dialogParams.setPriceView(priceViewContainer);
        } else {
            // Every other country gets a single left-aligned bold label whose colour comes from
            // the session and whose size is LABEL_TEXT_SIZE in scaled pixels.
            TextView price = new TextView(context);
            price.setText(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_GENERAL_LABEL_PRICE,
                    mironixSession, context));
            price.setTextColor(DialogCreator.getTextColor(mironixSession));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, DialogCreator.LABEL_TEXT_SIZE);
            price.setGravity(Gravity.LEFT);
            price.setTypeface(null, Typeface.BOLD);
            dialogParams.setPriceView(price);
        }

        // Charge message, disclaimer and checkbox HTML are separate texts; any one missing throws
        // InvalidConfigurationException out of this builder.
        dialogParams.setChargeMessage(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_MESSAGE,
                mironixSession, context));
        dialogParams.setDialogMessage(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_DISCLAIMER,
                mironixSession, context));
        dialogParams.setCheckBoxHTMLText(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_TERMS_CHECKBOX, mironixSession, context));

        // Loads the terms URL only when tapped. A lookup failure is logged and the browser intent
        // is still started with the Uri parsed before the try.
        OnClickListener termsTextLinkListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uriUrl = Uri.parse("");
                try {
                    uriUrl = Uri.parse(MessageResourceManager.loadMessageResourceText(
                            MessageResourceKey.KEY_INAPP_SDK_TERMS_URL, mironixSession, context));
                } catch (InvalidConfigurationException e) {
                    LogUtil.logD(MironixActivity.this, "Getting KEY_INAPP_SDK_CONFIRMDIALOG_TERMS_CHECKBOX failed", e);
                }
                Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        };
        dialogParams.setCheckBoxTextLinkListener(termsTextLinkListener);

        dialogParams.setConfirmButtonLabel(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_CONTINUE, mironixSession, context));

        // Confirm button colours use DialogCreator's shared constants so all confirm buttons look
        // alike.
        dialogParams.setConfirmButtonColor(DialogCreator.DIALOG_CONFIRM_BUTTON_COLOR);
        dialogParams.setConfirmButtonTextColor(Color.WHITE);
        dialogParams.setInfoButtonDrawable(ImageLoader.getImage(context, Images.INFORMATION));
        dialogParams.setInfoButtonLabel(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_INFODIALOG_TABS_INFO, mironixSession, context));
        dialogParams.setMironixLogo(ImageLoader.getImage(context, Images.MIRONIX_LOGO_WHITE));

        OnClickListener buyButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the confirmation dialog before reporting the confirmation, so the service
                // moves on with this dialog already gone.
                mironixService.closeSendSmsDialog();
                mironixService.paymentConfirmed();
            }
        };

        OnClickListener infoButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the session flag before asking the service for the info dialog; the info
                // dialog's confirm and cancel listeners clear it again.
                mironixService.closeSendSmsDialog();
                mironixSession.setShowingInfoDialog(true);
                mironixService.startInfoDialog();
            }
        };

        OnClickListener cancelButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, cancel does not call a close method here; it only
                // reports userCanceled to the service.
                mironixService.userCanceled();
            }
        };

        // The cancel button shows a small cross image rather than a text label.
        dialogParams.setCancelButtonListener(cancelButtonListener);
        dialogParams.setCancelButtonLogo(ImageLoader.getImage(context, Images.CROSS_SMALL));
        dialogParams.setConfirmButtonListener(buyButtonListener);
        dialogParams.setInfoButtonListener(infoButtonListener);

        return dialogParams;
    }

    /**
     * Returns true, if terms have to be shown by country or by service provider.
     * 
     * @param pMironixSession session
     * @return true, if terms have to be shown by country or by service provider. 
     */
    private boolean showTerms(final MironixSession pMironixSession) {
        // The project holds a map from operator MNC to a Boolean flag. It is used only when both
        // the map and the entry for the session's MNC are non-null, which avoids unboxing null.
        // The result ORs the operator flag with the country flag. Example: country off and map
        // {sessionMnc: true} gives true; country on and no entry gives true; country off and no
        // entry gives false.
        boolean showTermsByServiceProvider = false;
        if (pMironixSession.getProjectBO().getServiceProviderBoToTermsCheckboxRequired() != null
                && pMironixSession.getProjectBO().getServiceProviderBoToTermsCheckboxRequired().get(pMironixSession.getMnc()) != null)
        { // Terms have to be shown by service provider?
            showTermsByServiceProvider = (Boolean) pMironixSession.getProjectBO().getServiceProviderBoToTermsCheckboxRequired()
                    .get(pMironixSession.getMnc());
        }

        return pMironixSession.getCountryBO().isShowTerms() || showTermsByServiceProvider;
    }

    private <T extends MironixActivity> DoubleConfirmDialogParams getDoubleConfirmDialogParams(final T context, final MironixSession mironixSession)
            throws InvalidConfigurationException {
        // The second confirmation step: yes reports paymentDoubleConfirmed, no reports
        // returnUserCanceled, and both close this dialog first.
        DoubleConfirmDialogParams dialogParams = new DoubleConfirmDialogParams();

        dialogParams.setDialogTitle(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_TITLE, mironixSession, context));

        // Both buttons get explicit background and text colours here, unlike the confirmation
        // dialog, which has only one coloured button.
        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);
        dialogParams.setConfirmButtonColor(DialogCreator.DIALOG_CONFIRM_BUTTON_COLOR);
        dialogParams.setConfirmButtonTextColor(Color.WHITE);
        dialogParams.setCancelButtonColor(DialogCreator.DIALOG_CANCEL_BUTTON_COLOR);
        dialogParams.setCancelButtonTextColor(Color.WHITE);
        dialogParams.setShoppingBasketLogo(ImageLoader.getImage(context, Images.SHOPPINGCART_FLAT));
        dialogParams.setDialogMessage(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_MESSAGE, mironixSession, context));
        dialogParams.setConfirmButtonLabel(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_CONTINUE, mironixSession, context));
        dialogParams.setCancelButtonLabel(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_CONFIRMATION_ABORT, mironixSession, context));

        OnClickListener yesButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mironixService.closeDoubleConfirmDialog();
                mironixService.paymentDoubleConfirmed();
            }
        };

        OnClickListener noButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mironixService.closeDoubleConfirmDialog();
                // Reports cancellation through returnUserCanceled, a different service call from
                // the userCanceled used by the confirmation dialog's cancel button.
                mironixService.returnUserCanceled();
            }
        };

        dialogParams.setConfirmButtonListener(yesButtonListener);
        dialogParams.setCancelButtonListener(noButtonListener);

        return dialogParams;
    }

    /**
     * Defines, containing information is shown within the info dialog.
     * Also defines click listener at dialog's buttons.
     */
    private <T extends MironixActivity> InfoDialogParams getInfoDialogParams(final T context, final MironixSession mironixSession)
            throws InvalidConfigurationException {
        // Builds four tabs: info, terms, imprint and support. Terms and imprint URLs are loaded
        // while building, so a missing URL makes the whole builder throw
        // InvalidConfigurationException. The link listeners instead load their URLs again on each
        // tap and only log a failure.
        InfoDialogParams dialogParams = new InfoDialogParams();

        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);

        dialogParams.setMironixLogo(ImageLoader.getImage(context, Images.MIRONIX_LOGO_WHITE));

        // INFO TAB
        // ---------------------------------------------
        dialogParams.setTab1Title(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_INFODIALOG_TABS_INFO,
                mironixSession, context));
        dialogParams.setTab1Icon(ImageLoader.getImage(context, Images.INFORMATION));

        dialogParams.setTab1Label1Title(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_GENERAL_LABEL_PRODUCT,
                mironixSession, context));
        // Product comes from the start parameters and merchant from the project configuration, not
        // from message resources.
        dialogParams.setTab1Label1Message(mironixSession.getStartParams().getProductName());

        dialogParams.setTab1Label2Title(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_GENERAL_LABEL_MERCHANT,
                mironixSession, context));
        dialogParams.setTab1Label2Message(mironixSession.getProjectBO().getMerchantname());

        dialogParams.setTab1Label3Title(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_GENERAL_LABEL_AMOUNT,
                mironixSession, context));
        // The amount row reuses the localized price label text as its value.
        dialogParams.setTab1Label3Message(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_GENERAL_LABEL_PRICE,
                mironixSession, context));

        dialogParams.setTab1Text(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_DISCLAIMER,
                mironixSession, context));
        dialogParams.setCheckBoxHTMLText(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_CONFIRMDIALOG_TERMS_CHECKBOX, mironixSession, context));

        OnClickListener termsTextLinkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uriUrl = Uri.parse("");
                try {
                    uriUrl = Uri.parse(MessageResourceManager.loadMessageResourceText(
                            MessageResourceKey.KEY_INAPP_SDK_TERMS_URL, mironixSession, context));
                } catch (InvalidConfigurationException e) {
                    LogUtil.logD(MironixActivity.this, "Getting KEY_INAPP_SDK_TERMS_URL failed", e);
                }
                Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        };

        dialogParams.setCheckBoxTextLinkListener(termsTextLinkListener);
        // ---------------------------------------------

        // TERMS TAB
        // ---------------------------------------------
        dialogParams.setTab2Title(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_INFODIALOG_TABS_TERMS,
                mironixSession, context));
        dialogParams.setTab2Icon(ImageLoader.getImage(context, Images.CONTRACT));
        // Loaded eagerly for the tab's content; termsWebDetailsListener below loads the same key
        // again when tapped.
        dialogParams.setTab2Url(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_TERMS_URL, mironixSession,
                context));
        // ---------------------------------------------

        // IMPRINT TAB
        // ---------------------------------------------
        dialogParams.setTab3Title(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_INFODIALOG_TABS_IMPRINT,
                mironixSession, context));
        dialogParams.setTab3Icon(ImageLoader.getImage(context, Images.SCROLL));
        dialogParams.setTab3Url(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_IMPRINT_URL, mironixSession,
                context));
        // ---------------------------------------------

        // SUPPORT TAB
        // ---------------------------------------------
        dialogParams.setTab4Title(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT,
                mironixSession, context));
        dialogParams.setTab4Icon(ImageLoader.getImage(context, Images.MAIL_EARTH));
        // The support tab reuses the shopping cart image as its logo.
        dialogParams.setSupportLogoDrawable(ImageLoader.getImage(context, Images.SHOPPINGCART_FLAT));

        dialogParams.setSupportMessage1HTML(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT_MESSAGE, mironixSession, context));
        OnClickListener supportTextLinkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uriUrl = Uri.parse("");
                try {
                    uriUrl = Uri.parse(MessageResourceManager.loadMessageResourceText(
                            MessageResourceKey.KEY_INAPP_SDK_SUPPORT_URL, mironixSession, context));
                } catch (InvalidConfigurationException e) {
                    LogUtil.logD(MironixActivity.this, "Getting KEY_INAPP_SDK_SUPPORT_URL failed", e);
                }
                Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }

        };
        dialogParams.setSupportMessage1LinkListener(supportTextLinkListener);

        dialogParams.setSupportMessage2HTML(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_INFODIALOG_TABS_SUPPORT_CONTACT, mironixSession, context));
        OnClickListener contactTextLinkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a send intent; the recipient is added only when the mail address loads,
                // and the chooser still opens when it does not.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                String contactEmail = "";
                try {
                    contactEmail = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_SUPPORT_MAIL,
                            mironixSession, context);
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { contactEmail });
                } catch (InvalidConfigurationException e) {
                    LogUtil.logD(MironixActivity.this, "Getting EXTRA_EMAIL failed", e);
                }
                startActivity(Intent.createChooser(emailIntent, "Choose:"));
            }

        };
        dialogParams.setSupportMessage2LinkListener(contactTextLinkListener);
        // ---------------------------------------------

        OnClickListener infoBuyButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming from the info dialog goes straight to paymentConfirmed, without
                // showing the confirmation dialog again, and clears the flag set when the info
                // dialog was opened.
                mironixService.closeInfoDialog();
                mironixSession.setShowingInfoDialog(false);
                mironixService.paymentConfirmed();
            }
        };
        OnClickListener infoCancelButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel here does not cancel the payment: it clears the flag and returns to the
                // confirmation dialog.
                mironixService.closeInfoDialog();
                mironixSession.setShowingInfoDialog(false);
                mironixService.startSendSmsDialog();
            }
        };

        OnClickListener infoWebDetailsListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed address instead of a localized one, unlike the terms and imprint
                // detail listeners.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.vendor.example"));
                startActivity(i);
            }
        };

        OnClickListener termsWebDetailsListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the terms URL at tap time; if loading fails, the failure is logged and the
                // view intent is still started.
                String termsUrl = "";
                try {
                    termsUrl = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_TERMS_URL, mironixSession,
                            context);
                } catch (InvalidConfigurationException e) {
                    LogUtil.logD(MironixActivity.this, "Getting KEY_INAPP_SDK_TERMS_URL failed", e);
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(termsUrl));
                startActivity(i);
            }
        };

        OnClickListener imprintWebDetailsListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the terms listener, using the imprint URL key.
                String imprintUrl = "";
                try {
                    imprintUrl = MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_IMPRINT_URL,
                            mironixSession, context);
                } catch (InvalidConfigurationException e) {
                    LogUtil.logD(MironixActivity.this, "Getting KEY_INAPP_SDK_IMPRINT_URL failed", e);
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(imprintUrl));
                startActivity(i);
            }
        };

        // Tab 1's detail view gets the fixed address listener, tab 2 terms and tab 3 imprint; tab
        // 4 gets no detail listener.
        dialogParams.setConfirmButtonListener(infoBuyButtonListener);
        dialogParams.setCancelButtonLogo(ImageLoader.getImage(context, Images.CROSS_SMALL));
        dialogParams.setCancelButtonListener(infoCancelButtonListener);
        dialogParams.setTab1WebViewDetailListener(infoWebDetailsListener);
        dialogParams.setTab2WebViewDetailListener(termsWebDetailsListener);
        dialogParams.setTab3WebViewDetailListener(imprintWebDetailsListener);

        return dialogParams;
    }

    /**
     * Defines, containing information is shown within the payment successful dialog.
     * Also defines click listener at dialog's button.
     */
    private <T extends MironixActivity> PaymentDialogParams getPaymentSuccessfulDialogParams(final T context, final MironixSession mironixSession)
            throws InvalidConfigurationException {
        // The success page: title, check icon, headline and message texts, a help link to the
        // support URL, and one confirm button that closes this dialog and then asks the service
        // for the result.
        PaymentDialogParams dialogParams = new PaymentDialogParams();

        dialogParams.setDialogTitle(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_SUCCESS_TITLE, mironixSession, context));
        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);
        dialogParams.setIconDrawable(ImageLoader.getImage(context, Images.CHECK_FLAT));
        dialogParams.setSentence1Text(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_SUCCESS_HEADLINE, mironixSession, context));
        dialogParams.setSentence2Text(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_SUCCESS_MESSAGE, mironixSession, context));

        dialogParams.setConfirmButtonColor(DialogCreator.DIALOG_CONFIRM_BUTTON_COLOR);
        dialogParams.setConfirmButtonTextColor(Color.WHITE);
        // Dialog and button ids are stored in the params so the created dialog carries them; this
        // page uses PAYMENT_SUCCESFUL_DIALOG with FINAL_PAGE_CONFIRM.
        dialogParams.setDialogId(DialogId.PAYMENT_SUCCESFUL_DIALOG);
        dialogParams.setButtonId(ButtonId.FINAL_PAGE_CONFIRM);

        dialogParams.setHelpIconDrawable(ImageLoader.getImage(context, Images.HELP));
        dialogParams.setHelpTextHTML(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_HEADLINE_SUPPORT, mironixSession, context));
        OnClickListener helpLinkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support URL is read at tap time; a failed lookup is logged and the view
                // intent is still started.
                String uriString = "";
                try {
                    uriString = MessageResourceManager.loadMessageResourceText(
                            MessageResourceKey.KEY_INAPP_SDK_SUPPORT_URL, mironixSession, context);
                } catch (InvalidConfigurationException e) {
                    LogUtil.logD(MironixActivity.this, "Getting KEY_INAPP_SDK_SUPPORT_URL failed", e);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                startActivity(intent);
            }
        };
        dialogParams.setHelpLinkListener(helpLinkListener);
        dialogParams.setConfirmButtonLabel(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_CONTINUE, mironixSession, context));

        OnClickListener okButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the success dialog before finishWithResult asks the service to return the
                // result.
                mironixService.closeSuccessDialog();
                finishWithResult();
            }
        };

        dialogParams.setConfirmButtonListener(okButtonListener);
        return dialogParams;
    }

    /**
     * Defines, containing information is shown within the payment in progress dialog.
     * Also defines click listener at dialog's button.
     */
    private <T extends MironixActivity> PaymentDialogParams getPaymentInProgressDialogParams(final T context, final MironixSession mironixSession)
            throws InvalidConfigurationException {
        // Same layout as the success page but with the in-progress texts and icon, the
        // PAYMENT_NOT_CONFIRMED_DIALOG id, and closeNotConfirmedDialog as the close call.
        PaymentDialogParams dialogParams = new PaymentDialogParams();

        dialogParams.setDialogTitle(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_INPROGRESS_TITLE, mironixSession, context));
        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);
        dialogParams.setIconDrawable(ImageLoader.getImage(context, Images.RECYCLE_FLAT));
        dialogParams.setSentence1Text(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_INPROGRESS_HEADLINE, mironixSession, context));
        dialogParams.setSentence2Text(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_INPROGRESS_MESSAGE, mironixSession, context));
        dialogParams.setConfirmButtonColor(DialogCreator.DIALOG_CONFIRM_BUTTON_COLOR);
        dialogParams.setConfirmButtonTextColor(Color.WHITE);

        dialogParams.setHelpIconDrawable(ImageLoader.getImage(context, Images.HELP));
        dialogParams.setHelpTextHTML(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_HEADLINE_SUPPORT, mironixSession, context));
        dialogParams.setDialogId(DialogId.PAYMENT_NOT_CONFIRMED_DIALOG);
        dialogParams.setButtonId(ButtonId.FINAL_PAGE_CONFIRM);

        OnClickListener helpLinkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tap-time lookup of the support URL as the success page's help link.
                String helpLink = "";
                try {
                    helpLink = MessageResourceManager.loadMessageResourceText(
                            MessageResourceKey.KEY_INAPP_SDK_SUPPORT_URL, mironixSession, context);
                } catch (InvalidConfigurationException e) {
                    LogUtil.logD(MironixActivity.this, "Getting KEY_INAPP_SDK_SUPPORT_URL failed", e);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpLink));
                startActivity(intent);
            }
        };
        dialogParams.setHelpLinkListener(helpLinkListener);

        dialogParams.setConfirmButtonLabel(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_CONTINUE, mironixSession, context));
        OnClickListener okButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mironixService.closeNotConfirmedDialog();
                finishWithResult();
            }
        };
        dialogParams.setConfirmButtonListener(okButtonListener);
        return dialogParams;
    }

    /**
     * Defines, containing information is shown within the payment failed dialog (operator not supported).
     * Also defines click listener at dialog's button.
     */
    private <T extends MironixActivity> PaymentDialogParams getPaymentFailedOperatorNotSupportedDialogParams(final T context,
            final MironixSession mironixSession, final MessageResourceKey messageResourceKey) throws InvalidConfigurationException {
        // The failure page headline is the key supplied by onCreateDialog. This builder matches
        // getPaymentFailedDialogParams in texts, icon and ids, and differs only in calling
        // closeOperatorNotSupportedDialog on confirm. Neither failure page sets a help link.
        PaymentDialogParams dialogParams = new PaymentDialogParams();

        dialogParams.setDialogTitle(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_ERROR_TITLE,
                mironixSession, context));
        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);
        dialogParams.setIconDrawable(ImageLoader.getImage(context, Images.WARNING_FLAT));
        dialogParams
                .setSentence1Text(MessageResourceManager.loadMessageResourceText(messageResourceKey, mironixSession, context));
        dialogParams.setConfirmButtonColor(DialogCreator.DIALOG_CONFIRM_BUTTON_COLOR);
        dialogParams.setConfirmButtonTextColor(Color.WHITE);

        dialogParams.setSentence2Text(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_ERROR_MESSAGE, mironixSession, context));
        dialogParams.setConfirmButtonLabel(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_CONTINUE, mironixSession, context));
        // Records PAYMENT_FAILED_DIALOG with the FINAL_PAGE_CONFIRM button id in the params.
        dialogParams.setDialogId(DialogId.PAYMENT_FAILED_DIALOG);
        dialogParams.setButtonId(ButtonId.FINAL_PAGE_CONFIRM);

        OnClickListener okButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mironixService.closeOperatorNotSupportedDialog();
                finishWithResult();
            }
        };
        dialogParams.setConfirmButtonListener(okButtonListener);
        return dialogParams;
    }

    /**
     * Defines, containing information is shown within the payment failed dialog.
     * Also defines click listener at dialog's button.
     */
    private <T extends MironixActivity> PaymentDialogParams getPaymentFailedDialogParams(final T context, final MironixSession mironixSession,
            final MessageResourceKey messageResourceKey) throws InvalidConfigurationException {
        // Generic failure page: error title, warning icon, the given headline, the error message
        // and a continue button that closes via closeFailedDialog and then returns the result.
        PaymentDialogParams dialogParams = new PaymentDialogParams();

        dialogParams.setDialogTitle(MessageResourceManager.loadMessageResourceText(MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_ERROR_TITLE,
                mironixSession, context));
        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);
        dialogParams.setIconDrawable(ImageLoader.getImage(context, Images.WARNING_FLAT));
        dialogParams
                .setSentence1Text(MessageResourceManager.loadMessageResourceText(messageResourceKey, mironixSession, context));
        dialogParams.setConfirmButtonColor(DialogCreator.DIALOG_CONFIRM_BUTTON_COLOR);
        dialogParams.setConfirmButtonTextColor(Color.WHITE);

        dialogParams.setSentence2Text(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_ERROR_MESSAGE, mironixSession, context));
        dialogParams.setConfirmButtonLabel(MessageResourceManager.loadMessageResourceText(
                MessageResourceKey.KEY_INAPP_SDK_FINALPAGE_CONTINUE, mironixSession, context));
        dialogParams.setDialogId(DialogId.PAYMENT_FAILED_DIALOG);
        dialogParams.setButtonId(ButtonId.FINAL_PAGE_CONFIRM);

        OnClickListener okButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mironixService.closeFailedDialog();
                finishWithResult();
            }
        };
        dialogParams.setConfirmButtonListener(okButtonListener);
        return dialogParams;
    }

    /**
     * Creates and returns default payment failed dialog containing standard not localized values.<br/>
     * This is a fallback used when no localized texts are available.
     * 
     * @return Default payment failed dialog containing standard not localized values.
     */
    private <T extends MironixActivity> PaymentDialogParams getDefaultPaymentFailedDialogParams(final T context) {
        // Uses fixed English texts and no session, so it needs no message resources and throws no
        // checked exception. Its confirm listener calls finishWithResult before closing the
        // dialog, the reverse of the order used by the other final pages.
        PaymentDialogParams dialogParams = new PaymentDialogParams();

        dialogParams.setDialogTitle("Payment failed");
        dialogParams.setTitleSeparatorColor(DialogCreator.DIALOG_TITLE_SEPARATOR_COLOR);
        dialogParams.setTitleSeparatorHeight(DialogCreator.DIALOG_TITLE_SEPARTAOR_HEIGHT);
        dialogParams.setIconDrawable(ImageLoader.getImage(context, Images.WARNING_FLAT));
        dialogParams.setSentence1Text("An unexpected exception occured.");
        dialogParams.setConfirmButtonColor(DialogCreator.DIALOG_CONFIRM_BUTTON_COLOR);
        dialogParams.setConfirmButtonTextColor(Color.WHITE);

        // The second sentence is set explicitly, so this page shows only the first sentence.
        dialogParams.setSentence2Text("");
        dialogParams.setConfirmButtonLabel("Close");
        dialogParams.setDialogId(DialogId.DEFAULT_PAYMENT_FAILED_DIALOG);
        dialogParams.setButtonId(ButtonId.FINAL_PAGE_CONFIRM);

        OnClickListener okButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
                mironixService.closeDefaultFailedDialog();
            }
        };
        dialogParams.setConfirmButtonListener(okButtonListener);
        return dialogParams;
    }

    /**
     * Asks the mironix service to return the payment result.
     */
    public void finishWithResult() {
        // Delegates to the static service reference as it is at call time, so it relies on a
        // service having been connected.
        mironixService.returnResult();
    }

    /**
     * Deletes all local configuration resources, if existent.
     * 
     * @param pProjectId Project id of the project, which wants to delete its configurations. Will be used to localize
     * the message resources file.
     * @param pMironixAccessKey Access key of the project, which wants to delete its configurations. Will be used to
     * localize the project config and message resources files.
     */
    protected void resetConfig(final long pProjectId, final String pMironixAccessKey) {
        // Deletes the project config stored under the access key, then the message resources
        // stored under project id and key, both through this context. Any exception is logged and
        // not rethrown; if the first deletion succeeds and the second fails, only the config is
        // removed.
        try {
            ProjectConfigController.getInstance(pMironixAccessKey).deleteProjectConfig(this);
            MessageResourceController.getInstance(pProjectId, pMironixAccessKey).deleteMessageResources(this);
            LogUtil.logD(MironixActivity.class, "Configuration files have been deleted.");
        } catch (Exception e) {
            LogUtil.logD(MironixActivity.class, "Resetting configuration files failed.", e);
        }
    }

    /** Defines callbacks for service binding, passed to bindService() */
    private ServiceConnection mConnection = new ServiceConnection() {

        // The field's initial connection only records the service and the flag; it does not call
        // initService or start a pending purchase. bindToService replaces it before each
        // bindService call, so bindings made by bindToService use the replacement instead.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Cast the IBinder to get the service instance
            MironixService.LocalBinder binder = (MironixService.LocalBinder) service;
            mironixService = binder.getService();
            bounded = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Resets the shared state when the service process is lost, so later calls see no
            // bound service.
            bounded = false;
            mironixService = null;

        }
    };

    // Google Analytics Integration (currently does nothing)
    private void setUpGoogleAnalytics() {
    }

}
