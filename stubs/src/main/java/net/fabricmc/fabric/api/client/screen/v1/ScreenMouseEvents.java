// Stand-in for Fabric API's ScreenMouseEvents, stubs/: see the README.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    private ScreenMouseEvents() {
    }

    public static Event<AfterMouseScroll> afterMouseScroll(class_437 screen) {
        return screen.eventoRueda;
    }

    public static Event<AfterMouseScroll> nuevoEventoRueda() {
        return EventFactory.createArrayBacked(AfterMouseScroll.class, oyentes -> (s, x, y, h, v) -> {
            for (AfterMouseScroll o : oyentes) o.afterMouseScroll(s, x, y, h, v);
        });
    }

    public interface AfterMouseScroll {
        void afterMouseScroll(class_437 screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
