/*
 * Registers an owner-level "mwl" command whose "reload" child re-runs the server config loading
 * and reports how long it took. The bare "mwl" literal succeeds without doing anything.
 */
package com.zallevel.modwhitelist.command;

import com.mojang.brigadier.CommandDispatcher;
import com.zallevel.modwhitelist.config.ServerConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class ConfigReloadCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("mwl")
                        .requires(source -> source.hasPermission(Commands.LEVEL_OWNERS))
                        .executes(context -> 1)
                        .then(Commands.literal("reload")
                                .executes(context -> {
                                    // Timing wraps only ServerConfig.init, so the reported figure
                                    // covers file checks, any backup or re-creation, and parsing.
                                    long startTime = System.nanoTime();
                                    ServerConfig.init();
                                    long endTime = System.nanoTime();
                                    // Nanoseconds are turned into milliseconds, e.g. 2,345,000 ns
                                    // gives 2.345 ms, sent as "2.35" by the two-decimal format.
                                    double duration = (endTime - startTime) / 1_000_000.0;
                                    context.getSource().sendSuccess(() -> Component.translatable("modwhitelist.reload_success", String.format("%.2f", duration)), false);
                                    return 1;
                                })
                        )
        );
    }

}
