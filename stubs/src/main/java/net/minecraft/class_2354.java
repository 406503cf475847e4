// Stand-in for the host's fence block (FenceBlock); its links to neighbours are not modelled.
package net.minecraft;

public class class_2354 extends class_2248 {
    public class_2354(class_4970.class_2251 settings) { super(settings.method_22488()); }
}
