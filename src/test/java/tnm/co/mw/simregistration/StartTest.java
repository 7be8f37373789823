/*
 * Checks start-up under Robolectric. The package's launcher intent drives MainActivity, which must
 * hand a logged-out user on to LoginActivity. The second test only reaches home through the
 * inherited helper and records it.
 */
package tnm.co.mw.simregistration;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class StartTest extends AppTest {

    @Test
    public void launcherSendsLoggedOutUserToLogin() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        // getInstance must return the very Application object Robolectric created for this run,
        // not another instance.
        assertSame(RuntimeEnvironment.getApplication(), SimRegistrationApp.getInstance());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        LoginActivity login = next(main, LoginActivity.class);
        screenshot(login, "first-screen");
    }

    @Test
    public void loginOpensHome() throws Exception {
        MainActivity main = home();
        screenshot(main, "home");
    }
}
