package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lannorio.sdk.base.utils.BaseUtils;

import java.io.IOException;

/**
 * 扫描二维码：相机预览的每一帧交给 zxing 解码，显示并复制扫到的文字
 */
@SuppressWarnings("deprecation")
public class OasisSdkCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private TextView resultView;
	private SoundPool soundPool;
	private int beepId;
	/**
	 * Set by the first frame that decodes and never cleared here, so the text, clipboard copy,
	 * beep and toast happen once per page and later frames are skipped.
	 */
	private boolean scanned;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(BaseUtils.getResourceId(this, "layout", "oasisgames_sdk_capture"));
		resultView = (TextView) findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_captrue_copyurl"));
		resultView.setText(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_scan_text"));
		((SurfaceView) findViewById(BaseUtils.getResourceId(this, "id", "oasisgames_sdk_captrue_preview"))).getHolder().addCallback(this);
		soundPool = new SoundPool.Builder().build();
		// The id from load is what onPreviewFrame plays on a successful scan.
		beepId = soundPool.load(this, BaseUtils.getResourceId(this, "raw", "oasisgames_sdk_captrue_beep"), 1);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			if (camera == null) {
				return; // 没有后置相机
			}
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			// 相机被别的应用占用等
			BaseUtils.showMessage(this, e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is removed before release, so no frame reaches onPreviewFrame after the
			// camera is released.
			camera.setPreviewCallback(null);
			camera.release();
			// Cleared so a second surfaceDestroyed does not release the same camera again.
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (scanned) {
			return;
		}
		// The preview size is read for every frame. The first width*height bytes of the frame are
		// the luminance plane that zxing reads.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The whole frame is used, with no crop and no mirroring. For example, a 240x240 preview
		// gives a 240x240 luminance source over the first 57600 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			// decode throws a ReaderException when the frame holds no readable QR code, and the
			// catch below waits for the next frame.
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			scanned = true;
			resultView.setText(text);
			((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", text));
			soundPool.play(beepId, 1f, 1f, 0, 0, 1f);
			BaseUtils.showMessage(this, getResources().getString(BaseUtils.getResourceId(this, "string", "oasisgames_sdk_scan_success")));
		} catch (ReaderException e) {
			// 这一帧没有二维码，等下一帧
		}
	}

	@Override
	protected void onDestroy() {
		// Only the sound pool is freed here; the camera is released in surfaceDestroyed.
		soundPool.release();
		super.onDestroy();
	}
}
