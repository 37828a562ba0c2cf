/*
 * Checks that SafFrameworkApplication keeps -1 in its static FRAMEWORK_VERSION until onCreate
 * runs. It then checks that onCreate reads the versionCode of the installed valledor.framework
 * package. The package is installed in Robolectric's shadow package manager with version 12 before
 * onCreate is called by hand.
 */
package valledor.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's start reads the framework version. */
@RunWith(RobolectricTestRunner.class)
public class SafFrameworkApplicationTest {
    @Test
    public void startReadsTheFrameworkVersion() {
        SafFrameworkApplication app = (SafFrameworkApplication) RuntimeEnvironment.getApplication();
        assertEquals("valledor.framework", SafFrameworkApplication.FRAMEWORK_PACKAGE);
        assertEquals(-1, SafFrameworkApplication.FRAMEWORK_VERSION);
        PackageInfo framework = new PackageInfo();
        framework.packageName = "valledor.framework";
        framework.versionCode = 12;
        shadowOf(app.getPackageManager()).installPackage(framework);
        app.onCreate();
        assertEquals(12, SafFrameworkApplication.FRAMEWORK_VERSION);
    }
}
