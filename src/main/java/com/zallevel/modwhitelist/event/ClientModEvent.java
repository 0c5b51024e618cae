/*
 * Builds the client's sorted list of loaded mod IDs at client setup and logs it as JSON.
 */
package com.zallevel.modwhitelist.event;

import com.google.gson.Gson;
import com.zallevel.modwhitelist.ModWhiteList;

import java.util.ArrayList;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

public class ClientModEvent {

    @SubscribeEvent
    public static void onClientStart(FMLClientSetupEvent event) {
        // A new list replaces any earlier one, so running setup again does not duplicate entries.
        ModWhiteList.modList = new ArrayList<>();
        ModList.get().getMods().forEach(mod -> ModWhiteList.modList.add(mod.getModId()));
        // Sorting gives the same order for the same set of mods, whatever order the loader lists
        // them in.
        ModWhiteList.modList.sort(String::compareTo);
        ModWhiteList.LOG.info("ModList: {}", new Gson().toJson(ModWhiteList.modList));
    }

}
