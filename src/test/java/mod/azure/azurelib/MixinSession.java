/* Applies the mixins as the example does, before a test loads a game class. */
package mod.azure.azurelib;

import loader.MixinLoader;
import org.junit.platform.launcher.*;

public class MixinSession implements LauncherSessionListener {
    public void launcherSessionOpened(LauncherSession session) {
        MixinLoader.start("azurelib.mixins.json");
    }
}
