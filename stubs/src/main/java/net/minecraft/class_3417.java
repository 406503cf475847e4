// Stand-in for the host's sound events (SoundEvents): those the project plays.
package net.minecraft;

/**
 * Builds each sound directly from its id string; the two reference fields also pair that sound
 * with a key in the sound_event registry key. Unlike SoundEvents, none of these sounds is
 * registered anywhere.
 */
public final class class_3417 {
    // The ids of field_14733, 14737, 15081, 15170, 19167, 26979 and 38068 are best guesses; nothing reads them.
    public static final class_3414 field_14671 = of("entity.ender_dragon.growl");
    public static final class_3414 field_14703 = of("block.beacon.activate");
    public static final class_3414 field_14733 = of("block.stone.break");
    public static final class_3414 field_14737 = of("entity.generic.splash");
    public static final class_3414 field_14792 = of("entity.wither.spawn");
    public static final class_3414 field_14891 = of("block.beacon.power_select");
    public static final class_3414 field_14931 = of("item.totem.use");
    public static final class_3414 field_14970 = of("entity.blaze.shoot");
    public static final class_3414 field_14981 = of("block.end_portal.spawn");
    public static final class_3414 field_15081 = of("block.glass.break");
    public static final class_3414 field_15170 = of("entity.spider.ambient");
    public static final class_3414 field_15193 = of("entity.evoker.prepare_summon");
    public static final class_3414 field_15195 = of("ui.toast.challenge_complete");
    public static final class_3414 field_17484 = of("ui.cartography_table.take_result");
    public static final class_3414 field_19167 = of("block.bell.resonate");
    public static final class_3414 field_19344 = of("block.beacon.deactivate");
    public static final class_3414 field_26979 = of("block.amethyst_cluster.break");
    public static final class_3414 field_38068 = of("entity.warden.emerge");
    public static final class_3414 field_43154 = of("block.amethyst_block.resonate");
    // These two are registry references in the host; the project reads them with comp_349().
    public static final class_6880.class_6883<class_3414> field_14564 = ref("ambient.cave");
    public static final class_6880.class_6883<class_3414> field_17266 = ref("event.raid.horn");

    private static class_3414 of(String id) {
        return class_3414.method_47908(new class_2960(id));
    }

    private static class_6880.class_6883<class_3414> ref(String id) {
        class_5321<class_2378<class_3414>> registry = class_5321.method_29180(new class_2960("sound_event"));
        return new class_6880.class_6883<>(class_5321.method_29179(registry, new class_2960(id)), of(id));
    }
}
