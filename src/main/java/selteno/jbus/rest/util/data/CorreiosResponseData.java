package selteno.jbus.rest.util.data;

/**
 * Address of a CEP (Brazilian postal code) as the lookup service answers it: the street type
 * (e.g. "Rua") apart from the street name, the neighborhood, the city and the state. Fields the
 * answer lacks stay null.
 */
public class CorreiosResponseData {

    private String tipoDeLogradouro;
    private String logradouro;
    private String bairro;
    private String cidade;
    private String estado;

    public String getTipoDeLogradouro() {
        return tipoDeLogradouro;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public String getEstado() {
        return estado;
    }
}
