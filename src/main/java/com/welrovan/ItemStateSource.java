/*
 * Contract for objects that report an integer state and can reset it.
 */
package com.welrovan;

public interface ItemStateSource {
	int getState();

	void reset();
}
