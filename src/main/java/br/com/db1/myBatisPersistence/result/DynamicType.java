package br.com.db1.myBatisPersistence.result;

/**
 * Classe que permite a criação dinâmica de tipos
 */

public class DynamicType {

	/**
	 * Cria uma nova instancia de um Tipo
	 *
	 * @return sempre null nesta implementação
	 */

	public DynamicType newIntance() {
		// Always returns null, never a new instance.
		return null;
	}

}
