/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.welrovan;

public interface ItemMarker {
  
}
