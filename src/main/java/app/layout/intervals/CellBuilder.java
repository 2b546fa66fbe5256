/*
 * Builds the candidate label cells for a label spec, along with the direction each cell is placed
 * in. Placement 255 means automatic placement and yields four cells for flags 1, 2, 4 and 8 (left,
 * right, down, up). Any other placement yields a single cell, and its direction comes from the
 * label model's orientation. Each cell is built either from the alpha range's value or from the
 * context's cell factory.
 */
package app.layout.intervals;

import app.layout.Direction;
import app.layout.LabelSpec;
import app.model.Range;

class CellBuilder
{
	/**
	 * Parallel to directions: cells[i] is placed in directions[i], and both arrays always have the
	 * same length, four or one.
	 */
	final Cell[] cells;
	final Direction[] directions;
	
	private final LayoutContext context;
	
	CellBuilder(LayoutContext context, LabelSpec labelSpec, DataSource source)
	{
		this.context = context;
        
        //create cells
        Range alphaRange = labelSpec.hasAlphaRange() ?
                source.getRange(labelSpec, false) : null;
        
        if (labelSpec.getPlacement() == 255)
        {
            //auto placement -> all cells are relevant
            cells = new Cell[4];
            directions = new Direction[4];
            // The flag order 1, 2, 4, 8 matches the LEFT, RIGHT, DOWN, UP entries written to
            // directions beside each cell.
            cells[0] = createCell(1, labelSpec.hasAlphaRange(), alphaRange);
            directions[0] = Direction.LEFT;
            cells[1] = createCell(2, labelSpec.hasAlphaRange(), alphaRange);
            directions[1] = Direction.RIGHT;
            cells[2] = createCell(4, labelSpec.hasAlphaRange(), alphaRange);
            directions[2] = Direction.DOWN;
            cells[3] = createCell(8, labelSpec.hasAlphaRange(), alphaRange);
            directions[3] = Direction.UP;
        }
        else
        {
            //fixed placement, only one cell
            cells = new Cell[1];
            // The placement value is passed on as a flag, so any value other than 1, 2, 4 or 8
            // leaves cells[0] null.
            cells[0] = createCell(labelSpec.getPlacement(), labelSpec.hasAlphaRange(), alphaRange);
            directions = new Direction[1];
            // Here the direction comes from the model orientation, not from the placement flag
            // used to build the cell.
            directions[0] = LayoutContext.toDirection(labelSpec.getModel().getOrientation());
        }
	}

    /**
     * Maps a single placement flag to a cell: 1 is left, 2 right, 4 bottom, 8 top. Any other value
     * returns null.
     */
    private Cell createCell(int placementFlags, boolean hasAlphaRange, Range alphaRange)
    {
        final Cell cell;
        // alphaRange is null unless the spec has an alpha range, so it is only dereferenced inside
        // this branch.
        if (hasAlphaRange)
        {
            if (placementFlags == 1)
            {
                // For left and right, the cell takes the horizontal value as both of its first two
                // arguments and false as its last.
                cell = new Cell(alphaRange.horizontalValue(), alphaRange.horizontalValue(),
                                LayoutContext.getCellFactory(context).leftBound(), false);
            }
            else
            if (placementFlags == 2)
            {
                cell = new Cell(alphaRange.horizontalValue(), alphaRange.horizontalValue(),
                            LayoutContext.getCellFactory(context).rightBound(), false);
            }
            else
            if (placementFlags == 4)
            {
                // For bottom and top, the cell uses the vertical value instead, and true as its
                // last argument.
                cell = new Cell(alphaRange.verticalValue(), alphaRange.verticalValue(),
                        LayoutContext.getCellFactory(context).bottomBound(), true);
            }
            else
            if (placementFlags == 8)
            {
                cell = new Cell(alphaRange.verticalValue(), alphaRange.verticalValue(),
                    LayoutContext.getCellFactory(context).topBound(), true);
            }
            else
            {
                cell = null;
            }
        }
        else
        {
            // Without an alpha range, the context's cell factory builds the cell for the matching
            // side.
            if (placementFlags == 1)
            {
                cell = LayoutContext.getCellFactory(context).createCell(CellSide.LEFT);
            }
            else
            if (placementFlags == 2)
            {
                cell = LayoutContext.getCellFactory(context).createCell(CellSide.RIGHT);
            }
            else
            if (placementFlags == 4)
            {
                cell = LayoutContext.getCellFactory(context).createCell(CellSide.BOTTOM);
            }
            else
            if (placementFlags == 8)
            {
                cell = LayoutContext.getCellFactory(context).createCell(CellSide.TOP);
            }
            else
            {
                cell = null;
            }
        }
        return cell;
    }
}
