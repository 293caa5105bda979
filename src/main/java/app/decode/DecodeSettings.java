/*
 * Final subclass of ProviderType that adds no members of its own.
 */
package app.decode;

import app.location.ProviderType;

public final class DecodeSettings extends ProviderType {
}
