/*
 * The handler's source object comes from the current session type's attributes under objectKey,
 * with objectProperties passed as given to the parent constructor.
 */
package br.com.db1.myBatisPersistence.executor.parameter;

import br.com.db1.session.DB1Session;

import org.apache.ibatis.executor.parameter.DB1DynamicParameterHandler;

public class DB1SessionParameterHandler extends DB1DynamicParameterHandler {

	public DB1SessionParameterHandler(String objectKey, String[] objectProperties) {
		super(objectKey, objectProperties);
	}

	protected Object getObject() {

		// Nothing is cached here; each call reads the attribute anew from the current session
		// type.
		return DB1Session.getCurrentSessionType().getAttribute(objectKey);

	}

}
