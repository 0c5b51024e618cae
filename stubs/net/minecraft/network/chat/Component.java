// Stand-in for Minecraft's translated text, shown in en_us.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

public record Component(String key, Object[] args) {

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        for (IModInfo mod : ModList.get().getMods()) {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + mod.getModId() + "/lang/en_us.json")) {
                if (in == null) continue;
                JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // Arguments go through String.format here, while Minecraft parses only %s, %n$s
                // and %% in translations itself.
                if (lang.has(key)) return String.format(lang.get(key).getAsString(), args);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return key;
    }
}
