// Stand-in for Fabric Loader's mod discovery and entrypoint calls.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    // Every fabric.mod.json on the class path, as the loader finds the mods.
    static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new JsonParser().parse(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return mods;
    }

    // The string entries of a mod's array field (absent = none).
    static List<String> strings(JsonObject obj, String key) {
        List<String> out = new ArrayList<>();
        if (obj != null && obj.has(key)) {
            for (JsonElement e : obj.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }

    private static boolean initialized;

    // The loader starts the mods once a run; a server started after that finds them ready, as the host's
    // integrated servers do.
    public static void initializeMods() {
        if (initialized) return;
        initialized = true;
        for (JsonObject mod : mods()) {
            for (String cls : strings(mod.getAsJsonObject("entrypoints"), "main")) {
                try {
                    ((ModInitializer) Class.forName(cls).getDeclaredConstructor().newInstance()).onInitialize();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot start entrypoint " + cls, e);
                }
            }
        }
    }
}
