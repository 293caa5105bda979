package selteno.jbus.recarga.rest.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unknown JSON properties are ignored. Recharge stays unavailable unless the server sends
 * disponivel as true.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisponibilidadeRecargaVO implements Serializable {

	public String msgVendaDesabilitada;

	/**
	 * Usar a lista de cidadesCittaPag
	 */
	@Deprecated
	public	List<CidadeDisponivelRecargaVO> cidades = new ArrayList<CidadeDisponivelRecargaVO>();

  public List<CidadeDisponivelRecargaCittaPagVO> cidadesCittaPag = new ArrayList<CidadeDisponivelRecargaCittaPagVO>();

	@Deprecated
	public Double[] valoresRecarga =
  { 10d, 20d, 30d, 50d, 100d, -1d };
  
  /**
   * Usuário pode fazer alguma recarga?
   */
  public boolean disponivel = false;

  public boolean beta =true;
	
	/**
	 * Obtém os dados de um produto em uma cidade, caso exista
	 * @param cidadeId ID da cidade
	 * @param productId ID do produto
	 * @return Dados do produto na cidade, null caso seja não encontrado
	 */
	public ProdutoDisponivelRecargaVO getProduto(Long cidadeId, Long productId) {
		
		// Obtém cidade pelo ID
		CidadeDisponivelRecargaVO cidade = getCidade(cidadeId);
		
		// Caso exista a cidade
		if(cidade!=null) {
			// Varre lista de produtos em busca do produto certo
			for(ProdutoDisponivelRecargaVO prod : cidade.produtos) {
				// Caso o ID esteja no produto
				if(productId.equals(prod.id))
					return prod;
			}
		}
		// Caso não encontre nada, retorna null
		return null;
	}
	
	/**
	 * Obtém os dados de uma cidade através do id
   * Usar o getCidadeCittapag()
	 * @param id ID procurado
	 * @return Dados da cidade caso o id exista ou null caso não existe
	 */
	@Deprecated
	public CidadeDisponivelRecargaVO getCidade(Long id) {
		
		if(cidades!=null) {
			for(CidadeDisponivelRecargaVO cidade : cidades) {
				if(id.equals(cidade.id))
					return cidade;
			}
		}
		
		return null;
	}
	
	/**
	 * Obtém mapa de cidades com chave pelo nome da cidade
	 * @return Mapa de cidades por nome
	 */
	public Map<String, CidadeDisponivelRecargaVO> getCidades() {
		
		Map<String, CidadeDisponivelRecargaVO> map = 
			new HashMap<String, CidadeDisponivelRecargaVO>();
		
		if(cidades!=null) {
			for(CidadeDisponivelRecargaVO cidade : cidades) {
				map.put(cidade.name, cidade);
			}
		}
		
		return map;
	}

  /**
   * Obtém os dados de uma cidade CittaPag através do id, caso exista
   * @param cidadeId ID da cidade
   * @return Dados da cidade, null caso não seja encontrada
   */
  public CidadeDisponivelRecargaCittaPagVO getCidadeCittapag(Long cidadeId) {

    // Caso exista a lista de cidades
    if(cidadesCittaPag != null) {
      // Varre lista de cidades em busca da cidade certa
      for(CidadeDisponivelRecargaCittaPagVO cidade : cidadesCittaPag) {
        // Caso o ID seja o da cidade
        if(cidadeId.equals(cidade.id))
          return cidade;
      }
    }
    // Caso não encontre nada, retorna null
    return null;
  }

}
