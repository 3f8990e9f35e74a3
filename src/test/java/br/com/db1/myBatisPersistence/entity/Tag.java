/*
 * Test entity for TAG; CascadeTest expects seeded tags 1 to 3 named red, blue and green, which
 * join-table updates leave unchanged.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "TAG")
@MBClass(nameSpace = "test")
public class Tag {

	@Id
	public Long id;
	public String name;

	public Tag() {
	}

	public Tag(Long id) {
		this.id = id;
	}
}
