/*
 * Layout node that carries one content object, fixed when it is built. Its axis direction is taken
 * unchanged from the base class.
 */
package app.layout.intervals;

import app.graph.Edge;
import app.layout.Direction;

public class LeafNode extends LayoutNode
{
	private final Content content;
	
	public LeafNode(Edge edge, int cellBits,
	                Direction axisDirection,
	                Interval base, Interval nodeBox, Interval bbox,
					Content content)
	{
		super(edge, cellBits, axisDirection, base, nodeBox, bbox);
		this.content = content;
	}
	
	@Override
	public Direction getAxisDirection()
	{
		return super.getAxisDirection();
	}
	
	public Content getContent()
	{
		return content;
	}


}
