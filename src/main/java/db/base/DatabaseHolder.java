package db.base;

import app.location.ProviderType;

/**
 * Adds no members, so it behaves exactly as ProviderType.
 */
public final class DatabaseHolder extends ProviderType {}
