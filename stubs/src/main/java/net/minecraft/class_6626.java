// Stand-in for the host's collector of a structure start's pieces (StructurePiecesCollector).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_6626 {
    final List<class_3443> pieces = new ArrayList<>();

    // addPiece
    public void method_35462(class_3443 piece) {
        pieces.add(piece);
    }
}
