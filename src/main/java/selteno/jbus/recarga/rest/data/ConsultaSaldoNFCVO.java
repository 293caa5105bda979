package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

public class ConsultaSaldoNFCVO implements Serializable {
}
