/*
 * Checks that generators fill fields before insert. For persons the id comes from SEQ_PERSON. For
 * documents the id is table-generated, the number is counted per kind, and the code comes from the
 * custom generator.
 */
package br.com.db1.myBatisPersistence.generator;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import br.com.db1.myBatisPersistence.DatabaseTest;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.myBatisPersistence.entity.Document;
import br.com.db1.myBatisPersistence.entity.Person;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class GeneratorTest extends DatabaseTest {

	@Autowired
	@Qualifier("personDao")
	private GenericMyBatisDao<Person, Long> personDao;

	@Autowired
	@Qualifier("documentDao")
	private GenericMyBatisDao<Document, Long> documentDao;

	private void saveDocument(String kind) {
		Document document = new Document();
		document.kind = kind;
		documentDao.save(document);
	}

	@Test
	public void sequenceFillsTheIdBeforeInsert() {
		Person person = personDao.save(new Person(null, "Seq"));
		// After one draw, NEXTVAL minus one equals the id just taken, provided nothing else drew
		// from the sequence in between.
		assertEquals(rows("SELECT SEQ_PERSON.NEXTVAL - 1 FROM DUAL"), asList(person.id.toString()));
	}

	@Test
	public void tableAndCustomGeneratorsFillTheFieldsBeforeInsert() {
		saveDocument("A");
		saveDocument("A");
		saveDocument("B");
		assertEquals(asList("1 1 DOC-A", "2 2 DOC-A", "3 1 DOC-B"), rows("SELECT ID || ' ' || DOC_NUMBER || ' ' || CODE FROM DOCUMENT ORDER BY ID"));
		// The TABLE_GENERATOR rows hold the counters. The id under key DEFAULT reaches 3 across
		// all documents. The number counters are keyed DOCA and DOCB, coming from "DOC,#{kind}"
		// with kinds A and B.
		assertEquals(asList("id DEFAULT 3 DOCUMENT", "number DOCA 2 DOCUMENT", "number DOCB 1 DOCUMENT"),
				rows("SELECT FIELD || ' ' || CHAVE || ' ' || VALOR || ' ' || TABLENAME FROM TABLE_GENERATOR ORDER BY FIELD, CHAVE"));
	}
}
