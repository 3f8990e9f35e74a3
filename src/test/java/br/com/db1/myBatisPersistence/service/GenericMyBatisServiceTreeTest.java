/*
 * Drives the tree service over TreeNodeDao against the seeded tree. It covers the next
 * classification for a root or a child, rejection beyond three levels, moving a subtree under
 * another root, and removing all of a node's descendants. Seeded ids are 1 to 5 in the order of
 * the class comment.
 */
package br.com.db1.myBatisPersistence.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.myBatisPersistence.DatabaseTest;
import br.com.db1.myBatisPersistence.entity.TreeNode;
import br.com.db1.myBatisPersistence.entity.TreeNodeDao;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Árvore do schema de teste: 1, 1.01 (filho de 1), 1.01.001 (filho de 1.01), 2, 2.01 (filho de 2).
 */
public class GenericMyBatisServiceTreeTest extends DatabaseTest {

	@Autowired
	private TreeNodeDao treeNodeDao;

	private GenericMyBatisServiceTreeImpl<TreeNode, Long> service = new GenericMyBatisServiceTreeImpl<TreeNode, Long>();

	@Before
	public void setDao() {
		service.setGenericDaoTree(treeNodeDao);
	}

	/**
	 * Builds an in-memory node; setParent also sets parentId, so parent must already carry its id.
	 */
	private TreeNode node(Long id, String classification, TreeNode parent) {
		TreeNode node = new TreeNode();
		node.id = id;
		node.classification = classification;
		if (parent != null) {
			node.setParent(parent);
		}
		return node;
	}

	private String next(TreeNode parent) {
		TreeNode node = node(null, null, parent);
		service.setNextClassification(node);
		return node.classification;
	}

	private List<String> tree() {
		return rows("SELECT CLASSIFICATION || ' ' || COALESCE(PARENT_ID, 0) FROM TREE_NODE ORDER BY CLASSIFICATION");
	}

	@Test
	public void nextClassificationFollowsParentDepthAndFormat() {
		TreeNode root = node(1L, "1", null);
		TreeNode child = node(2L, "1.01", root);
		// Roots 1 and 2 exist, so the next root is 3. The last child of 1 is 1.01, giving 1.02.
		// Node 1.01.001 is the last under 1.01, giving 1.01.002.
		assertEquals("3", next(null));
		assertEquals("1.02", next(root));
		assertEquals("1.01.002", next(child));
		try {
			// A child of a third-level node would sit at a fourth level, beyond
			// getMaxLevelClassification's limit of 3.
			next(node(3L, "1.01.001", child));
			fail();
		} catch (DB1ValidateException e) {
		}
	}

	@Test
	public void moveRewritesDescendantsUnlessTooDeepAndRemoveDeletesThem() {
		TreeNode two = node(4L, "2", null);
		List<String> before = tree();
		try {
			// Moving 1.01, whose child is 1.01.001, under 2.01 would push that child to a fourth
			// level. The move is expected to fail and leave the table unchanged.
			service.moveClassification(node(2L, "1.01", node(5L, "2.01", two)));
			fail();
		} catch (DB1ValidateException e) {
		}
		assertEquals(before, tree());

		service.moveClassification(node(2L, "1.01", two));
		// Under node 2 (id 4), 1.01 takes the next free number, 2.02. Its child is rewritten to
		// 2.02.001 and keeps parent id 2.
		assertEquals(asList("1 0", "2 0", "2.01 4", "2.02 4", "2.02.001 2"), tree());

		// Removing the children of 2 deletes 2.01 and the moved subtree, leaving only the two
		// roots.
		service.removeAllChildrens(two);
		assertEquals(asList("1 0", "2 0"), tree());
	}
}
