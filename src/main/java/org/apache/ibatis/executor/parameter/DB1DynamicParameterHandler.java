package org.apache.ibatis.executor.parameter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.property.PropertyTokenizer;

/**
 * Plugin do MyBatis que, antes de ligar os parâmetros de uma statement, fornece cada nome (#{nome},
 * #{cliente.id}) que o parâmetro da própria statement não possui, lendo-o do objeto de getObject().
 * Por padrão esse objeto é o valor guardado sob objectKey no mapa de parâmetros (DYNAMICDML); um mapa
 * guardado nele sob DYNAMICMULTIPLEOBJECTS fornece os objetos pelos seus nomes. Com objectProperties,
 * somente esses nomes são fornecidos.
 */
public class DB1DynamicParameterHandler implements Interceptor {

	protected String objectKey;

	private String[] objectProperties;

	private ThreadLocal<Object> parameterObject = new ThreadLocal<Object>();

	public DB1DynamicParameterHandler(String objectKey, String[] objectProperties) {
		this.objectKey = objectKey;
		this.objectProperties = objectProperties;
	}

	/**
	 * Objeto que fornece os nomes que faltam; por padrão o valor sob objectKey no parâmetro da
	 * statement.
	 */
	protected Object getObject() {
		Object parameter = parameterObject.get();
		return parameter instanceof Map ? ((Map) parameter).get(objectKey) : null;
	}

	private void addParameters(StatementHandler handler) {
		Object parameter = handler.getParameterHandler().getParameterObject();
		if (parameter == null) {
			return;
		}
		parameterObject.set(parameter);
		Object object = getObject();
		parameterObject.remove();
		if (object instanceof Map && ((Map) object).containsKey("DYNAMICMULTIPLEOBJECTS")) {
			object = ((Map) object).get("DYNAMICMULTIPLEOBJECTS");
		}
		if (object == null) {
			return;
		}
		BoundSql boundSql = handler.getBoundSql();
		MetaObject own = MetaObject.forObject(parameter);
		MetaObject source = MetaObject.forObject(object);
		for (ParameterMapping mapping : boundSql.getParameterMappings()) {
			String name = new PropertyTokenizer(mapping.getProperty()).getName();
			if (own.hasGetter(name) || boundSql.hasAdditionalParameter(name) || !source.hasGetter(name)
					|| (objectProperties != null && !Arrays.asList(objectProperties).contains(name))) {
				continue;
			}
			boundSql.setAdditionalParameter(name, source.getValue(name));
		}
	}

	public Object plugin(final Object target) {
		if (!(target instanceof StatementHandler)) {
			return target;
		}
		// Proxy próprio: Plugin.wrap exige @Intercepts na classe concreta, que as subclasses não têm.
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { StatementHandler.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if ("parameterize".equals(method.getName())) {
					addParameters((StatementHandler) target);
				}
				try {
					return method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
	}

	public Object intercept(Invocation invocation) throws Throwable {
		return invocation.proceed();
	}

	public void setProperties(Properties properties) {
	}
}
