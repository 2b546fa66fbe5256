/*
 * Orders edges by how the sides of their resolved start and end port constraints relate, using
 * side indices from OrthogonalEdgeRouter.sideIndex.
 */
package app.layout;

import app.graph.Edge;
import app.layout.PortConstraint;
import app.util.ItemSorter;

import java.util.Comparator;

final class PortSideComparator implements Comparator {
    private final WireRouter owner;

    int[] sideRanks;

    PortSideComparator(WireRouter owner) {
        this.owner = owner;
        this.sideRanks = new int[]{0, 0, 1, 0};
    }

public int compare(Object a, Object b) {
    PortConstraint start1 = this.owner.resolveStart((Edge)a);
    PortConstraint start2 = this.owner.resolveStart((Edge)b);
    PortConstraint end1 = this.owner.resolveEnd((Edge)a);
    PortConstraint end2 = this.owner.resolveEnd((Edge)b);
    int startSide1 = OrthogonalEdgeRouter.sideIndex(start1.getSide(), 2);
    int startSide2 = OrthogonalEdgeRouter.sideIndex(start2.getSide(), 2);
    int endSide1 = OrthogonalEdgeRouter.sideIndex(end1.getSide(), 0);
    int endSide2 = OrthogonalEdgeRouter.sideIndex(end2.getSide(), 0);
    // Parses as (4 + end - start) & 3, a turn from 0 to 3; example: start 1 and end 3 give 6 & 3 =
    // 2.
    int turn1 = 4 + endSide1 - startSide1 & 3;
    int turn2 = 4 + endSide2 - startSide2 & 3;
    // Two edges with turn 2 compare their smaller side indices in reverse, because the arguments
    // are swapped; otherwise sideRanks puts turn 2 after turns 0, 1 and 3, which tie and fall back
    // to the start side.
    if (turn1 == 2 && turn2 == 2) {
        return ItemSorter.compare(Math.min(startSide2, endSide2), Math.min(startSide1, endSide1));
    } else {
        int rank1 = this.sideRanks[turn1];
        int rank2 = this.sideRanks[turn2];
        return rank1 == rank2 ? ItemSorter.compare(startSide1, startSide2) : ItemSorter.compare(rank1, rank2);
    }
}
}
