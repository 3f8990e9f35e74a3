package br.com.db1.myBatisPersistence.dialect;

import org.apache.ibatis.session.SqlSession;

/**
 * Factory de estilos de consultas SQL MyBatis
 */

public class DialectFactory {

	/**
	 * Retorna o estilo de consulta SQL aplicado pela aplicação
	 *
	 * @param session Sessão MyBatis
	 * @return Instância do Dialect
	 */

	public static Dialect getDialectInstance(SqlSession session) {

		// TODO realizar a identificação do BD para retornar o Dialect exato; por enquanto retorna sempre DefaultDialect
		return new DefaultDialect();

	}

}
