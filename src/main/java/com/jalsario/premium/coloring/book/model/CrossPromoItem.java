/*
 * Pairs a package name with an integer item type for one cross-promotion entry.
 */
package com.jalsario.premium.coloring.book.model;

public class CrossPromoItem {
  private String packageName;

  private int itemType;

  public CrossPromoItem(String packageName, int itemType) {
    this.packageName = packageName;
    this.itemType = itemType;
  }

  public int getItemType() {
    return itemType;
  }

  public String getPackageName() {
    return packageName;
  }
}
