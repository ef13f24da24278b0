/*
 * Builds and sets up the activity, then, when it hosts a navigation graph, waits until it has left
 * the splash destination before naming the screen and drawing the window's decor view to a PNG;
 * AppRule supplies both the network switch and the wait.
 */
package com.ralderex.cutandpast;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): runs the activity named by -Dactivity under Robolectric with the
 * content stand-in and the device online (Wi-Fi), prints the screen it shows and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        // Class.forName throws for an unknown name and asSubclass throws for a class that is not
        // an Activity, so a bad property value ends the run before anything is built.
        Class<? extends Activity> type = Class.forName("com.ralderex.cutandpast.activities." + name).asSubclass(Activity.class);
        // Switched on before setup, so the activity already sees the device online while it is
        // being created.
        AppRule.setNetwork(true);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        String screen = name;
        if (activity.findViewById(R.id.nav_host_fragment) != null) {
            NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
            // Printed before the wait, so the output shows both the first destination and the one
            // reached after the splash.
            System.out.println("Screen: " + activity.getResources().getResourceEntryName(nav.getCurrentDestination().getId()));
            AppRule.waitFor(() -> nav.getCurrentDestination().getId() != R.id.splashFragment);
            screen = activity.getResources().getResourceEntryName(nav.getCurrentDestination().getId());
        } else {
            // The condition never becomes true, so this wait runs for waitFor's whole span instead
            // of ending early.
            AppRule.waitFor(() -> false);
        }
        System.out.println("Screen: " + screen);
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has width or height 0, and createBitmap rejects sizes of 0, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
