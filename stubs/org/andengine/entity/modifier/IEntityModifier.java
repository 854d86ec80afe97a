// Stand-in for AndEngine's IEntityModifier: changes an entity over engine time until finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** Advances by the given seconds; returns the seconds actually used. */
	public float onUpdate(float pSecondsElapsed, IEntity pItem);

	public boolean isFinished();

}
