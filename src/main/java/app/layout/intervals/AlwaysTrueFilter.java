/*
 * Value provider that answers true for every key, so any filter using it passes everything.
 */
package app.layout.intervals;

import app.util.ValueProviderAdapter;

class AlwaysTrueFilter extends ValueProviderAdapter
{
	private final NodeLayout layout;
	
	AlwaysTrueFilter(NodeLayout layout)
	{
		this.layout = layout;
	}
	
	public boolean getBool(Object key)
	{
		return true;
	}
}
