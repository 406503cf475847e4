// Stand-in for the host's recipe manager (RecipeManager): the recipes of every data/<namespace>/recipes/*.json.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class class_1863 {
    private static final Pattern RECIPE = Pattern.compile("data/([^/]+)/recipes/(.+)\\.json");
    // By id, so the first match does not depend on where a file was found.
    private final Map<class_2960, class_1860> recipes = new TreeMap<>(
            (a, b) -> a.toString().compareTo(b.toString()));

    private interface Opener {
        InputStream open() throws IOException;
    }

    // (SI) reads the recipes from the class path (directories and jars) at server start, as the host's data
    // pack load does; a file whose type has no serializer, or that does not decode, is skipped with a message.
    public void load() {
        // The host's own items and serializers are registered before any recipe names them.
        Objects.requireNonNull(class_1802.field_8162);
        Objects.requireNonNull(class_1865.field_9035);
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("data"))) {
                if (url.openConnection() instanceof JarURLConnection jarUrl) {
                    JarFile jar = jarUrl.getJarFile();
                    for (JarEntry e : Collections.list(jar.entries())) read(e.getName(), () -> jar.getInputStream(e));
                } else {
                    Path root = Path.of(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                        for (Path p : (Iterable<Path>) files::iterator) {
                            read(root.relativize(p).toString().replace('\\', '/'), () -> Files.newInputStream(p));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot list the recipes", e);
        }
    }

    private void read(String path, Opener opener) throws IOException {
        Matcher m = RECIPE.matcher(path);
        if (!m.matches()) return;
        class_2960 id = new class_2960(m.group(1), m.group(2));
        try (Reader in = new InputStreamReader(opener.open(), StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(in).getAsJsonObject();
            class_1865<?> serializer = class_7923.field_41189.method_10223(new class_2960(json.get("type").getAsString()));
            if (serializer == null) throw new IllegalArgumentException("unknown type " + json.get("type"));
            recipes.put(id, serializer.method_53736().parse(json));
        } catch (RuntimeException e) {
            System.err.println("Parsing error loading recipe " + id + ": " + e.getMessage());
        }
    }

    // getFirstMatch: the first recipe that the items in the grid match.
    public Optional<class_1860> method_8132(class_8566 grid, class_1937 world) {
        return recipes.values().stream().filter(r -> r.method_8115(grid, world)).findFirst();
    }
}
