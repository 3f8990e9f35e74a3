package br.com.db1.myBatisPersistence.dialect;

public abstract class Dialect {

	/**
	 * Retorna o statement para obter uma SequenceQuery
	 * 
	 * @param generatorName
	 *            Nome do Gerador
	 * @return Statement da query
	 */

	public String getSequenceQuery(String generatorName) {
		// For generatorName SEQ_X this yields "select SEQ_X.NEXTVAL from dual ". A null name
		// throws NullPointerException.
		return "select " + generatorName.concat(".NEXTVAL") + " from dual ";
	}

	/**
	 * Concatena uma series de Strings
	 * 
	 * @param values
	 *            Lista de Strings
	 * @param quoted
	 *            Informa se os itens devem ser entre aspas simples ou não
	 * @return Lista ordenada como Strings concatenadas
	 */

	public String concat(String[] values, Boolean quoted) {
		StringBuilder retorno = new StringBuilder();
		for (String string : values) {
			// The separator goes before every item but the first, so {"a","b"} gives a||b. An
			// empty array gives an empty string.
			if (retorno.length() > 0) {
				retorno = retorno.append("||");
			}
			// Items starting with # or : are appended as they are, even when quoted is true. A
			// null quoted throws NullPointerException on unboxing.
			if (quoted && !string.startsWith("#") && !string.startsWith(":")) {
				retorno.append(singleQuoted(string));
			} else {
				retorno.append(string);
			}
		}
		return retorno.toString();
	}

	/**
	 * Adiciona aspas simples em uma String
	 * 
	 * @param value
	 *            Nova String
	 * @return String entre aspas simples
	 */

	public String singleQuoted(String value) {
		return "'" + value + "'";
	}

	/**
	 * Adiciona a cláusula FOR UPDATE a um select
	 * 
	 * @param selectClause
	 *            Especificação do Select
	 * @return selectClause seguido de FOR UPDATE
	 */

	public String addForUpdateClause(String selectClause) {
		return selectClause + " FOR UPDATE";
	}

}
