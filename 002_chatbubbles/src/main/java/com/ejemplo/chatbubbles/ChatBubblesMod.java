package com.ejemplo.chatbubbles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Punto de entrada del cliente: carga la config, registra el HUD y lleva el chat al historial. */
public class ChatBubblesMod implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("chatbubbles");

    @Override
    public void onInitializeClient() {
        ModConfig.cargar();
        HistorialHud.registrar();
        // Cada mensaje del chat entra al historial con idioma de origen desconocido.
        ClientReceiveMessageEvents.CHAT.register((mensaje, firmado, emisor, parametros, hora) ->
                HistorialGlobal.agregar(emisor != null ? emisor.getName() : "",
                        (firmado != null ? firmado.method_46291() : mensaje).getString(), null));
    }
}
