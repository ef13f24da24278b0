/*
 * A single Robolectric test that launches MainActivity and waits until navigation reaches home and
 * the activity-scoped CateViewModel holds its category list. It then checks the first name and the
 * count. One back press must show a toast asking for a second press and leave the activity running
 * on home.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.viewmodels.CateViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void splashGoesHomeWithTheServedCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        CateViewModel model = new ViewModelProvider(activity).get(CateViewModel.class);

        // Both conditions are awaited together because the list can arrive after home is shown.
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment
                && model.getListCateTypo().getValue() != null));
        assertEquals("Nature", model.getListCateTypo().getValue().get(0).getName());
        assertEquals(2, model.getListCateTypo().getValue().size());

        // A single back press only warns and does not exit.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());
    }
}
