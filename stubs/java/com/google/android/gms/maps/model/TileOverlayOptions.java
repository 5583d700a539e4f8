// Stand-in for Google Maps (com.google.android.gms:play-services-maps), not the real one.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
}
