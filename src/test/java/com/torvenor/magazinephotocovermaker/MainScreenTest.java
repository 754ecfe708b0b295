/*
 * Opens the main screen the same way a returning user reaches it, through the splash, and then
 * works the two buttons and the two fragments. open() must run first, because it sets main, which
 * shown() and the click helpers read. Fragment changes only land after the looper idles.
 */
package com.torvenor.magazinephotocovermaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Princess_Birthday_Card_Frames main;

    /** Opens the main screen as the app does: the splash of a user who has agreed hands on to it. */
    private Fragment open() {
        // Storing the agreement flag first makes the splash skip the first-run dialog and go
        // straight on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("welcomeScreenShown", true).commit();
        Splase_screen splash = Robolectric.setupActivity(Splase_screen.class);
        // 4000 ms gets past the splash's delay. SplaseScreenTest shows that the dialog is still
        // absent at 3900 ms.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        // Robolectric does not launch the next activity by itself, so the main screen is built
        // from the intent the splash started.
        main = Robolectric.buildActivity(Princess_Birthday_Card_Frames.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        return shown();
    }

    private Fragment shown() {
        // Idling runs the pending fragment commit, without which the container would still hold
        // the old fragment.
        ShadowLooper.idleMainLooper();
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void mainScreenOpensWithMyPhotosAndSwitchesToOffersAndBack() {
        assertTrue(open() instanceof MyPhotos);
        main.findViewById(R.id.btn_offers).performClick();
        assertTrue(shown() instanceof Amazon_Sale);
        main.findViewById(R.id.btn_my_photos).performClick();
        assertTrue(shown() instanceof MyPhotos);
    }

    @Test
    public void myPhotosShowsOneCellPerPhotoOfTheSaveFolder() throws Exception {
        // The photos must be in place before open(), because My Photos reads the folder while it
        // is being created.
        File dir = Environment.getExternalStoragePublicDirectory(
                RuntimeEnvironment.getApplication().getString(R.string.savepath_set));
        for (String name : new String[] {"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // A tiny 4x4 PNG is enough for BitmapFactory to decode a non-null bitmap.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        View view = open().getView();
        GridView grid = view.findViewById(R.id.gridsaveimage);
        assertEquals(View.GONE, view.findViewById(R.id.Text_No_File).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Passing a null convertView forces a new cell for each position.
            ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
            // The listing order is not fixed, so either name is accepted at either position.
            assertTrue(cell.getContentDescription().toString().matches("[ab]\\.png"));
            assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());
        }
    }

    @Test
    public void myPhotosShowsEmptyMessageWithoutTheFolder() {
        // An unknown storage state makes the folder unusable, which should show the empty message
        // instead of the grid.
        ShadowEnvironment.setExternalStorageState("unknown");
        View view = open().getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.Text_No_File).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.gridsaveimage).getVisibility());
    }

    @Test
    public void offersLoadsShopPageAndShowsItWhenFinished() {
        open();
        main.findViewById(R.id.btn_offers).performClick();
        View view = shown().getView();
        WebView page = view.findViewById(R.id.Amazon_Sale_Offer);
        View loader = view.findViewById(R.id.imageLoading1);
        assertEquals("https://www.shop.example/multipleproductwidget.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertNotNull(loader.getAnimation());
        assertEquals(View.GONE, page.getVisibility());
        // Robolectric loads no pages, so the finish callback is called by hand to swap the loader
        // for the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, "");
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
    }
}
