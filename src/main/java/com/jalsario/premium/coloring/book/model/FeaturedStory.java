/*
 * Empty class with no fields or methods of its own.
 */
package com.jalsario.premium.coloring.book.model;

public class FeaturedStory {
}
