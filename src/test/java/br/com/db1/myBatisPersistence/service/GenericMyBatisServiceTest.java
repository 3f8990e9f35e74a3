/*
 * Tests the generic service over the person DAO. The save and remove callbacks fire around each
 * write in order. DAO failures come back as find, merge and remove exceptions carrying bundle
 * messages. applyOperations applies the operations in index order.
 */
package br.com.db1.myBatisPersistence.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import br.com.db1.exception.persistence.DB1FindException;
import br.com.db1.exception.persistence.DB1MergeException;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.persistence.DB1RemoveException;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.myBatisPersistence.entity.Person;
import br.com.db1.myBatisPersistence.test.BaseServiceTest;
import br.com.db1.persistence.operation.Operation;
import br.com.db1.persistence.operation.PersistenceOperation;
import br.com.db1.persistence.operation.PersistenceOperationResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class GenericMyBatisServiceTest extends BaseServiceTest {

	@Autowired
	@Qualifier("personDao")
	private GenericMyBatisDao<Person, Long> personDao;

	/**
	 * An anonymous subclass records each callback in calls, so the test can check their order and
	 * arguments.
	 */
	private GenericMyBatisServiceImpl<Person, Long> service;

	private List<String> calls = new ArrayList<String>();

	@Before
	public void createService() {
		// Each hook appends a line built from Person.toString, so "null S" means an unsaved person
		// named S.
		service = new GenericMyBatisServiceImpl<Person, Long>() {
			protected void beforeSave(Person newObject, Person oldObject) {
				calls.add("beforeSave " + newObject + "/" + oldObject);
			}

			protected void afterSave(Person newObject, Person oldObject) {
				calls.add("afterSave " + newObject + "/" + oldObject);
			}

			protected void beforeRemove(Object object) {
				calls.add("beforeRemove " + object);
			}
		};
		service.setGenericDao(personDao);
		genericMyBatisService = service;
	}

	@Test
	public void callbacksSurroundEveryWrite() {
		Person person = service.save(new Person(null, "S"));
		Person old = new Person(person.id, "S");
		person.name = "T";
		// update with an explicit old object passes it to the callbacks as oldObject, whereas
		// saveOrUpdate below is expected to pass null.
		service.update("default", person, old);
		service.saveOrUpdate(person);
		service.remove(person);
		String id = person.id + " ";
		// Expected order: save gives old null; update gives the old object as passed; saveOrUpdate
		// on a saved person gives old null; remove records only beforeRemove, the one remove hook
		// overridden here.
		assertEquals(asList("beforeSave null S/null", "afterSave " + id + "S/null", "beforeSave " + id + "T/" + id + "S", "afterSave " + id + "T/" + id + "S",
				"beforeSave " + id + "T/null", "afterSave " + id + "T/null", "beforeRemove " + id + "T"), calls);
		// After remove, findById is expected to return null rather than throw.
		assertEquals(null, service.findById(person.id));
	}

	@Test
	public void daoFailuresAreWrappedWithTheBundleMessage() {
		try {
			// "missing" names no statement, so each call fails in the DAO and is expected to
			// surface wrapped with that key's bundle message.
			service.findById("missing", 1L);
			fail();
		} catch (DB1FindException e) {
			assertMessage("comp.core.persistence.find.id.error", e);
		}
		try {
			service.save("missing", new Person(null, "X"));
			fail();
		} catch (DB1MergeException e) {
			assertMessage("comp.core.persistence.internal.save.error", e);
		}
		try {
			service.remove("missing", new Person(1L, "X"));
			fail();
		} catch (DB1RemoveException e) {
			assertMessage("comp.core.persistence.remove.obj.errror", e);
		}
	}

	private void assertMessage(String key, DB1PersistenceException e) {
		assertEquals(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages", key), e.getMessage());
	}

	@Test
	public void operationsAreSortedAndApplied() {
		Person ana = service.findById(1L);
		ana.name = "Ana2";
		Person removed = service.save(new Person(null, "R"));
		Person inserted = new Person(null, "I");
		// The operations are listed with indexes 3, 1 and 2, yet the results are expected in index
		// order: INSERT, EDIT, REMOVE.
		List<PersistenceOperation> operations = new ArrayList<PersistenceOperation>(asList(
				new PersistenceOperation<Person>(Operation.REMOVE, null, removed, 3),
				new PersistenceOperation<Person>(Operation.INSERT, inserted, null, 1),
				new PersistenceOperation<Person>(Operation.EDIT, ana, null, 2)));
		List<PersistenceOperationResult> results = service.applyOperations(operations);
		assertEquals(3, results.size());
		// Pairs of operation and result: insert and edit return the very object passed in, and
		// remove returns null.
		Object[] expected = { Operation.INSERT, inserted, Operation.EDIT, ana, Operation.REMOVE, null };
		for (int i = 0; i < 3; i++) {
			assertEquals(i + 1, results.get(i).getIndex());
			assertEquals(expected[2 * i], results.get(i).getOperation());
			assertSame(expected[2 * i + 1], results.get(i).getResult());
		}
		// The removed person is gone, and the inserted one follows Ana2.
		assertEquals("[1 Ana2, " + inserted + "]", service.findAll().toString());

		Person named = new Person(null, "N");
		// Passing statement names explicitly, all "default" here, gives the same outcome and keeps
		// the caller's index 7.
		results = service.applyOperations("default", "default", "default",
				new ArrayList<PersistenceOperation>(asList(new PersistenceOperation<Person>(Operation.INSERT, named, null, 7))));
		assertEquals(7, results.get(0).getIndex());
		assertSame(named, results.get(0).getResult());
		assertEquals(named.toString(), service.findById(named.id).toString());
	}
}
