package br.com.db1.myBatisPersistence.dialect;

/**
 * Implementação padrão do Dialect para geração de expressões SQL MyBatis
 */

public class DefaultDialect extends Dialect {

	// usado quando a aplicação está sem dialect definido

}
