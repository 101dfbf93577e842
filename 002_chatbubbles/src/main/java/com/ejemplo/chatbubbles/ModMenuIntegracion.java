package com.ejemplo.chatbubbles;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Entrada de Mod Menu: abre la configuración sobre la pantalla desde la que se llama. */
public class ModMenuIntegracion implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PantallaConfiguracion::new;
    }
}
