// Stand-in for the host's mutable text (MutableText): a literal with a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal) {
        this.literal = literal;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String literal) {
        return method_10852(class_2561.method_43470(literal));
    }

    public class_5250 method_27692(class_124 f) {
        style = style.method_27707(f);
        return this;
    }

    public class_5250 method_27695(class_124... fs) {
        for (class_124 f : fs) style = style.method_27707(f);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> op) {
        style = op.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    // Same content and style; the sibling list is copied, the siblings themselves shared (as the host does).
    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    /**
     * Gives the plain string here, whereas the host's MutableText prints its content, siblings and
     * style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
