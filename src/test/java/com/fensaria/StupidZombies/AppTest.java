/*
 * Robolectric tests that build the Unity player activity, fresh for each test since JUnit makes a
 * new instance per method, then check the packaged manifest, resources and styles against it. They
 * cover the title, icons, theme, fullscreen flag, Play services metadata, ad attributes and a
 * translucent purchase theme.
 */
package com.fensaria.StupidZombies;

import static org.junit.Assert.*;

import android.app.Activity;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    @Test
    public void launch() throws Exception {
        // Without this flag the Play services check below would find metaData null.
        var app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 128); // GET_META_DATA
        assertEquals(activity.getString(R.string.app_name), activity.getTitle());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.drawable.app_banner, app.banner);
        assertEquals(R.style.UnityThemeSelector, app.theme);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & 1024); // FLAG_FULLSCREEN
        assertEquals(activity.getResources().getInteger(R.integer.google_play_services_version),
                app.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (var type : R.class.getClasses()) {
            // R.styleable holds attribute arrays and indices rather than resource ids, so it is
            // skipped.
            if (type != R.styleable.class) for (var field : type.getFields()) {
                String name = activity.getResources().getResourceName(field.getInt(null));
                // For example, "com.fensaria.StupidZombies:style/Theme.IAPTheme" splits to
                // "style/Theme.IAPTheme" and becomes "style/Theme_IAPTheme", matching class style
                // and field Theme_IAPTheme.
                assertEquals(type.getSimpleName() + "/" + field.getName(), name.split(":")[1].replace('.', '_'));
            }
        }
    }

    @Test
    public void adViewAttributes() {
        var ad = activity.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "BANNER")
                .addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", ad.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit", ad.getString(R.styleable.AdsAttrs_adUnitId));
        // Only the two attributes added above were set.
        assertFalse(ad.hasValue(R.styleable.AdsAttrs_adSizes));
    }

    @Test
    public void purchaseThemeIsTranslucent() {
        activity.setTheme(R.style.Theme_IAPTheme);
        assertTrue(activity.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
    }
}
