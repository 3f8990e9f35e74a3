package br.com.db1.myBatisPersistence.constants;

/**
 * 
 * Constantes do MyBatis  
 *
 */
public interface MyBatisConstants {
	
	/*
	 * Parametro de Clausula do MyBatis
	 */
	public static final String CONDITION_CLAUSE = "condition";
	
	/**
	 * Postfixo dos 'Mappers'
	 */
	public static final String MAPPER_POSTFIX = "Mapper";

	/**
	 * 'Default value' 
	 */
	public static final String DEFAULT = "default";

	/**
	 * Clausula 
	 */
	public static final String CLAUSE = "clause";
}
