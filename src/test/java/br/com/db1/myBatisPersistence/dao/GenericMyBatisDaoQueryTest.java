/*
 * Exercises the query side of the generic DAO against the test schema. It covers condition maps
 * with :name placeholders, one-based and zero-based paging, findAll, removeById, conditions built
 * from an example object, and the checks on @Id fields and attribute pairs. The findAll and
 * findOne assertions expect the seeded person with ID 1, named Ana, to be the only row before a
 * test saves its own.
 */
package br.com.db1.myBatisPersistence.dao;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validation.DB1ParameterInvalidException;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.myBatisPersistence.entity.Document;
import br.com.db1.myBatisPersistence.entity.Person;
import br.com.db1.myBatisPersistence.test.BaseTest;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Table;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class GenericMyBatisDaoQueryTest extends BaseTest {

	private static final String FIND_PERSON = "br.com.db1.myBatisPersistence.entity.PersonMapper.findPerson";

	@Autowired
	@Qualifier("personDao")
	private GenericMyBatisDaoImpl<Person, Long> personDao;

	@Autowired
	@Qualifier("documentDao")
	private GenericMyBatisDaoImpl<Document, Long> documentDao;

	/**
	 * Saves count persons with the same name and returns their generated ids in save order; the
	 * assertions compare these lists with query results, so they expect results in that same
	 * order.
	 */
	private List<Long> saveMany(String name, int count) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < count; i++) {
			ids.add(personDao.save(new Person(null, name)).id);
		}
		return ids;
	}

	private List<Long> ids(List<Person> people) {
		List<Long> ids = new ArrayList<Long>();
		for (Person person : people) {
			ids.add(person.id);
		}
		return ids;
	}

	@Test
	public void findByConditionMapDropsWhereAndBindsNames() {
		List<Long> saved = saveMany("Bia", 2);
		Map<String, Object> map = MyBatisUtil.createMap("name", "Bia", "id", saved.get(0));
		// The :id name appears twice and both occurrences are bound from the map. With saved ids
		// [a, b], only b satisfies id > a, so the expected result is saved.subList(1, 2).
		assertEquals(saved.subList(1, 2), ids(personDao.findByConditionMap("WHERE name = :name AND id > :id AND :id > 0", map)));
	}

	@Test
	public void pagingIsOneBasedInTheDaoAndZeroBasedInFind() {
		// Of the 25 saved rows, the 11th to 20th sit at list indexes 10 to 19.
		List<Long> rows11To20 = saveMany("P", 25).subList(10, 20);
		// findByObject and findByCondition take a one-based first row (11) and a count (10), while
		// find below takes a zero-based offset (10) to reach the same ten rows.
		assertEquals(rows11To20, ids(personDao.findByObject(new Person(null, "P"), 11, 10)));
		assertEquals(rows11To20, ids(personDao.findByCondition("NAME = #{n}", 11, 10, new Object[] { "n", "P" })));
		Map<String, Object> all = MyBatisUtil.createMap("condition", "NAME = 'P'");
		assertEquals(rows11To20, ids(personDao.find(FIND_PERSON, all, 10, 10)));
		// Without paging arguments, find returns all 25 matching rows.
		assertEquals(25, personDao.find(FIND_PERSON, all).size());
		assertEquals("Ana", personDao.findOne(FIND_PERSON, MyBatisUtil.createMap("condition", "ID = 1")).name);
	}

	@Test
	public void findAllAndRemoveById() {
		Long id = saveMany("Caio", 1).get(0);
		assertEquals(asList(1L, id), ids(personDao.findAll()));
		// An id with no row, here -5, is expected to be removed without an exception.
		personDao.removeById(-5L);
		personDao.removeById(id);
		// findAll given a statement name runs that statement instead of the default one, and only
		// the seeded row remains.
		assertEquals(asList(1L), ids(personDao.findAll("findPerson")));
	}

	@Test
	public void findByObjectFlattensEntityFieldsUnderTheirJoinAlias() {
		Person other = personDao.save(new Person(null, "Outra"));
		Document mine = new Document();
		mine.person = new Person(1L, null);
		documentDao.save(mine);
		Document notMine = new Document();
		notMine.person = other;
		documentDao.save(notMine);

		Map<String, Object> map = new HashMap<String, Object>();
		// buildCondition is expected to put the joined person's id under its MBJoinAlias P, as the
		// key P_id.
		documentDao.getDB1SqlSessionTemplate().buildCondition(map, new StringBuilder(), mine, false, null);
		assertEquals(1L, map.get("P_id"));
		Document example = new Document();
		example.person = new Person(1L, null);
		// The example filters on person.id 1, so only the document tied to the seeded person
		// matches, not the one tied to other.
		List<Document> found = documentDao.findByObject(example);
		assertEquals(1, found.size());
		assertEquals(mine.id, found.get(0).id);
	}

	@Table(name = "PERSON")
	static class NoId {
		Long id;
	}

	@Table(name = "PERSON")
	static class TwoIds {
		@Id
		Long id;
		@Id
		Long other;
	}

	@Test
	public void findByIdNeedsExactlyOneIdAndAttributesComeInNamedPairs() {
		for (Class<?> type : asList(NoId.class, TwoIds.class)) {
			try {
				personDao.getDB1SqlSessionTemplate().findById(FIND_PERSON, 1L, type);
				fail(type.getSimpleName());
			} catch (DB1PersistenceException e) {
			}
		}
		// A missing id gives null rather than an exception.
		assertNull(personDao.findById(-1L));
		// Attributes come as name/value pairs. A lone name is an invalid attribute, and a
		// non-String value in the name position is an invalid type.
		assertInvalid("comp.core.persistence.invalid.attribute", "a");
		assertInvalid("comp.core.persistence.invalid.type", 1, "a");
	}

	/**
	 * Passes attributes to findByCondition and expects a DB1ParameterInvalidException whose
	 * message equals the bundle text for key.
	 */
	private void assertInvalid(String key, Object... attributes) {
		try {
			personDao.findByCondition("1 = 1", attributes);
			fail(key);
		} catch (DB1ParameterInvalidException e) {
			assertEquals(DB1Bundle.getMessage("br.com.db1.persistence.resource.messages", key), e.getMessage());
		}
	}
}
