/*
 * Checks that the session user fills userName only where the statement parameter lacks it. The
 * document insert gets USERNAME. Of the two direct inserts, the one without userName gets
 * USERNAME, and the one carrying "Own" keeps its own value.
 */
package br.com.db1.myBatisPersistence.executor.parameter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import br.com.db1.myBatisPersistence.DatabaseTest;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.myBatisPersistence.entity.Document;
import br.com.db1.myBatisPersistence.spring.DB1SqlSessionTemplate;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class SessionParameterHandlerTest extends DatabaseTest {

	@Autowired
	@Qualifier("documentDao")
	private GenericMyBatisDao<Document, Long> documentDao;

	@Autowired
	private DB1SqlSessionTemplate template;

	@Test
	public void sessionUserFillsOnlyTheNamesTheParameterLacks() {
		Document document = documentDao.save(new Document());
		assertEquals("USERNAME", documentDao.findById(document.id).createdBy);

		String insert = "br.com.db1.myBatisPersistence.entity.PersonMapper.insertWithUser";
		template.insert(insert, MyBatisUtil.createMap("id", 50L));
		template.insert(insert, MyBatisUtil.createMap("id", 51L, "userName", "Own"));
		// Only rows 50 and 51 have ID above 1, because ID 1 is the seeded person.
		assertEquals(asList("USERNAME", "Own"), rows("SELECT NAME FROM PERSON WHERE ID > 1 ORDER BY ID"));
	}
}
