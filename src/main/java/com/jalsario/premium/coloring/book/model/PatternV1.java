/*
 * Empty model type with no state; the pattern adapter binds its instances to rows.
 */
package com.jalsario.premium.coloring.book.model;

public class PatternV1 {
}
