package cc.seltavik.com.chefchili;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app under Robolectric, its host here, and prints every screen from the launcher to the home
// screen with the texts it shows. Not a test: run it with
//   mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // print writes each screen's class and texts to stdout. With no assertions, this fails
        // only on an exception.
        AppHost.launch("HomeActivity", true);
    }
}
