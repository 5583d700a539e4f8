package market;

import app.adapter.AdapterConfig;

/**
 * The host adapter of the market and explore bands: the bands are built with it, ask it for their
 * list positions and tell it about their changes.
 */
public abstract class MarketContext extends AdapterConfig {
}
