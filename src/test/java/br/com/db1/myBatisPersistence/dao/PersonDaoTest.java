/*
 * Runs every inherited BaseDaoTest case against the person DAO. It supplies an unsaved person, an
 * in-place name change, and a check that the change is what was read back.
 */
package br.com.db1.myBatisPersistence.dao;

import br.com.db1.myBatisPersistence.entity.Person;
import br.com.db1.myBatisPersistence.test.BaseDaoTest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Um DAO do chamador passando por todos os testes herdados de BaseDaoTest.
 */
public class PersonDaoTest extends BaseDaoTest<Person, Long> {

	@Autowired
	public void setPersonDao(@Qualifier("personDao") GenericMyBatisDao<Person, Long> personDao) {
		genericMyBatisDao = personDao;
	}

	protected Person createItemToSave() {
		return new Person(null, "Novo");
	}

	/**
	 * updateValue and testValue must agree on the value "Alterado".
	 */
	protected void updateValue(Person person) {
		person.name = "Alterado";
	}

	protected Boolean testValue(Person person) {
		return "Alterado".equals(person.name);
	}
}
