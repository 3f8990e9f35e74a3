package br.com.db1.myBatisPersistence.test;

import br.com.db1.exception.DB1Exception;
import br.com.db1.myBatisPersistence.annotations.process.EntityAnnotationRender;
import br.com.db1.myBatisPersistence.annotations.process.FieldAnnotationRender;
import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.ibatis.reflection.MetaObject;
import org.junit.Assert;
import org.junit.Test;

/**
 * Classe que implementa os testes automatizados de dao
 * 
 * @param <T>
 *            Tipo que estará sendo utilizando
 * @param <ID>
 *            Tipo do ID que estará sendo utilizado
 */
public class BaseDaoTest<T,ID extends Serializable> extends BaseTest{
	

	/**
	 * Public and carries no injection annotation here, so a subclass or the Spring context must
	 * assign it before the tests run.
	 */
	public GenericMyBatisDao genericMyBatisDao;
	
	private Class<T> type;
	private Class<ID> idType;

	/**
	 * Mantem item em memória
	 */
	protected T objToTest;

	/**
	 * Construtor da classe
	 */
	@SuppressWarnings("unchecked")
	public BaseDaoTest() {
		// The type arguments come from the generic superclass. This only works when a subclass
		// fixes both, as in extends BaseDaoTest<Foo, Long>; otherwise type and idType stay null.
		Type t = getClass().getGenericSuperclass();
		if (t instanceof ParameterizedType) {
			ParameterizedType pt = (ParameterizedType) t;
			// Index 0 is the entity type and index 1 the id type.
			this.type = (Class<T>) pt.getActualTypeArguments()[0];
			this.idType = (Class<ID>) pt.getActualTypeArguments()[1];
		}
	}

	/**
	 * Obtem parametro para ser utilizado nas consultas
	 * @return valor do parametro
	 */
	@SuppressWarnings("unchecked")
	protected ID  getIDParam() {
		// Only Long ids get a default. The id 1 must exist in the test database, because the find,
		// update and insertOrUpdate tests look it up.
		if ( idType.isAssignableFrom(Long.class) ) {
			return (ID)new Long(1);
		}
		throw new DB1Exception("ID não é do tipo long, sobrescreva o método");
	}

