package com.dg.cultivation.pill;

import com.dg.cultivation.registry.ModBlocks;
import com.dg.cultivation.registry.ModItems;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_2960;

/** Pills, one item per kind and grade, and the cauldron they are refined in. */
public final class Pills {
    private Pills() {}

    /** Grade names from 0 (lowest) to 4: "earth" is grade 3, "heaven" grade 4. */
    private static final String[] GRADES = {"mortal", "yellow", "profound", "earth", "heaven"};
    private static final Map<PillType, class_1792[]> PILLS = new EnumMap<>(PillType.class);

    static {
        for (PillType type : PillType.values()) {
            class_1792[] grades = new class_1792[GRADES.length];
            for (int g = 0; g < grades.length; g++)
                grades[g] = ModItems.plain(GRADES[g] + "_" + type.name().toLowerCase(Locale.ROOT) + "_pill");
            PILLS.put(type, grades);
        }
    }

    /** The pill of this kind at grade 0 to 4, e.g. "earth_healing_pill" for (HEALING, 3). */
    public static class_1792 pill(PillType type, int grade) {
        return PILLS.get(type)[grade];
    }

    /** The pill cauldron, {@code dgcultivation:pill_cauldron}. */
    public static final class_2248 PILL_CAULDRON = ModBlocks.register("pill_cauldron",
            new class_2248(class_4970.class_2251.method_9637().method_9629(3.5f, 6.0f)));
    /** The cauldron's block item, registered with the block. */
    public static final class_1792 PILL_CAULDRON_ITEM = class_7923.field_41178.method_10223(
            new class_2960("dgcultivation", "pill_cauldron"));
}
