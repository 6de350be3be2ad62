package com.jalsario.premium.coloring.book.api;

import marker.Marker;

/**
 * Holds no state or behaviour. Only its type and the Marker interface matter.
 */
public final class SyncMarker implements Marker {}
