/*
 * Test parent entity for ORDERS with three cascades that CascadeTest drives. Items are linked from
 * ID to ORDER_ID, a single invoice is embedded the same way, and tags are kept in the ORDER_TAG
 * join table.
 */
package br.com.db1.myBatisPersistence.entity;

import br.com.db1.myBatisPersistence.annotations.MBCascade;
import br.com.db1.myBatisPersistence.annotations.MBClass;
import br.com.db1.myBatisPersistence.annotations.MBSequenceGenerator;
import br.com.db1.myBatisPersistence.type.EnumBool;
import br.com.db1.myBatisPersistence.type.MBCascadeType;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "ORDERS")
@MBClass(nameSpace = "test")
public class Orders {

	@Id
	@MBSequenceGenerator(sequenceName = "SEQ_PERSON")
	public Long id;
	public String name;
	/**
	 * excludeStatement names updateName, so an update through that statement is expected to leave
	 * the items untouched, as excludedStatementAndWithoutCascadeLeaveTheChildren checks.
	 */
	@MBCascade(joinColumns = "ID", targetJoinColumns = "ORDER_ID", excludeStatement = "updateName")
	public List<OrderItem> items;
	@Transient
	@MBCascade(cascadeType = MBCascadeType.EMBEDDED, joinColumns = "ID", targetJoinColumns = "ORDER_ID")
	public Invoice invoice;
	@MBCascade(cascadeType = MBCascadeType.JOINTABLE, sendParentObject = EnumBool.TRUE)
	@JoinTable(name = "ORDER_TAG", joinColumns = @JoinColumn(name = "ORDER_ID", referencedColumnName = "ID"),
			inverseJoinColumns = @JoinColumn(name = "TAG_ID", referencedColumnName = "ID"))
	public List<Tag> tags;
}
