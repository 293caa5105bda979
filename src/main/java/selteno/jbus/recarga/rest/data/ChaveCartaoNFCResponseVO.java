package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

/**
 * Declares no fields, so instances carry no data of their own.
 */
public class ChaveCartaoNFCResponseVO implements Serializable {
}
