/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.internationalization;

import java.util.ResourceBundle;

public class DB1Bundle {

	/**
	 * Retorna o texto da chave key no resource bundle informado.
	 */
	public static String getMessage(String bundle, String key) {
		return ResourceBundle.getBundle(bundle).getString(key);
	}
}
