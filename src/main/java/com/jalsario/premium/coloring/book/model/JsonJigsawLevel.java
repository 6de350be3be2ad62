/*
 * Groups four Level references, one for each corner.
 */
package com.jalsario.premium.coloring.book.model;

public class JsonJigsawLevel {
    private Level bottomLeftLevel;
    private Level bottomRightLevel;
    private Level topLeftLevel;
    private Level topRightLevel;
}
