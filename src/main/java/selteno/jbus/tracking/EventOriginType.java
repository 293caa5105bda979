/*
 * Event origin kinds, each holding a numeric id. The only constant is BELNOREL, with id 1.
 */
package selteno.jbus.tracking;

public enum EventOriginType {

    BELNOREL(1);

    private int id;

    EventOriginType(int id) {
        this.id = id;
    }
}
