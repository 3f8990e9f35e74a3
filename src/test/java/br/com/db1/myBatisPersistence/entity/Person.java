/*
 * Test entity for PERSON with an id drawn from SEQ_PERSON; the tests expect a seeded row with ID 1
 * named Ana.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PERSON")
public class Person {

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PERSON")
	public Long id;
	public String name;
	public String email;

	public Person() {
	}

	public Person(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Gives "id name", such as "5 S" or "null S"; the service test compares against this form.
	 */
	public String toString() {
		return id + " " + name;
	}
}
