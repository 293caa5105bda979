/*
 * Five kinds of extra event value, with no fields or lookup.
 */
package selteno.jbus.tracking;

public enum EventExtraType {
    JSON,
    CSV,
    LONG,
    DECIMAL,
    STRING
}
