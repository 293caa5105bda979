/*
 * Describes a transit card with its balances, its two kinds of wallets and an error message.
 * getFinalNumero shows the card's last digits, and equals and hashCode use id only.
 */
package selteno.jbus.recarga.rest.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CartaoRecargaVO implements Serializable {
    public Long id;
    public long issuerId;
    public long cidadeId;
    public String numero;
    public String apelido;
    public Float saldo;
    public Float saldoRecarga;
    public Date ultimaAtualizacao;
    public List<CarteiraCartaoVO> carteiras = new ArrayList<CarteiraCartaoVO>();
    public List<CarteiraCartaoCittaPagVO> carteirasCittaPag = new ArrayList<CarteiraCartaoCittaPagVO>();

    public String errormessage;

    public CartaoRecargaVO() {
        // Set to -1 so that equals and hashCode have a non-null id before a real one is set.
        this.id = -1L;
    }

    /**
     * Returns the last four characters of numero, all of numero when it has four or fewer, and ""
     * when it is null; for "12345678" it gives "5678".
     */
    public String getFinalNumero() {
        String finalNumero = "";
        if (this.numero != null) {
            if (this.numero.length() > 4)
                finalNumero = this.numero.substring(
                        this.numero.length() - 4, this.numero.length());
            else
                finalNumero = this.numero;
        }
        return finalNumero;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CartaoRecargaVO that = (CartaoRecargaVO) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
