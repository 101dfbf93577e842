// Stand-in for Fabric API's ClientReceiveMessageEvents, stubs/: see the README.
package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_7471;

public final class ClientReceiveMessageEvents {
    public static final Event<Chat> CHAT = EventFactory.createArrayBacked(Chat.class, oyentes -> (m, f, p, t, i) -> {
        for (Chat o : oyentes) o.onReceiveChatMessage(m, f, p, t, i);
    });

    private ClientReceiveMessageEvents() {
    }

    public interface Chat {
        void onReceiveChatMessage(class_2561 message, class_7471 signedMessage, GameProfile sender,
                                  class_2556.class_7602 params, Instant receptionTimestamp);
    }
}
