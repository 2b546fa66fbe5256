/*
 * Layout node that can own a list of leaf nodes and also keeps a parent link, a ratio and an
 * expanded flag. Laying it out first runs the base layout, then lays out each child with the same
 * parent.
 */
package app.layout.intervals;

import app.graph.Edge;
import app.layout.Direction;
import app.model.Graph;
import java.util.Iterator;
import java.util.List;

public class CompositeNode extends LayoutNode
{
	private Parent parent;
    /**
     * The graph constructor leaves this null, and getChildCount then reports 0.
     */
    private List children;
	private double ratio;
	private boolean expanded;   //=false by default
	
	public CompositeNode(Edge edge, int cellBits, Direction axisDirection,
						 Interval base, Interval nodeBox, Interval bbox,
						 List children)
	{
		super(edge, cellBits, axisDirection, base, nodeBox, bbox);
        this.children = children;
	}
	
	public CompositeNode(Edge edge, int cellBits, Graph graph)
	{
		super(edge, cellBits, graph);
	} 
	
    Parent getParent()
    {
    	return parent;
    }
    
    void setParent(Parent parent)
    {
    	this.parent = parent;
    }
    
    public int getChildCount()
    {
        return children == null ? 0 : children.size();
    }
    
    public LeafNode getChild(int childIndex)
    {
        // Every element must be a LeafNode, or the cast fails.
        return (LeafNode)children.get(childIndex);
    }
    
    @Override
    public void layoutChildren(Parent parent)
    {
    	super.layoutChildren(parent);
        if (children != null)
        {
        	for (Iterator iter = children.iterator(); iter.hasNext(); )
        		((LeafNode)iter.next()).layoutChildren(parent);
        }
    }
    
    double getRatio()
	{
		return ratio;
	}
	
	void setRatio(double ratio)
	{
		this.ratio = ratio;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}



}
