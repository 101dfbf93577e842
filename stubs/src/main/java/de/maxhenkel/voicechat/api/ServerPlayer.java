// Stand-in for Simple Voice Chat's API (ServerPlayer), stubs/: see the README.
package de.maxhenkel.voicechat.api;

import java.util.UUID;

public interface ServerPlayer {
    UUID getUuid();
}
