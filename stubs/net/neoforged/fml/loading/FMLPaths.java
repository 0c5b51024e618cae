// Stand-in for the mod loader's paths: config/ under the working directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        Path dir = Path.of("config");
        dir.toFile().mkdirs();
        return dir;
    }
}
