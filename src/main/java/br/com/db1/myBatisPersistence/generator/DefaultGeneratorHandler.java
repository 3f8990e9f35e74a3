package br.com.db1.myBatisPersistence.generator;

import br.com.db1.myBatisPersistence.spring.DB1SqlSessionTemplate;

import org.apache.ibatis.reflection.MetaObject;

/**
 * Implementação de geração de ID para MyBatis a partir para os Generators default e SEQUENCE
 */
public class DefaultGeneratorHandler {

	/**
	 * Sessão de geração
	 */
	private DB1SqlSessionTemplate session;

	public DB1SqlSessionTemplate getSession() {
		return session;
	}

	public void setSession(DB1SqlSessionTemplate session) {
		this.session = session;
	}

	/**
	 * Does nothing here, so subclasses override it to fill fieldName on insertObject.
	 */
	public void execute(String fieldName, Object insertObject) {

	}

	/**
	 * Aplica uma value no campo fieldName do objeto mapeado
	 * 
	 * @param object
	 *            Objeto mapeado
	 * @param fieldName
	 *            Campo do objeto mapeado
	 * @param value
	 *            novo valor do objeto
	 */
	public void applyObjectValue(Object object, String fieldName, Object value) {

		// setSession must have been called first. fieldName is resolved by MyBatis MetaObject, so
		// a nested path like a.b also works.
		MetaObject metaObject = getSession().getConfiguration().newMetaObject(object);
		metaObject.setValue(fieldName, value);

	}

}
