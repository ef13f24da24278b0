/*
 * Robolectric tests for the intro and test activities, the push-message service and
 * install-referrer delivery. The message tests wrap a Bundle in a RemoteMessage, hand it to a
 * fresh MyFirebaseMessageService and read back what the shadow NotificationManager recorded. The
 * referrer test registers a fake store service with the shadow package manager and application. It
 * then starts MainActivity twice and counts deliveries through static fields on
 * CampaignTrackingReceiver, which it resets first.
 */
package com.ralderex.cutandpast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.ralderex.cutandpast.activities.IntroActivity;
import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.activities.TestActivity;
import com.ralderex.cutandpast.utils.MyFirebaseMessageService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntroNotifyTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void introSkipClosesIt() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(intro.findViewById(R.id.img).isShown());
        intro.findViewById(R.id.skip).performClick();
        // Skip finishes the intro activity.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void testActivityOpens() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertFalse(test.isFinishing());
    }

    private List<Notification> receive(Bundle message) {
        // setupService builds a new service and runs its onCreate, so no state carries over
        // between calls.
        MyFirebaseMessageService service = Robolectric.setupService(MyFirebaseMessageService.class);
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void notificationMessagePostsOne() {
        Bundle message = new Bundle();
        // The gcm.n. entries give the message a notification title and body, so the service posts
        // one with that title. A bundle of plain data keys, as in the next test, posts nothing.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New backgrounds");
        message.putString("gcm.n.body", "Beach and city");
        List<Notification> posted = receive(message);
        assertEquals(1, posted.size());
        assertEquals("New backgrounds", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void dataMessagePostsNone() {
        Bundle message = new Bundle();
        message.putString("category", "beach");
        assertTrue(receive(message).isEmpty());
    }

    /** The store's referrer service, as the referrer client binds to it. */
    static class StoreReferrer extends IGetInstallReferrerService.Stub {
        @Override
        public Bundle c(Bundle request) {
            Bundle answer = new Bundle();
            // The value under install_referrer is the string the test expects to reach the
            // receiver.
            answer.putString("install_referrer", "utm_source=test");
            return answer;
        }
    }

    private NavController start() {
        // Each call builds a new MainActivity, which is how the referrer test launches the app a
        // second time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        assertTrue(AppRule.waitFor(() -> nav.getCurrentDestination().getId() == R.id.homeFragment));
        return nav;
    }

    @Test
    public void referrerReachesTheReceiverOnce() {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.setLongVersionCode(80837300);
        shadowOf(application.getPackageManager()).installPackage(store);
        // Binding with the BIND_GET_INSTALL_REFERRER_SERVICE action resolves to this component
        // through the intent filter, and the bind returns StoreReferrer as the binder.
        ComponentName service = new ComponentName(store.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(application.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(application).setComponentNameAndServiceForBindService(service, new StoreReferrer());
        // received is static, so it is cleared to keep counts from earlier tests out.
        CampaignTrackingReceiver.received = 0;

        start();
        assertTrue(AppRule.waitFor(() -> CampaignTrackingReceiver.received == 1));
        assertEquals("utm_source=test", CampaignTrackingReceiver.lastReferrer);

        start();
        // A second launch must not deliver again; the count stays at 1.
        assertEquals(1, CampaignTrackingReceiver.received);
    }
}
