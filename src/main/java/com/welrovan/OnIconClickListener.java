/*
 * Callback that receives the PagedViewIcon that was clicked.
 */
package com.welrovan;

public interface OnIconClickListener {
  public void onIconClick(PagedViewIcon pagedViewIcon);
}
