/*
 * Keeps the server's white and black lists of strings in static fields loaded from a JSON file in
 * the config directory. init picks the path: create a fresh file if none exists, back up and
 * recreate it if its shape is wrong, otherwise parse it. Whenever a file is created or backed up,
 * both lists are reset to empty, so callers never see values from a rejected file.
 */
package com.zallevel.modwhitelist.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallevel.modwhitelist.ModWhiteList;

import java.io.FileReader;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public class ServerConfig {

    /**
     * Replaced with new lists on each load or reset, so a reference taken from the getters before
     * a reload keeps the old contents.
     */
    private static List<String> whiteList = new ArrayList<>();
    private static List<String> blackList = new ArrayList<>();

    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve(ModWhiteList.MOD_ID + ".json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Return after creating or recreating the file, since the new file holds only empty arrays and
     * the lists are already reset.
     */
    public static void init() {
        if (!Files.exists(CONFIG_PATH)) {
            createConfig();
            return;
        }
        if (!validateConfig()) {
            backupConfig(CONFIG_PATH);
            createConfig();
            return;
        }
        readConfig();
    }

    public static void createConfig() {
        try {
            // Removing any existing file first lets createFile succeed when this runs to replace
            // an invalid config.
            Files.deleteIfExists(CONFIG_PATH);
            Files.createFile(CONFIG_PATH);
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                JsonObject config = new JsonObject();
                config.add("WhiteList", new JsonArray());
                config.add("BlackList", new JsonArray());
                GSON.toJson(config, writer);
            }
            defaultValue();
        } catch (IOException e) {
            ModWhiteList.LOG.error("创建配置文件失败！");
        }
    }

    public static void readConfig() {
        // Checked again here so that a malformed file leaves the current lists untouched instead
        // of partly replacing them.
        if (!validateConfig()) return;
        try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
            JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
            whiteList = parseStringArray(object.get("WhiteList"));
            blackList = parseStringArray(object.get("BlackList"));
        } catch (Exception e) {
            ModWhiteList.LOG.error("读取配置文件失败！");
        }
    }

    /**
     * Clears the lists, then copies the rejected file to the first free numbered name such as
     * mod_whitelist-1.json.bak, checking later numbers while earlier ones exist.
     */
    public static void backupConfig(Path configPath) {
        defaultValue();
        String fileName = ModWhiteList.MOD_ID;
        int count = 1;
        Path backupPath = configPath.resolveSibling(fileName + "-" + count + ".json.bak");
        while (Files.exists(backupPath)) {
            backupPath = configPath.resolveSibling(fileName + "-" + count + ".json.bak");
            count += 1;
        }
        try {
            Files.copy(configPath, backupPath, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            ModWhiteList.LOG.error("备份配置文件失败！");
        }
    }

    /**
     * Valid means a JSON object with both keys mapped to arrays holding only strings; any read or
     * parse error counts as invalid.
     */
    public static boolean validateConfig() {
        try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
            JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
            return object.has("WhiteList") && object.has("BlackList")
                    && !isInvalidArray(object.get("WhiteList"))
                    && !isInvalidArray(object.get("BlackList"));
        } catch (Exception e) {
            return false;
        }
    }

    // Returns true when the element is NOT an array made only of strings.
    public static boolean isInvalidArray(JsonElement element) {
        if (!element.isJsonArray()) return true;
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isString()) continue;
            return true;
        }
        return false;
    }

    /**
     * Expects input already checked by isInvalidArray; a missing key gives an empty list rather
     * than an error.
     */
    public static List<String> parseStringArray(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element == null) return list;
        for (JsonElement item : element.getAsJsonArray()) {
            list.add(item.getAsString());
        }
        return list;
    }

    /**
     * Fresh lists are assigned instead of clearing the old ones, so lists handed out earlier are
     * not changed.
     */
    public static void defaultValue() {
        whiteList = new ArrayList<>();
        blackList = new ArrayList<>();
    }

    public static List<String> getWhiteList() {
        return whiteList;
    }

    public static List<String> getBlackList() {
        return blackList;
    }

}