	/**
	 * Cria objeto de exemplo para ser utilizado como exemplo nos testes
	 */
	protected T createExampleObject() {
		
		try {
			T retorno = this.type.newInstance();
			MetaObject metaObject = MetaObject.forObject(retorno);		
			// Only id fields typed Long are filled with getIDParam(); every other field keeps what
			// the no-arg constructor left.
			List<FieldAnnotationRender> fields = EntityAnnotationRender.getEntityAnnotationRenderByType(this.type).ids;
			for ( FieldAnnotationRender field : fields) {
				if ( field.getType().isAssignableFrom(Long.class) ) {
					metaObject.setValue(field.fieldName, getIDParam());
				}
			}
			return (T)metaObject.getOriginalObject();
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
		// Reached when the entity has no accessible no-arg constructor or cannot be instantiated.
		throw new DB1Exception("Erro ao criar objeto de exemplo");
	}	


	/**
	 * Testa busca por parametros argumento
	 */
	@Test
	public void testFindByCondition()
	{
		// With a = 1 the condition holds for every row, so the table must not be empty; with -1 it
		// matches none.
		List<T> lista = this.genericMyBatisDao.findByCondition("1 = #{a}",new Object[] { "a",1});
		Assert.assertTrue(lista.size() > 0 );
		lista = this.genericMyBatisDao.findByCondition("1 = #{a}",new Object[] { "a",-1});
		Assert.assertTrue(lista.size() == 0 );
	}
	
	/**
	 * Testa busca por exemplo de objeto
	 */
	@Test
	public void testFindByObject()
	{
		// The example carries only the id, so exactly the row with getIDParam() is expected back.
		List<T> lista = this.genericMyBatisDao.findByObject(createExampleObject());
		Assert.assertTrue("Deveria voltar somente 1 registro", lista.size() == 1);	
		Assert.assertTrue("Deveria ter voltado o registro com código 1", this.validateIdValue(lista.get(0)));
	}	
	
	/**
	 * Testa se o id que veio é o correto
	 * @param object objeto para ser testado
	 * @return se é verdadeiro
	 */
	private Boolean validateIdValue(T object) {
		// Compared with equals, so the id type must compare by value, as Long does.
		return this.getObjectId(object).equals(this.getIDParam());
	}
	
	/**
	 * Obtem id do objeto
	 * @param object objeto com id
	 * @return valor do id
	 */
	@SuppressWarnings("unchecked")
	protected ID getObjectId(T object) {
		MetaObject metaObject = MetaObject.forObject(object);		
		List<FieldAnnotationRender> fields = EntityAnnotationRender.getEntityAnnotationRenderByType(this.type).ids;
		for ( FieldAnnotationRender field : fields) {
			// The first Long id field wins; null is returned when the entity has none.
			if ( field.getType().isAssignableFrom(Long.class) )
				return (ID)metaObject.getValue(field.fieldName);
		}
		return null;
	}
	
	/**
	 * Testa a busca pela chave primária
	 */
	@Test
	public void testFindById()
	{		
		objToTest = (T) this.genericMyBatisDao.findById(this.getIDParam());
		Assert.assertNotNull("Deveria voltar somente 1 registro", objToTest);
		Assert.assertTrue("Deveria ter voltado o registro com código 1", this.validateIdValue(objToTest));
	}

	/**
	 * Cria um objeto para ser testado, somente verifique se realmente precisa
	 * 
	 * @return objeto para ser salvo nos testes
	 */
	protected T createItemToSave(){return null;}
	
	/**
	 * Testa se realmente salvou no banco de dados
	 */
	@Test
	public void save()
	{
		// createItemToSave returns null unless overridden, so subclasses running the save tests
		// must supply an object.
		objToTest = createItemToSave();
		this.genericMyBatisDao.save(objToTest);
		// The id is read from the object after save, so save must leave the stored id on it.
		objToTest = (T) this.genericMyBatisDao.findById(this.getObjectId(objToTest));
		Assert.assertNotNull("Registro não encontrado no bando de dados",objToTest);
	}
	
	/**
	 * Testa se realmente salvou no banco de dados
	 */
	@Test
	public void saveWithoutCascade()
	{		
		objToTest = createItemToSave();
		this.genericMyBatisDao.saveWithoutCascade(objToTest);
		objToTest = (T) this.genericMyBatisDao.findById(this.getObjectId(objToTest));
		Assert.assertNotNull("Registro não encontrado no bando de dados",objToTest);		
	}

	/**
	 * Atualiza um ou mais atributos do objeto para ser usado nos testes de update
	 * @param object objeto que será atualizado
	 */
	protected void updateValue(T object){}
	
	/**
	 * Verifica se o valor tá atualizado
	 * @param object objeto com valor atualizado
	 * @return se o valor tá correto
	 */
	protected Boolean testValue(T object) {
		// Accepts anything by default; override together with updateValue so the update tests
		// check a real change.
		return true;
	}
	
	/**
	 * Testa se realmente atualizou no banco de dados
	 */
	@Test
	public void update() 
	{
		// The record is read again after update so testValue sees the stored state.
		objToTest = (T) this.genericMyBatisDao.findById(this.getIDParam());
		this.updateValue(objToTest);
		this.genericMyBatisDao.update(objToTest);
		objToTest = (T) this.genericMyBatisDao.findById(this.getIDParam());
		testValue(objToTest);
		Assert.assertTrue(testValue(objToTest));
	}
	
	/**
	 * Remove objeto criado testes de delete
	 */
	@Test
	public void remove()
	{

		// Saved first so there is a row to remove; the id is read after removal, so remove must
		// keep it on the object.
		objToTest = this.createItemToSave();
		this.genericMyBatisDao.save(objToTest);
		
		this.genericMyBatisDao.remove(objToTest);
		objToTest = (T) this.genericMyBatisDao.findById(this.getObjectId(objToTest));
		Assert.assertNull("Não deveria ter encontrado salesOrder.",objToTest);
	}
	
	/**
	 * Teste que atualiza registro que já existe
	 */
	@Test
	public void insertOrUpdateExistentRecord()
	{
		// This object already has an id present in the database, which is the case saveOrUpdate is
		// tested for here.
		objToTest = (T) this.genericMyBatisDao.findById(this.getIDParam());
		this.updateValue(objToTest);
		this.genericMyBatisDao.saveOrUpdate(objToTest);
		objToTest = (T) this.genericMyBatisDao.findById(this.getIDParam());
		Assert.assertNotNull("Deveria exisitr o registor no banco de dados.",objToTest);
		Assert.assertTrue("Deveria exisitr o registor no banco de dados.",testValue(objToTest));		
	}
	
	/**
	 * Teste que insere um novo registro
	 */
	@Test
	public void insertOrUpdateNewRecord()
	{
		// A fresh item with no stored row covers the insert case of saveOrUpdate.
		objToTest = this.createItemToSave();
		this.genericMyBatisDao.saveOrUpdate(objToTest);			
		objToTest = (T) this.genericMyBatisDao.findById(this.getObjectId(objToTest));
		Assert.assertNotNull("Deveria exisitr o registor no banco de dados.",objToTest);
	}	
	
	
}
