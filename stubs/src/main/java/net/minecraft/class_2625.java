// Stand-in for the host's sign block entity (SignBlockEntity): keeps the front text as the host stores it.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_2487 frontText = new class_2487();

    public class_2625(class_2338 pos, class_2680 state) { super(class_2591.field_11911, pos, state); }

    @Override
    protected void method_11007(class_2487 nbt) { nbt.method_10566("front_text", frontText.method_10553()); }

    @Override
    public void method_11014(class_2487 nbt) {
        if (nbt.method_10545("front_text")) frontText = nbt.method_10562("front_text").method_10553();
    }
}
