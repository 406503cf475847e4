// Stand-in for Fabric Loader's Mixin global properties: a plain map.
package net.fabricmc.loader.impl;

import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class PropertyService implements IGlobalPropertyService {
    private final Map<String, Object> props = new HashMap<>();

    // A key is its name; records give the equality Mixin's lookups need.
    record Key(String name) implements IPropertyKey {
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) props.get(((Key) key).name());
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        props.put(((Key) key).name(), value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) props.getOrDefault(((Key) key).name(), defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object v = props.get(((Key) key).name());
        return v == null ? defaultValue : v.toString();
    }
}
