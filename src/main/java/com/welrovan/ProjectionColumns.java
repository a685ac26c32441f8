/*
 * Holds four column names in a fixed order, shared by anything that implements it.
 */
package com.welrovan;

public interface ProjectionColumns {
  static final String[] COLUMNS = new String[] { 
    "numUnreadConversations",
    "labelUri", 
    "canonicalName",
    "name"
  };
}
