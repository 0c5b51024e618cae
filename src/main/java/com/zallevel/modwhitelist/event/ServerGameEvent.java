/*
 * Adds the config reload command each time the server asks mods to register their commands.
 */
package com.zallevel.modwhitelist.event;

import com.zallevel.modwhitelist.command.ConfigReloadCommand;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class ServerGameEvent {

    @SubscribeEvent
    public static void configReloadCommand(RegisterCommandsEvent event) {
        ConfigReloadCommand.register(event.getDispatcher());
    }
}
