package br.com.db1.myBatisPersistence.test;

import br.com.db1.myBatisPersistence.service.GenericMyBatisService;

/**
 * Classe que realiza os testes automatizado em service
 */
public class BaseServiceTest extends BaseTest {


	/**
	 * Assigned by subclasses; this class only adds the field.
	 */
	public GenericMyBatisService genericMyBatisService;
	
	
}
