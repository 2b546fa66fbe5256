package app.layout.intervals;

import app.layout.Direction;

class CellSlot
{
	final Cell cell;
	final Direction direction;
	
	/**
	 * The constructor is private, so only code inside this class can create instances.
	 */
	CellSlot(Direction direction, Cell cell)
	{
		this.direction = direction;
		this.cell = cell;
	}
}
