package br.com.db1.myBatisPersistence.service;

import br.com.db1.exception.DB1Exception;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.exception.validate.DB1ValidateException;
import br.com.db1.library.tree.ClassificationUtil;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.persistence.dao.GenericDaoTree;
import br.com.db1.persistence.service.GenericServiceTree;
import br.com.db1.persistence.tree.IDB1TreeProvider;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Implementação dos Métodos para estrutura em Árvore ( classificação com
 * pontos) como categorias e sub categorias.
 * </p>
 * 
 * <p>
 * <b>CallBack</b> implementados de tarefas de manipulação de operações em
 * árvore através do método {@link #beforeRemoveAllChildrens(IDB1TreeProvider)}
 * </p>
 * 
 * @param <T>
 *            Objeto de Persistência {@link IDB1TreeProvider}
 * @param <ID>
 *            Tipo do Id do Objeto {@link Serializable}
 * @see GenericDaoTree
 */
public class GenericMyBatisServiceTreeImpl<T extends IDB1TreeProvider, ID extends Serializable>
		extends GenericMyBatisServiceImpl<T, ID> implements
		GenericServiceTree<T> {

	/**
	 * Instância da Classe Generirca Tree, definida em
	 * {@link #setGenericDaoTree(GenericMyBatisDao)}
	 */
	private GenericDaoTree<T> genericDaoTree;

	@Override
	public void moveClassification(T rootNode) throws DB1PersistenceException {
		/*
		 * 1- Salvar a Classificação atual 2- Pegar a classificação do novo pai,
		 * se houver.
		 * 3- setar a classificação no pai. 4- Criar uma nova classificação para
		 * o pai setado
		 * 5- Verificar se a nova Classificação é permitida.
		 * 6- Atualizar o pai
		 * 7- Atualizar todos os Árvores
		 */

		// 1- Salvar a classificação atual dos filhos
		String oldClassification = rootNode.getClassification();

		// 2- Setar uma nova classificação no No Pai
		if (rootNode.getParent() != null) {
			// 3- Setar a classificação no pai.
			rootNode.setClassification(rootNode.getParent().getClassification());
		}

		// 4- Criar uma Nova Classificação - Cria a nova classificação com o
		// Novo Pai
		setNextClassification(rootNode);

		// Pegar a nova Classificação
		String newClassification = rootNode.getClassification();

		// Pegar todas classificações da árvore
		List<T> records = this.genericDaoTree.getClassificationsToUpdate(
				oldClassification, rootNode);

		// Verifica se alguma das classificação dos nós da árvore é maior que a
		// profundidade permitido.
		for (T record : records) {
			// Each descendant's path is rebuilt by swapping its first occurrence of the old prefix
			// for the new one. Depth is then checked before anything is written.
			String classification = record.getClassification().replaceFirst(
					oldClassification, newClassification);
			if (this.isClassificationMoreThanPermitted(record, classification)) {
				throw new DB1ValidateException("N\u00e3o foi poss\u00edvel mover, pois a classifica\u00e7\u00e3o "
						+ classification
						+ " possui mais n\u00edveis do que o permitido "
						+ record.getMaxLevelClassification());
			}
		}

		// Atualiza o Pai
		this.genericDaoTree.mergerNode(rootNode);

		// Atualiza Toda a Árvore
		this.genericDaoTree.updateAllClassifications(oldClassification,
				newClassification, records);

	}

	@Override
	public void removeAllChildrens(T node) throws DB1PersistenceException {
		// If the callback throws, the subtree is not removed. Exceptions here are neither logged
		// nor wrapped, unlike in the parent class's methods.
		this.beforeRemoveAllChildrens(node);
		this.genericDaoTree.removeAllChildrens(node);
	}

	@Override
	public void setNextClassification(T root) throws DB1Exception {
		String classification;
		T parent = (T)root.getParent();
		if (parent == null) {
			// Não possui pai
			Long result = this.genericDaoTree.getMaxRootClassification(root);
			classification = ClassificationUtil.getNextClassification(result
					.toString());
		} else {
			// Possui Pai
			String value = this.genericDaoTree.getMaxClassification(root);
			// With no existing child, the seed is the parent's path plus a zero level. For
			// example, "1.2" becomes "1.2.0", one level below the parent.
			if (value == null) {
				// Se não possui filhos e Pai
				value = parent.getClassification() + ".0";
			}
			classification = ClassificationUtil.getNextClassification(value);
		}
		// Verifica se a classificação possui mais níveis que o permitido
		if (this.isClassificationMoreThanPermitted(root, classification)) {
			throw new DB1ValidateException("A pr\u00f3xima classifica\u00e7\u00e3o "
					+ classification
					+ " possui mais n\u00edveis do que o permitido "
					+ root.getMaxLevelClassification());
		}
		// Anexar a Pontuação
		classification = ClassificationUtil.formatClassification(
				classification, root.getClassificationFormat());
		root.setClassification(classification);
	}

	/**
	 * Define o DAO do tipo {@link GenericDaoTree}, que possui os métodos da
	 * árvore, e o registra também via
	 * {@link #setGenericDao(GenericMyBatisDao)};
	 * 
	 * @param dao
	 *            {@link GenericDaoTree}
	 */
	public void setGenericDaoTree(GenericMyBatisDao<T, ID> dao) {
		// The DAO must also implement GenericDaoTree, or this cast throws ClassCastException. Both
		// fields then point to the same object.
		this.genericDaoTree = ((GenericDaoTree<T>) dao);
		setGenericDao(dao);
	}

	/**
	 * Método Callback dos métodos {@link #removeAllChildrens(IDB1TreeProvider)}
	 * para executar tarefas de persistência antes de ser removido todos os nós
	 * árvore.<br>
	 * O método irá receber o nó pai;<br>
	 * <b>Obs.</b>Custumizar as Regras na implementação deste Método.
	 * 
	 * @param nodeToRemove
	 *            {@link IDB1TreeProvider}, Nó em Árvore
	 * @throws DB1PersistenceException
	 */
	protected void beforeRemoveAllChildrens(T nodeToRemove) throws DB1PersistenceException {

	}

	/**
	 * Verifica se a classificação atual é maisior que
	 * {@link IDB1TreeProvider#getMaxLevelClassification()} setado na
	 * implementação do objeto {@link IDB1TreeProvider}.
	 * 
	 * @param node
	 * @param classification
	 * @return Verifica se é maior a classificação
	 */
	private boolean isClassificationMoreThanPermitted(T node,
			String classification) {
		String[] array = ClassificationUtil.getArray(classification);
		// The limit is inclusive. With a maximum of 3, a three-level path passes and a four-level
		// path is rejected.
		if (array.length > node.getMaxLevelClassification())
			return true;
		return false;
	}

}
