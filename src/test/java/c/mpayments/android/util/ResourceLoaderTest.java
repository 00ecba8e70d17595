package c.mpayments.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {

    @Test
    public void loadsABitmapForTheDensityAndAnUpdatedString() {
        Context context = RuntimeEnvironment.getApplication();
        Drawable logo = ResourceLoader.getDrawable(context, "mironix_logo_white_ohne_claim");
        // 64 pixels is the width of the bitmap chosen for the density this test runs with.
        assertEquals(64, ((BitmapDrawable) logo).getBitmap().getWidth());
        // an image the SDK does not ship is drawn as nothing
        assertNull(((BitmapDrawable) ResourceLoader.getDrawable(context, "no_such_image")).getBitmap());

        // Stored strings are keyed by the prefix plus the current language, so the override must
        // use that language.
        String locale = context.getResources().getConfiguration().locale.getLanguage();
        // commit() writes at once, so the getString right after sees the value.
        context.getSharedPreferences(ResourceLoader.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ResourceLoader.RESOURCES_KEY_PREFIX + locale, "{\"pay_title\":\"Pagar\"}").commit();
        assertEquals("Pagar", ResourceLoader.getString(context, "pay_title"));
        // A key the stored JSON lacks gives null.
        assertNull(ResourceLoader.getString(context, "missing_title"));
    }
}
