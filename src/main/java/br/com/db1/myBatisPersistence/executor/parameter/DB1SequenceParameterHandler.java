/*
 * Supplies a dynamic parameter handler whose source object is read from the current session type's
 * attributes, looked up by the key given at construction.
 */
package br.com.db1.myBatisPersistence.executor.parameter;

import br.com.db1.session.DB1Session;

import org.apache.ibatis.executor.parameter.DB1DynamicParameterHandler;

public class DB1SequenceParameterHandler extends DB1DynamicParameterHandler {

	public DB1SequenceParameterHandler(String objectKey, String[] objectProperties) {
		super(objectKey, objectProperties);
	}

	@Override
	protected Object getObject() {

		// The lookup runs on every call, so it reflects the session attribute at that moment.
		return DB1Session.getCurrentSessionType().getAttribute(objectKey);

	}

}
