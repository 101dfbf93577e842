// Stand-in for Fabric Loader's FabricLoader, stubs/: see the README. The stand-in game sets the game
// directory; this is always the client.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;

public interface FabricLoader {

    static FabricLoader getInstance() {
        return Cargador.INSTANCIA;
    }

    EnvType getEnvironmentType();

    Path getConfigDir();

    final class Cargador implements FabricLoader {
        static final Cargador INSTANCIA = new Cargador();
        /** The game directory (--gameDir). */
        public static Path directorioJuego = Path.of("run");

        @Override
        public EnvType getEnvironmentType() {
            return EnvType.CLIENT;
        }

        @Override
        public Path getConfigDir() {
            return directorioJuego.resolve("config");
        }
    }
}
