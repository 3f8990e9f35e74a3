package br.com.db1.myBatisPersistence.util;

import br.com.db1.myBatisPersistence.exception.DB1NotPairException;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Classe com métodos com funcionalidades padrão para o projeto
 */
public class MyBatisUtil {
	
	/**
	 * Concatena valores
	 * @param value valor da coluna
	 * @param strAdd valor para ser concatenado
	 * @return valor concatenado
	 */
	public static String addStringIfExists(String value, String strAdd) {
		// null gives "", blank text is returned unchanged, anything else gets strAdd appended:
		// ("a", ",") gives "a,".
		if (value == null)
			return "";
		else if ( value.trim().length() > 0 )
			return value.concat(strAdd);
		
		return value;	
	}

    /**
     * Adiciona ao mapa os pares chave/valor passados
     * @param mapa mapa que recebe os valores
     * @param attributes pares chave/valor
     * @throws DB1NotPairException se a quantidade de atributos for ímpar
     */
    public static void addAttributesToMap(Map mapa, Object [] attributes ) throws DB1NotPairException{
    	// An empty array leaves the map unchanged. An odd count is rejected before any put, so the
    	// map is never partly filled.
    	if ( attributes.length == 0)
    		return;
    	if ( (attributes.length % 2) > 0 )
    		throw new DB1NotPairException();
    	for (int i = 0; i < attributes.length-1;i+=2)
    		mapa.put(attributes[i], attributes[i+1]);
    }	
   
    /**
     * Verifica se a string é nula ou vazia
     * @return se é vazio
     */
    public static Boolean isEmpty(String value) {
    	if ( value == null)
    		return true;
    	return value.isEmpty();
    }
	
	/**
	 * Cria mapa com os atributos passados
	 * @param attributes valores a serem colocados no mapa
	 * @return Mapa com atributos do objeto
	 */
	public static Map<String, Object> createMap(Object... attributes) {
		Map<String, Object> retorno = new HashMap<String, Object>();
		// Arguments alternate key and value, and keys must be Strings. An odd count throws
		// ArrayIndexOutOfBoundsException after the earlier pairs are put.
		for (int i=0;i < attributes.length;i+=2)
			retorno.put((String)attributes[i], attributes[i+1]);
		return retorno;
	}

    /**
     * Verifica se exite entity annotation
     * @return se tem a annotation
     */
    public static Boolean testIfExistsEntityAnnotation(Class type) {
    	// Either @Entity or @Table is enough to count as mapped.
    	Boolean result = type.getAnnotation(Entity.class) != null;
    	if ( !result ) {
    		result = type.getAnnotation(Table.class) != null;
    	}
    	return result;
    }
    
	/**
	 * Obtem a classe de um field
	 * @param field atributo
	 * @return classe do atributo
	 */
	public static Class getFieldClass(Field field) {
		Type type = field.getGenericType();
		// For List<Foo> this returns Foo, not List. A type variable or wildcard argument fails the
		// cast.
		if (type instanceof ParameterizedType) {
			ParameterizedType pType = (ParameterizedType) type;
			return (Class) pType.getActualTypeArguments()[0];
		}
		return (Class) type;
	}
    /**
     * Retorna o nome do statement sem o namespace
     * @param statementId id do statement
     * @return nome do statement sem o namespace
     */
    public static String extractStament(String statementId) {
		// "ns.Mapper.find" gives "find"; an id with no period is returned unchanged.
		int lastPeriod = statementId.lastIndexOf('.');
		if (lastPeriod == -1) return statementId;
		return statementId.substring(lastPeriod+1, statementId.length());
    }

    /**
     * Adiciona na frente do id do statement o namespace
     * @param nameSpace namespace
     * @param statement nome do statement
     * @return string com namespaçe
     */
    public static String addNameSpace(String nameSpace, String statement) {
		String fullQueryName = statement;
		if (nameSpace == null)
			return statement;
		// A statement containing a period counts as qualified and is kept: ("ns", "find") gives
		// "ns.find", while "a.find" stays as is.
		if ( ! fullQueryName .contains("."))
			fullQueryName = nameSpace.concat(".").concat(statement);
		return fullQueryName;    	
    }
    
    /**
     * Obtem todos os atributos da classe e de suas superclasses
     * @param klass classe para ser buscada
     * @return todos os atributos
     */
    public static Field[] getAllFields(Class klass) {
        // The class's own fields come first, then each superclass up to Object. Same-named fields
        // appear once per declaring class.
        List<Field> fields = new ArrayList<Field>();
        fields.addAll(Arrays.asList(klass.getDeclaredFields()));
        if (klass.getSuperclass() != null) {
            fields.addAll(Arrays.asList(getAllFields(klass.getSuperclass())));
        }
        return fields.toArray(new Field[]{});
    }
}
