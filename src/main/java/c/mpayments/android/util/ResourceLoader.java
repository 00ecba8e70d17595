/*
 * Resolves UI strings and images by name at run time, choosing the language and screen density
 * itself and caching the results in static maps. Strings come from three sources in order: the
 * in-memory cache, a JSON table kept in shared preferences under the current language, then
 * `strings.xml` asset files, with the language-specific file tried before the default one. Images
 * are read as classpath resources from a density-specific `drawable` folder. Nine-patch images
 * become `NinePatchDrawable`s and all other images become `BitmapDrawable`s, both scaled to the
 * default display. All state is static and unsynchronized, and `getString` rewrites the public
 * `locale` field on every call.
 */
package c.mpayments.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResourceLoader {

    /**
     * Downloaded string tables live in the preferences file named here, one JSON object per
     * language, stored under RESOURCES_KEY_PREFIX plus the language code, for example
     * "resources-de".
     */
    public static final String
        PREFS_NAME = "c.mpayments.android.updated_resources",
        RESOURCES_KEY_PREFIX = "resources-",
        TIMESTAMP_KEY_PREFIX = "resources-timestamp-";

    public static final int
        VERSION = 1;

    /**
     * Rewritten by every getString call with the language that call resolved.
     */
    public static String locale=null;
    /**
     * When non-null, this wins over both the network-derived language and the device language, and
     * is lowercased before use.
     */
    public static String overrideLocale=null;
    public static boolean flag = false;

    /**
     * Both caches are keyed by resource name. A WeakHashMap can drop an entry once its key string
     * is no longer strongly reachable, so a later lookup may miss and reload from the source.
     */
    private static WeakHashMap drawableCache = new WeakHashMap(), stringCache = new WeakHashMap();
    /**
     * Holds the asset paths found to exist for lastLocale, in lookup order with the
     * language-specific file first; it is rebuilt only when the language changes.
     */
    private static List<String> stringFiles = new ArrayList<String>();

    private final static String STRING_TAG = "string", NAME_ATTR = "name";
    /**
     * Compared with the freshly resolved language so that the caches and file list are reset only
     * on a change.
     */
    private static String lastLocale;

    private final static String LOG_TAG = "ResourceLoader";

    public static Drawable getDrawable(Context context, String name) {
        return getDrawable(context, name, true);
    }

    /**
     * Builds a drawable from the named image on a cache miss, or when useCache is false, and sizes
     * it for the default display.
     */
    public static Drawable getDrawable(Context context, String name, boolean useCache) {
        Drawable dr = null;

        if (useCache) {
            dr = (Drawable)drawableCache.get(name);
        }

        if (dr == null) {

            // The display metrics feed setTargetDensity below, so the bitmap is scaled for this
            // screen's density rather than its own.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            // regular Bitmap, handle with Drawable and BitmapFactory
            Bitmap bfs = getBitmap(context, name);
 
            // nine-patch chunk, if the image has one
            byte[] np_chunk = bfs != null ? bfs.getNinePatchChunk() : null;
            // isNinePatchChunk returns false for null, so a missing bitmap or a plain PNG takes
            // the BitmapDrawable branch.
            if (NinePatch.isNinePatchChunk(np_chunk)) {
                // build a nine-patch drawable using the chunk's padding
                NinePatchChunk chunk = NinePatchChunk.parse(np_chunk);
                dr = new NinePatchDrawable(
                        context.getResources(),
                        bfs,
                        np_chunk,
                        chunk.padding,
                        null);
                ((NinePatchDrawable)dr).setTargetDensity(displayMetrics);
            } else {
                dr = new BitmapDrawable(bfs);
                ((BitmapDrawable)dr).setTargetDensity(displayMetrics);
            }
            // The new drawable is stored even when useCache was false, replacing any earlier entry
            // under the same name.
            drawableCache.put(name, dr);
        }
        return dr;
    }

    /**
     * Find a string in an xml input stream
     * @param stream The xml input stream
     * @param name The desired string's name
     * @return The String value
     */
    private static String findStringInXml(InputStream stream, String name) {
        // Walks the pull-parser events. A start tag named "string" whose "name" attribute equals
        // the requested name sets the flag, and the next TEXT event supplies the value.
        String foundString = null;

        try {
            boolean foundName = false;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(stream, "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String xppName = xpp.getName();
                    if (xppName.equals(STRING_TAG)) {
                        int attribCount = xpp.getAttributeCount();
                        for (int i = 0; i < attribCount; i++) {
                            // The attribute name is matched ignoring case, but the attribute value
                            // must match the requested name exactly.
                            if (xpp.getAttributeName(i).equalsIgnoreCase(NAME_ATTR) && xpp.getAttributeValue(i).equals(name)) {
                                foundName = true;
                            }
                        }
                    }
                }
                // For `<string name="ok">OK</string>` with name "ok", the START_TAG sets foundName
                // and the following TEXT event returns "OK".
                if (foundName && eventType == XmlPullParser.TEXT) {
                    foundString = xpp.getText();
                    break;
                }
                eventType = xpp.next();
            }
            stream.close();
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Returns null when no matching element was found or when parsing or reading failed; those
        // exceptions are only printed.
        return foundString;
    }

    /**
     * Try to lookup a string with a given name from the locally cached data
     * @param name The name of the string
     * @param locale The locale/language code of the string
     * @param context The application context
     * @return The value of the string, or null if it's not found
     */
    private static String getStringFromPrefs(String name, String locale, Context context) {
        String foundString = null;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String string = prefs.getString(RESOURCES_KEY_PREFIX + locale, null);
        // isEmpty covers both a missing key (null) and an empty stored value, so neither is parsed
        // as JSON.
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject json = new JSONObject(string);
                // The has check leaves the result null when the table lacks the name, instead of
                // letting getString throw.
                if (json.has(name))
                    foundString = json.getString(name);
            } catch (JSONException ex) {
                Logger.logException(ex);
            }
        }
        return foundString;
    }

    public static String getString(Context context, String name) {
        // The language is resolved in this order: override, then the value mapped from the network
        // code, then the device configuration's language.
        if(overrideLocale!=null){
            locale = overrideLocale.toLowerCase();
        } else {
            // Integer.parseInt throws NumberFormatException if the network code is null or not
            // numeric.
            locale = LocaleCodes.getLanguage(Integer.parseInt(Platform.getNetworkCode()));
            if (locale == null) {
                locale = context.getResources().getConfiguration().locale.getLanguage();
            }
        }

        AssetManager assets = context.getAssets();

        // A language change clears the string cache and re-probes which asset files exist, so
        // values from the old language are not served.
        if (!locale.equals(lastLocale)) {
            stringCache.clear();
            lastLocale = locale;
            stringFiles.clear();
            List<String> files = new ArrayList<String>();
            files.add("values-" + locale + "/strings.xml");
            files.add("values/strings.xml");
            for (String file : files) {
                try {
                    InputStream stream = assets.open(file);
                    // AssetManager.open throws IOException for a missing file, so files that do
                    // not exist are skipped by the empty catch and never added.
                    if (stream != null) {
                        stringFiles.add(file);
                        stream.close();
                    }
                } catch (IOException ex) {
                }
            }
        }

        String value = (String)stringCache.get(name);
        // The preferences table is consulted only when the cache has no non-empty value. A
        // non-empty hit there is cached and returned at once.
        if (TextUtils.isEmpty(value)) {
            value = getStringFromPrefs(name, locale, context);
            if (!TextUtils.isEmpty(value)) {
                stringCache.put(name, value);
                return value;
            }
        }

        // An empty string read from preferences is not null, so it is returned as-is without
        // searching the XML files.
        if (value == null) {
            for (String file : stringFiles) {
                try {
                    value = findStringInXml(
                            assets.open(file),
                            name);
                    if (value != null) {
                        stringCache.put(name, value);
                        return value;
                    }
                    // This is logged once for each file that lacks the name, so a name missing
                    // from both files logs twice.
                    Logger.logMessage("String resource not found!", LOG_TAG);
                } catch (IOException ex) {
                    Logger.logException(ex);
                }
            }
        }
        // Null means that none of the three sources had the name.
        return value;
    }
    
    private static Bitmap getBitmap(Context context, String name)
    {
        InputStream is = null;
        
        Bitmap imageBitmap = null;

        if(!TextUtils.isEmpty(name))
        {
	        is = ResourceLoader.class.getResourceAsStream("/res/" + getDrawableFolder(context, null) + name + ".png");
	        if (is == null) {
	            is = ResourceLoader.class.getResourceAsStream("/res/" + getDrawableFolder(context, null) + name + ".9.png");
	        }
	
	        if (is != null) {
	            // BitmapFactory.decodeStream returns null when the data cannot be decoded, and
	            // that null reaches the caller.
	            imageBitmap = BitmapFactory.decodeStream(is);
	            try {
	                is.close();
	            } catch (IOException ex) {
	                android.util.Log.d(LOG_TAG, ex.getMessage());
	            }
	        } else {
	            android.util.Log.e(LOG_TAG, "Image resource not found!");
	        }
        } else
        {
        	android.util.Log.e(LOG_TAG, "Non empty name must be passed to the getBitmap function");
        }
        
        return imageBitmap;
    }

    /**
     * A non-empty locale is inserted before the density, so "fr" on an hdpi screen gives
     * "drawable-fr-hdpi/". Callers in this class pass null.
     */
    private static String getDrawableFolder(Context context, String locale) {
        String locType = "drawable";

        if (!TextUtils.isEmpty(locale)) {
            locType += ("-" + locale);
        }

	    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    display.getMetrics(displayMetrics);

        try {
            int dpi = displayMetrics.densityDpi;
            // Only exact density constants are matched. Any other value, such as DENSITY_TV, falls
            // through to the mdpi folder.
            if (dpi == DisplayMetrics.DENSITY_XXHIGH) {
                return locType + "-xxhdpi/";
            } else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
                return locType + "-xhdpi/";
            } else if (dpi == DisplayMetrics.DENSITY_HIGH) {
                return locType + "-hdpi/";
            } else if (dpi == DisplayMetrics.DENSITY_LOW) {
                return locType + "-ldpi/";
            } else
            	if (dpi == DisplayMetrics.DENSITY_XXXHIGH) {
                    return locType + "-xxhdpi/";
                } else{
                	return locType + "-mdpi/";
                }
        } catch (Exception e) {
           e.printStackTrace();
        }

        return locType + "-mdpi/";
    }
}
