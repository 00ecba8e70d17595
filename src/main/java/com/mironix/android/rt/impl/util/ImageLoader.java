package com.mironix.android.rt.impl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.mironix.android.rt.impl.LogUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to load bitmaps to a map, if needed.
 *
 */
public class ImageLoader {

	/**
	 * Entries stay for the life of the process. Loading a name again replaces its entry.
	 */
	private static Map<String, BitmapDrawable> images = new HashMap<String, BitmapDrawable>();

	private static String[] knownImages = { Images.CHECK_FLAT.toString(),
			Images.CHECK_FLAT.toString(), Images.HELP.toString(),
			Images.INFORMATION.toString(), Images.CROSS_SMALL.toString(),
			Images.MAIL_EARTH.toString(), Images.CONTRACT.toString(),
			Images.SCROLL.toString(), Images.SCROLL.toString(),
			Images.RECYCLE_FLAT.toString(),
			Images.SHOPPINGCART_FLAT.toString(), Images.WARNING_FLAT.toString(),
			Images.MIRONIX_LOGO_WHITE.toString()

	};

	private ImageLoader() {
		// utility
	}

	/**
	 * Loads all known images into a map
	 * 
	 * @param pContext
	 *            the context in which the images should be loaded (to make
	 *            their density correct)
	 */
	public static void preloadAllImages(Context pContext) {
		for (String knownImage : knownImages) {
			BitmapDrawable image = preloadImage(pContext, knownImage);
			LogUtil.logD(ImageLoader.class, "Preloaded " + knownImage
					+ " image: " + image);
		}
		LogUtil.logD(ImageLoader.class, "Preloaded " + knownImages.length
				+ " images");
	}

	/**
	 * Preloads ONE image and saves it in the map by key of imageName.<br>
	 * Mostly used, if a new image was added during runtime and should be
	 * available in this image map.
	 * 
	 * @param pContext
	 *            the context in which to preload the image
	 * @param pImageName
	 *            the name of the image to load into the images map
	 * @return the bitmap drawable of the preloaded image
	 */
	public static BitmapDrawable preloadImage(Context pContext, String pImageName) {
		// If the resource is missing, getBitmap returns null and a drawable with no bitmap is
		// still stored, so getImage will not try again.
		BitmapDrawable bd = new BitmapDrawable(getBitmap(pContext, pImageName));
		// The target density makes the bitmap scale to the screen's density.
		bd.setTargetDensity(Display.getDisplayMetrics(pContext));
		images.put(pImageName, bd);
		return bd;
	}

	/**
	 * Can load images dynamically for ensuring to process no error by wrong
	 * image names. Might cause runtime loads if an image was not preloaded.
	 * 
	 * @param pContext
	 *            the context in which the image should be loaded
	 * @param pImageName
	 *            the name of the image to load into the imagemap
	 * @return the newly loaded image as a bitmap drawable
	 */
	public static BitmapDrawable getImage(Context pContext, Images pImageName) {
		// not yet preloaded by preloadAllImages
		String imageName = pImageName.toString();
		// A name that was not preloaded is loaded on demand here and then kept in the map.
		if (!images.containsKey(imageName)) {
			preloadImage(pContext, imageName);
		}

		return images.get(imageName);
	}

	/**
	 * Load images as Bitmap dynamically for we don't have a static place for
	 * the images anymore (depending on the ScreenSize)
	 * 
	 * @param pContext
	 *            the context in which to load the bitmap
	 * @param pImageName
	 *            the name of the image resource to load
	 * @return the Bitmap to the given name
	 */
	private static Bitmap getBitmap(Context pContext, String pImageName) {
		// Load the image into a stream
		String path = "/" + Display.getResourceFolder(pContext) + pImageName + ".png";
		// The path is absolute from the classpath root. getResourceAsStream returns null when
		// nothing is found, and decodeStream then returns null.
		InputStream is = ImageLoader.class.getResourceAsStream(path);
		Bitmap bmp = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				LogUtil.logE(ImageLoader.class, e);
			}
		}

		return bmp;
	}
}
