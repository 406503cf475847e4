// Stand-in for the host's pane block (PaneBlock: glass panes, iron bars); its links are not modelled.
package net.minecraft;

public class class_2389 extends class_2248 {
    public class_2389(class_4970.class_2251 settings) { super(settings.method_22488()); }
}
