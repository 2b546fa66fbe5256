/*
 * Pairs one cell with the direction it is placed in.
 */
package app.layout.intervals;

import app.layout.Direction;

class CellSlot
{
	final Cell cell;
	final Direction direction;
	
	CellSlot(Direction direction, Cell cell)
	{
		this.direction = direction;
		this.cell = cell;
	}
}
