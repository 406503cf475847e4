// Stand-in for the host's villager (VillagerEntity): its profession and level, and trading experience.
package net.minecraft;

public class class_1646 extends class_1314 {
    private class_3850 villagerData = new class_3850(class_3852.field_17051, 1);
    private int experience;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    public class_3850 method_7231() { return villagerData; }

    public void method_7195(class_3850 data) { villagerData = data; }

    public void method_19625(int experience) { this.experience = experience; }
}
