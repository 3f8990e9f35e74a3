/*
 * Test entity for ORDER_ITEM rows kept as a list cascade under Orders. Its id comes from
 * SEQ_PERSON, and ORDER_ID points to the owning order.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

@Entity
@Table(name = "ORDER_ITEM")
@MBClass(nameSpace = "test")
public class OrderItem {

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PERSON")
	public Long id;
	public String name;
	@JoinColumn(name = "ORDER_ID", referencedColumnName = "ID")
	public Orders order;

	public OrderItem() {
	}

	/**
	 * The order argument sets the back reference that becomes ORDER_ID.
	 */
	public OrderItem(Long id, String name, Orders order) {
		this.id = id;
		this.name = name;
		this.order = order;
	}
}
