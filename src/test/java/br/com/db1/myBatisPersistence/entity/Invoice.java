/*
 * Test entity for INVOICE whose id is drawn from SEQ_PERSON and which points back to its order
 * through ORDER_ID; Orders holds it as an embedded cascade child.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

@Entity
@Table(name = "INVOICE")
@MBClass(nameSpace = "test")
public class Invoice {

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PERSON")
	public Long id;
	public String number;
	/**
	 * Maps the order's ID to the ORDER_ID column.
	 */
	@JoinColumn(name = "ORDER_ID", referencedColumnName = "ID")
	public Orders order;

	public Invoice() {
	}

	public Invoice(Long id, String number, Orders order) {
		this.id = id;
		this.number = number;
		this.order = order;
	}
}
