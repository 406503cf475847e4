// Stand-in for the host's multi-noise utilities (MultiNoiseUtil): only the sampler type is named.
package net.minecraft;

public final class class_6544 {
    // MultiNoiseSampler: the flat terrain samples no noise, so it holds nothing.
    public static final class class_6552 {
    }
}
