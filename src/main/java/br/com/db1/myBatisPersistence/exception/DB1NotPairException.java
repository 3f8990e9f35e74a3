package br.com.db1.myBatisPersistence.exception;

import br.com.db1.exception.DB1Exception;

/**
 * Todos os parametros passados no Dynamic devem ser pares
 */

public class DB1NotPairException extends DB1Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is fixed, and no constructor takes another message or a cause.
	 */
	public DB1NotPairException() {
		super("Atributos passados para o mapa devem ser maior que 2");
	}

}
