// Stand-in for AndEngine's Shape: an entity that draws something of its own.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public abstract class Shape extends Entity {
	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}
}
