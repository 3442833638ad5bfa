/*
 * Constant string keys and tags: names for the activity name, the item and the search query, plus
 * two back stack entry names.
 */
package com.talrafen.restaurant;

public class TagStrings {
  public static final String ACTIVITY_NAME = "activity_name";
  public static final String ITEM = "item";
  public static final String BACKSTACK_SEARCH = "search";
  public static final String BACKSTACK_SHOW_ITEM = "show_item";
  public static final String SEARCH_QUERY = "search_query";
}
