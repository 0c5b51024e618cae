/*
 * Entry point that wires the mod's listeners by side: a client collects its mod IDs at setup and
 * sends them on login, a dedicated server loads its JSON config and registers the reload command,
 * and both sides register the mod-list payload so it can be encoded and handled.
 */
package com.zallevel.modwhitelist;

import com.zallevel.modwhitelist.config.ServerConfig;
import com.zallevel.modwhitelist.event.ClientModEvent;
import com.zallevel.modwhitelist.event.CommonGameEvent;
import com.zallevel.modwhitelist.event.CommonModEvent;
import com.zallevel.modwhitelist.event.ServerGameEvent;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ModWhiteList.MOD_ID)
public class ModWhiteList {

    public static final String MOD_ID = "mod_whitelist";
    public static final String MOD_NAME = "ModWhiteList";
    public static final String MOD_VERSION = "1.0.1";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
    /**
     * Filled by ClientModEvent during client setup and read by CommonGameEvent at login, so it
     * stays empty if login happens before setup has run.
     */
    public static List<String> modList = new ArrayList<>();

    public ModWhiteList(IEventBus bus) {
        // Game-bus registration of a class only picks up its static @SubscribeEvent methods, which
        // is what CommonGameEvent provides.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            bus.addListener(ClientModEvent::onClientStart);
            NeoForge.EVENT_BUS.register(CommonGameEvent.class);
        }
        // The config is read only on a dedicated server, so the client's own server never calls
        // ServerConfig.init here.
        if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
            ServerConfig.init();
            NeoForge.EVENT_BUS.register(ServerGameEvent.class);
        }
        // Registered on every side because the payload type and codec must be known to both sender
        // and receiver.
        bus.addListener(CommonModEvent::registerPayloads);
    }
}
