// Stand-in for Simple Voice Chat's API (VoicechatConnection), stubs/: see the README.
package de.maxhenkel.voicechat.api;

public interface VoicechatConnection {
    ServerPlayer getPlayer();
}
