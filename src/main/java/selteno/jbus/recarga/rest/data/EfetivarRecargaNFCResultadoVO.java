package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

public class EfetivarRecargaNFCResultadoVO implements Serializable {
}
