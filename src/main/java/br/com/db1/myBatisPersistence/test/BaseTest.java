/*
 * Base for Spring JUnit 4 tests. It loads the test context, runs each test in a transaction that
 * Spring rolls back, and rebuilds the context after the class. Before each test it starts a test
 * session and stores a fixed user in it.
 */
package br.com.db1.myBatisPersistence.test;

import br.com.db1.session.DB1Session;
import br.com.db1.session.impl.DB1SessionTest;
import br.com.db1.session.model.DB1UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Classe base para realização dos testes
 */
@ContextConfiguration(locations = "classpath:applicationContext_TESTE.xml")
@RunWith(SpringJUnit4ClassRunner.class)
@DirtiesContext
@Transactional
public class BaseTest {
	
	@Before
	public void init() throws Exception {

		DB1SessionTest.getInstance();
		
		DB1UserSession user = new DB1UserSession();
		user.setId("USERID");
		user.setUserName("USERNAME");
		DB1Session.getCurrentSessionType().registerInSession("db1-user-session", user);
		
	}
	
	/**
	 * Empty test, so JUnit accepts this class when it is run on its own.
	 */
	@Test
	public void nothing() {}	

	
}
