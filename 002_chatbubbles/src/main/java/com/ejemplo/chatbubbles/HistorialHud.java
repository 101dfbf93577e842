package com.ejemplo.chatbubbles;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_408;

public class HistorialHud {

    public static void registrar() {
        HudRenderCallback.EVENT.register((context, delta) -> HistorialGlobal.dibujarTodos(context));
        // Con el chat abierto, la rueda sobre un cuadro lo desplaza: arriba, líneas más viejas.
        ScreenEvents.AFTER_INIT.register((cliente, pantalla, ancho, alto) -> {
            if (!(pantalla instanceof class_408)) return;
            ScreenMouseEvents.afterMouseScroll(pantalla).register((p, x, y, horizontal, vertical) -> {
                for (CuadroHistorial cuadro : ModConfig.get().cuadrosHistorial) {
                    int cx = (int) (ancho * cuadro.posX), cy = (int) (alto * cuadro.posY);
                    if (!cuadro.activado || x < cx || x >= cx + cuadro.ancho || y < cy || y >= cy + cuadro.alto) continue;
                    // Líneas visibles como en dibujarCaja: título 18 px, pie 12 px, 12 px por línea.
                    HistorialGlobal.scroll(cuadro, (int) -Math.signum(vertical), Math.max(1, (cuadro.alto - 30) / 12));
                }
            });
        });
    }

}
