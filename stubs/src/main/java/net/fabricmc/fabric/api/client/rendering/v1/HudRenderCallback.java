// Stand-in for Fabric API's HudRenderCallback, stubs/: see the README.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_332;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class, oyentes -> (context, delta) -> {
        for (HudRenderCallback o : oyentes) o.onHudRender(context, delta);
    });

    void onHudRender(class_332 drawContext, float tickDelta);
}
