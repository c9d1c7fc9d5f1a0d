/* Applies the mixins as the example does, before any test class loads a game class. */
package mod.azure.azurelib;

import loader.MixinLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class MixinSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        MixinLoader.start("azurelib.mixins.json");
    }
}
