/*
 * Checks how writes through the orders DAO and the template carry over to children. It covers the
 * item list, the embedded invoice and the join-table tags. It also covers statements excluded from
 * cascade and the WithoutCascade variants.
 */
package br.com.db1.myBatisPersistence.spring;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import br.com.db1.myBatisPersistence.DatabaseTest;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.myBatisPersistence.entity.Invoice;
import br.com.db1.myBatisPersistence.entity.Label;
import br.com.db1.myBatisPersistence.entity.OrderItem;
import br.com.db1.myBatisPersistence.entity.Orders;
import br.com.db1.myBatisPersistence.entity.Tag;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class CascadeTest extends DatabaseTest {

	@Autowired
	@Qualifier("ordersDao")
	private GenericMyBatisDao<Orders, Long> ordersDao;

	@Autowired
	private DB1SqlSessionTemplate template;

	/**
	 * Builds an unsaved order whose items point back to it, so once saved each item takes ORDER_ID
	 * from the order's id.
	 */
	private Orders order(String name, String... items) {
		Orders order = new Orders();
		order.name = name;
		order.items = new ArrayList<OrderItem>();
		for (String item : items) {
			order.items.add(new OrderItem(null, item, order));
		}
		return order;
	}

	/**
	 * Concatenates order.id into the SQL, so the order must be saved first.
	 */
	private List<String> items(Orders order) {
		return rows("SELECT NAME FROM ORDER_ITEM WHERE ORDER_ID = " + order.id + " ORDER BY ID");
	}

	private List<String> orders() {
		return rows("SELECT NAME FROM ORDERS ORDER BY ID");
	}

	@Test
	public void childListFollowsTheParent() {
		Orders order = ordersDao.save(order("O1", "a", "b"));
		assertEquals(asList("a", "b"), items(order));

		// One item changed, one removed and one added: update is expected to rename it to a2,
		// delete b and insert c.
		order.items.get(0).name = "a2";
		order.items.remove(1);
		order.items.add(new OrderItem(null, "c", order));
		ordersDao.update(order);
		assertEquals(asList("a2", "c"), items(order));

		// A null list is expected to delete every stored item rather than leave them.
		order.items = null;
		ordersDao.update(order);
		assertEquals(asList(), items(order));

		order.items = new ArrayList<OrderItem>(asList(new OrderItem(null, "d", order)));
		ordersDao.update(order);
		// Removing the order is expected to delete its items as well, leaving both tables empty.
		ordersDao.remove(order);
		assertEquals(asList(), rows("SELECT NAME FROM ORDER_ITEM"));
		assertEquals(asList(), orders());
	}

	@Test
	public void embeddedChildIsComparedWithTheStoredOne() {
		Orders order = order("O2");
		order.invoice = new Invoice(null, "N1", order);
		ordersDao.save(order);
		// The invoice id is drawn from SEQ_PERSON on save.
		Long firstId = order.invoice.id;

		order.invoice.number = "N2";
		ordersDao.update(order);
		assertEquals(asList("O2"), orders());
		// The same invoice id now carries N2, so the stored invoice is expected to be updated in
		// place.
		assertEquals(asList(firstId + " N2"), rows("SELECT ID || ' ' || NUMBER FROM INVOICE"));

		order.invoice = new Invoice(null, "N3", order);
		// A new invoice without id is expected to replace the stored one, leaving a single row
		// with the new id.
		ordersDao.update(order);
		assertEquals(asList(order.invoice.id + " N3"), rows("SELECT ID || ' ' || NUMBER FROM INVOICE"));

		ordersDao.remove(order);
		assertEquals(asList(), rows("SELECT NUMBER FROM INVOICE"));
		assertEquals(asList(), orders());
	}

	@Test
	public void joinTableRowsFollowTheList() {
		Orders order = order("O3");
		order.tags = new ArrayList<Tag>(asList(new Tag(1L), new Tag(2L)));
		ordersDao.save(order);
		String joined = "SELECT TAG_ID FROM ORDER_TAG WHERE ORDER_ID = " + order.id + " ORDER BY TAG_ID";
		assertEquals(asList("1", "2"), rows(joined));

		// Dropping tag 1 and adding tag 3 changes only the ORDER_TAG links; the TAG names stay
		// red, blue and green.
		order.tags.remove(0);
		order.tags.add(new Tag(3L));
		ordersDao.update(order);
		assertEquals(asList("2", "3"), rows(joined));
		assertEquals(asList("red", "blue", "green"), rows("SELECT NAME FROM TAG ORDER BY ID"));
	}

	@Test
	public void joinTableWithoutJoinColumnsUsesThePrimaryKeysAndPlainStatementsNeedNoParameter() {
		Label label = new Label();
		label.id = 7L;
		label.name = "L";
		label.tags = new ArrayList<Tag>(asList(new Tag(1L), new Tag(2L)));
		// Calls the template directly with statement test.default, after which LABEL_TAG holds
		// only the pair 7 2.
		template.insert("test.default", label);
		label.tags.remove(0);
		template.update("test.default", label);
		assertEquals(asList("7 2"), rows("SELECT LABEL_ID || ' ' || ID FROM LABEL_TAG"));

		// Deletes with only a statement name and no parameter object.
		template.delete("test.deleteLabelTags");
		assertEquals(asList(), rows("SELECT ID FROM LABEL_TAG"));
	}

	@Test
	public void excludedStatementAndWithoutCascadeLeaveTheChildren() {
		Orders order = ordersDao.save(order("O4", "a"));
		order.items = new ArrayList<OrderItem>();
		order.name = "renamed";
		// updateName is excluded from the items cascade, so the emptied list leaves item a in
		// place.
		ordersDao.update("updateName", order);
		assertEquals(asList("renamed"), orders());
		assertEquals(asList("a"), items(order));

		order.items = null;
		order.name = "again";
		ordersDao.updateWithoutCascade(order);
		assertEquals(asList("again"), orders());
		// removeWithoutCascade deletes the order row but leaves its item a in ORDER_ITEM.
		ordersDao.removeWithoutCascade(order);
		assertEquals(asList(), orders());
		assertEquals(asList("a"), items(order));

		// saveWithoutCascade inserts O5 but none of its items.
		Orders other = ordersDao.saveWithoutCascade(order("O5", "b"));
		assertEquals(asList("O5"), orders());
		assertEquals(asList(), items(other));
	}
}
